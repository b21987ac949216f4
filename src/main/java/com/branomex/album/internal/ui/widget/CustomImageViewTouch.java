/*
 * The preview page's zoomable image: ImageViewTouch that keeps the page swiper from taking a pinch
 * (ImageScaleListener) or a vertical drag (MultiModeGestureListener mode 0) while the library's own
 * gestures zoom and pan, and that makes the zoom calls of the preview's key zoom public.
 */
package com.branomex.album.internal.ui.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.clicks.ImageScaleListener;
import app.clicks.MultiModeGestureListener;
import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class CustomImageViewTouch extends ImageViewTouch {
    private final ScaleGestureDetector parentScaleGuard;
    private final GestureDetector parentScrollGuard;

    public CustomImageViewTouch(Context context) {
        this(context, null);
    }

    public CustomImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        parentScaleGuard = new ScaleGestureDetector(context, new ImageScaleListener(this));
        parentScrollGuard = new GestureDetector(context, new MultiModeGestureListener(this, 0));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getParent() != null) {
            parentScaleGuard.onTouchEvent(event);
            parentScrollGuard.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public PointF getCenter() {
        return super.getCenter();
    }

    @Override
    public void zoomTo(float scale, float centerX, float centerY, long durationMs) {
        super.zoomTo(scale, centerX, centerY, durationMs);
    }
}
