/*
 * Converts dp to pixels using the display's density; at density 2, 8 dp gives 16 px.
 */
package com.renbevia.common.registration.utils;

import android.content.Context;
import android.util.TypedValue;

public class Utils {
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
