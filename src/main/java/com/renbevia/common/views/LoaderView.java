/*
 * A plain ProgressBar subclass with only the constructor that layout inflation calls, so XML
 * layouts can declare it.
 */
package com.renbevia.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinner that a screen shows while it waits for the server.
 */
public class LoaderView extends ProgressBar {
    public LoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
