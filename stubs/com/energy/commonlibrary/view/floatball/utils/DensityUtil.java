/*
 * Stand-in for DensityUtil of the camera vendor's common library (com.energy.commonlibrary, not
 * served here): converts dp values to pixels with the screen density.
 */
package com.energy.commonlibrary.view.floatball.utils;

import android.content.Context;

public class DensityUtil {

    /** dp to px, rounded half away from zero. */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + (dpValue >= 0 ? 0.5f : -0.5f));
    }
}
