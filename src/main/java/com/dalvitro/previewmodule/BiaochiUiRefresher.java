/*
 * Passes the frame's hottest and coldest temperatures to the Biaochi view's refresh. It skips
 * the refresh when the fragment's binding is null or that view is not visible, so a run after the
 * binding is cleared does nothing.
 */
package com.dalvitro.previewmodule;

import android.view.View;

public final class BiaochiUiRefresher implements Runnable {

    public final UsbIRFragment fragment;
    public final float maxTemp;
    public final float minTemp;

    public BiaochiUiRefresher(UsbIRFragment fragment, float maxTemp, float minTemp) {
        this.fragment = fragment;
        this.maxTemp = maxTemp;
        this.minTemp = minTemp;
    }

    @Override
    public final void run() {
        // 标尺刷新
        if (this.fragment.binding != null && this.fragment.binding.biaochiView.getVisibility() == View.VISIBLE) {
            this.fragment.binding.biaochiView.refreshBiaochiUIByTemperatureView(this.maxTemp, this.minTemp);
        }

    }
}
