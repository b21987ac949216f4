/*
 * Stand-in for XPopup's photo view fling listener (XPopup, com.lxj.*, is not served here).
 */
package com.lxj.xpopup.photoview;

import android.view.MotionEvent;

public interface OnSingleFlingListener {
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
