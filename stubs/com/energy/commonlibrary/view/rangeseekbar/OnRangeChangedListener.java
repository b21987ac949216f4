/*
 * Stand-in for the camera vendor's RangeSeekBar listener (com.energy.commonlibrary, not served; the
 * API of Jay-Goo's RangeSeekBar): told of value changes and of the start and end of a drag.
 */
package com.energy.commonlibrary.view.rangeseekbar;

public interface OnRangeChangedListener {

    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
