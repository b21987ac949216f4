/*
 * Follows the device's physical orientation and reports it, snapped to 0, 90, 180 or 270 degrees, to its
 * listener each time the snapped value changes; the update popups follow it through ScreenDegreeHelper.
 */
package com.common.baselibrary.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.common.baselibrary.update.ScreenDegreeHelper;

public class OrientationDetector extends OrientationEventListener {

    public interface RefreshUIListener {
        void onRefresh(int screenOrientation);

        int getScreenDegree();

        /** The orientation the listener's screen asks for (ActivityInfo.SCREEN_ORIENTATION_*). */
        default int getCurrentRequestedOrientation() {
            return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
    }

    private final RefreshUIListener listener;
    private int currentNormalizedOrientation;

    public OrientationDetector(Context context, RefreshUIListener listener) {
        super(context);
        this.listener = listener;
    }

    public int getCurrentNormalizedOrientation() {
        return currentNormalizedOrientation;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        int normalized = ((orientation + 45) / 90 * 90) % 360;
        if (normalized != currentNormalizedOrientation) {
            currentNormalizedOrientation = normalized;
            ScreenDegreeHelper.getInstance().setCurrentDegree(normalized);
            listener.onRefresh(normalized);
        }
    }
}
