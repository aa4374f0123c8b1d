/*
 * Lets a screen show and hide a LoaderView spinner. setLoader must come before startLoader or
 * stopLoader, which change the view's visibility directly.
 */
package com.renbevia.common.profile.activities;

import android.app.Activity;
import android.view.View;

import com.renbevia.common.views.LoaderView;

public class BaseActivity extends Activity {
    private LoaderView loader;

    public void setLoader(LoaderView loader) {
        this.loader = loader;
    }

    public void startLoader() {
        loader.setVisibility(View.VISIBLE);
    }

    public void stopLoader() {
        loader.setVisibility(View.GONE);
    }
}
