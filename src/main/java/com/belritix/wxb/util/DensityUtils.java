/*
 * Converts dp to pixels by the display's density factor.
 */
package com.belritix.wxb.util;

import android.content.Context;

/**
 * dp to pixels at the screen's density.
 */
public class DensityUtils {

    /**
     * Rounded: at density 1.5, 10.3 dp gives 15.45 and then 15.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dipToPx(context, dp));
    }

    public static float dipToPx(Context context, float dip) {
        return dip * context.getResources().getDisplayMetrics().density;
    }
}
