/*
 * Turns a device orientation into the rotation that keeps a view upright on a screen locked to portrait.
 */
package com.common.baselibrary.util;

import android.content.Context;

public class OrientationDegreeUtil {

    public static int getDegreeByOrientation(Context context, int orientation) {
        return (360 - orientation) % 360;
    }
}
