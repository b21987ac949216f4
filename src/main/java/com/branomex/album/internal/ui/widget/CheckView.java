/*
 * The check mark in a grid cell's corner: a circle that is filled when checked, showing the
 * selection number when countable (Integer.MIN_VALUE = not checked) or a tick otherwise; faded
 * when disabled.
 */
package com.branomex.album.internal.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CheckView extends View {
    /**
     * Value of checkedNum when the view is countable and not checked.
     */
    public static final int UNCHECKED = Integer.MIN_VALUE;

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * In countable mode only checkedNum decides whether the view is checked; otherwise only
     * checked does. The field the current mode does not use is ignored.
     */
    private boolean countable;
    private boolean checked;
    private int checkedNum = UNCHECKED;

    public CheckView(Context context) {
        this(context, null);
    }

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are given in dp and scaled by density; at density 2, the stroke is 4 px and the
        // text is 24 px.
        float density = context.getResources().getDisplayMetrics().density;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2 * density);
        strokePaint.setColor(Color.WHITE);
        fillPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
    }

    public void setCountable(boolean countable) {
        this.countable = countable;
        invalidate();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public boolean isChecked() {
        // For example, when countable with checkedNum 3, the view reports checked, and
        // setChecked(true) has no effect.
        return countable ? checkedNum != UNCHECKED : checked;
    }

    public void setCheckedNum(int checkedNum) {
        this.checkedNum = checkedNum;
        invalidate();
    }

    public int getCheckedNum() {
        return checkedNum;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is inset by the stroke width so the ring stays inside the view. For a 48×40
        // px view at density 2: cx 24, cy 20, radius 20 − 4 = 16.
        float radius = Math.min(cx, cy) - strokePaint.getStrokeWidth();
        if (isChecked()) {
            canvas.drawCircle(cx, cy, radius, fillPaint);
            String mark = countable ? String.valueOf(checkedNum) : "\u2713";
            // The ascent is negative, so subtracting half of ascent plus descent moves the
            // baseline down until the text sits centred on cy.
            canvas.drawText(mark, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
        // The white ring is drawn last in both states, so it always lies on top of the fill.
        canvas.drawCircle(cx, cy, radius, strokePaint);
    }
}
