/*
 * An Activity with no behaviour of its own, carrying one public result-code constant.
 */
package com.renbevia.common.cashier.activities;

import android.app.Activity;

public class CheckVerifyActivity extends Activity {
    /**
     * The result that the document list gives back to this screen.
     */
    public static final int CHECK_VERIFY_ACCOUNT_RESULT_CODE = 5;
}
