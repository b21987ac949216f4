/*
 * An image button with a checked state: a tap flips it and tells the listener the new state;
 * setChecked only sets it (the listener hears of taps only). Checked shows as selected.
 */
package com.common.rootbaselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.common.baselibrary.widget.ClickDispatchListener;

public class CheckableImageView extends AppCompatImageView {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CheckableImageView checkableImageView, boolean isChecked);
    }

    private boolean checked;
    private OnCheckedChangeListener onCheckedChangeListener;

    public CheckableImageView(Context context) {
        this(context, null);
    }

    public CheckableImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new ClickDispatchListener(this, 1));
    }

    /** A tap: the state flips and the listener is told. */
    public static void onClick(CheckableImageView view, View v) {
        view.setChecked(!view.checked);
        if (view.onCheckedChangeListener != null) {
            view.onCheckedChangeListener.onCheckedChanged(view, view.checked);
        }
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }
}
