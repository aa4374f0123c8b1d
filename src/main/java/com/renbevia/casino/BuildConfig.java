package com.renbevia.casino;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.vbetnet.casino.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "vbetnet";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "1.0.9";
}
