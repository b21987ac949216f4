/*
 * Stand-in for RoundView's RoundFrameLayout (com.flyco.roundview, not served): a FrameLayout (its
 * rounded background is drawn by the layout's drawable here).
 */
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoundFrameLayout extends FrameLayout {

    public RoundFrameLayout(Context context) {
        super(context);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
