/*
 * Stand-in for the camera vendor's WaterMark view helper: show() lays a faint, untouchable text with the given
 * version over the activity's content.
 */
package com.energy.commonlibrary.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class WaterMark {

    private static final WaterMark INSTANCE = new WaterMark();

    public static WaterMark getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, String text) {
        TextView mark = new TextView(activity);
        mark.setText(text);
        mark.setTextColor(Color.argb(80, 128, 128, 128));
        mark.setGravity(Gravity.CENTER);
        mark.setClickable(false);
        mark.setFocusable(false);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
