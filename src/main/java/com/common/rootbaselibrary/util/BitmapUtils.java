/*
 * Bitmap helpers of the app: mergeBitmap draws an overlay onto a copy of a base picture.
 */
package com.common.rootbaselibrary.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** A copy of base (the same size) with overlay drawn at (posX, posY); null when base is missing or recycled. */
    public static Bitmap mergeBitmap(Bitmap base, Bitmap overlay, int posX, int posY) {
        if (base == null || base.isRecycled()) {
            return null;
        }
        Bitmap merged = base.copy(Bitmap.Config.ARGB_8888, true);
        if (overlay != null && !overlay.isRecycled()) {
            new Canvas(merged).drawBitmap(overlay, posX, posY, null);
        }
        return merged;
    }
}
