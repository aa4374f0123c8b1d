package com.renbevia.common.bonuses.activities;

import android.app.Activity;

/**
 * The superclass of the bonus screens.
 */
public class BaseBonusesActivity extends Activity {
}
