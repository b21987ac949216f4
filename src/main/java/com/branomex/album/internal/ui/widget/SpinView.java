/*
 * The loading dialog's spinner: an arc that turns while the view is shown.
 */
package com.branomex.album.internal.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Each step of the turn runnable adds 30 degrees and reposts itself 83 ms later, so a full turn
 * takes 12 steps, about 996 ms.
 */
public class SpinView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float angle;
    private boolean attached;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // The modulo keeps angle between 0 and 330, so it never grows without bound however
            // long the view stays up.
            angle = (angle + 30) % 360;
            invalidate();
            if (attached) {
                postDelayed(this, 83);
            }
        }
    };

    public SpinView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // The stroke is 3 dp in pixels; at density 2 it is 6 px.
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        post(turn);
    }

    @Override
    protected void onDetachedFromWindow() {
        // With attached false and the pending turn removed, the loop stops; attaching again
        // restarts it through post(turn).
        attached = false;
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is drawn centred on the arc, so insetting by its width keeps it inside the
        // view's edges.
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // The 270-degree sweep leaves a 90-degree gap, and that gap rotates as angle advances.
        canvas.drawArc(bounds, angle, 270, false, paint);
    }
}
