/*
 * Stand-in for SuperTextView's BaseTextView (com.allen.library, not served here): the text column of
 * a SuperTextView side. Only getCenterTextView, the one line the built files use, is here.
 */
package com.allen.library;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

public class BaseTextView extends LinearLayout {

    private final AppCompatTextView centerTextView;

    public BaseTextView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        centerTextView = new AppCompatTextView(context);
        centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        centerTextView.setTextColor(0xFF1A1A1A);
        centerTextView.setSingleLine(true);
        addView(centerTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public AppCompatTextView getCenterTextView() {
        return centerTextView;
    }
}
