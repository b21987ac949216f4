/*
 * Stand-in for the camera vendor's BitmapUtil: the pixels of a bitmap as ARGB ints, row by row. Only
 * the members that the app calls are here.
 */
package com.energy.commonlibrary.util;

import android.graphics.Bitmap;

public class BitmapUtil {

    public static int[] bitmapToArgb(Bitmap bitmap) {
        int[] argb = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(argb, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return argb;
    }
}
