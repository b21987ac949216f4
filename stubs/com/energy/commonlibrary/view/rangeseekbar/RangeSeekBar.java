/*
 * Stand-in for the camera vendor's RangeSeekBar (com.energy.commonlibrary, not served; the API of
 * Jay-Goo's RangeSeekBar) in its single-thumb form: a seek bar over setRange's min to max in steps
 * of the interval, reporting each value (as both left and right value) to the listener. Only the
 * members the built files call are here.
 */
package com.energy.commonlibrary.view.rangeseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

public class RangeSeekBar extends FrameLayout {

    private final SeekBar seekBar;
    private float min;
    private float interval = 1f;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        seekBar = new SeekBar(context);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (listener != null) {
                    float value = min + progress * interval;
                    listener.onRangeChanged(RangeSeekBar.this, value, value, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(RangeSeekBar.this, true);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(RangeSeekBar.this, true);
                }
            }
        });
    }

    /** The values run from min to max in steps of minInterval. */
    public void setRange(float min, float max, float minInterval) {
        this.min = min;
        this.interval = minInterval;
        seekBar.setMax(Math.round((max - min) / minInterval));
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /** The values run from min to max in steps of 1. */
    public void setRange(float min, float max) {
        setRange(min, max, 1f);
    }

    /** Moves the thumb to the value (the listener is told, not from the user, when it moves). */
    public void setProgress(float value) {
        seekBar.setProgress(Math.round((value - min) / interval));
    }

    /** The value the thumb is at. */
    public float getProgress() {
        return min + seekBar.getProgress() * interval;
    }
}
