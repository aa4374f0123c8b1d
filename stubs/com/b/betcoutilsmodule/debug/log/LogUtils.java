package com.b.betcoutilsmodule.debug.log;

import android.util.Log;

/**
 * Stand-in for the logging helper of the app's utils module, which no registry serves: it logs
 * the message through android.util.Log.
 */
public class LogUtils {
    public static void d(String message) {
        Log.d("LogUtils", String.valueOf(message));
    }
}
