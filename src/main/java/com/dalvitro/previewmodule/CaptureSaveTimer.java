/*
 * Runs a ten-second countdown whose every tick saves the captured image and temperature data as an
 * IJpeg in the gallery, together with the fragment's current fusion data and a freshly built
 * capture bitmap. The finish callback does nothing, so the number of saves depends only on the
 * interval passed in.
 */
package com.dalvitro.previewmodule;

import android.os.CountDownTimer;

import com.blankj.utilcode.util.Utils;
import com.common.baselibrary.base.BaseApplication;
import com.common.baselibrary.util.AppUtil;
import com.common.baselibrary.util.File2Gallery;
import com.common.baselibrary.util.MyIJpegUtils;
import com.common.rootbaselibrary.bean.CaptureBean;
import com.energy.commonlibrary.util.PseudocolorType;
import com.energy.reslibrary.R;
import com.dalvitro.previewmodule.rs001.X2IrCmdUtils;
import com.dalvitro.previewmodule.rs300.CameraPreviewManager;
import pseudocolor.PseudoColorUtils;

public final class CaptureSaveTimer extends CountDownTimer {

    public final UsbIRFragment fragment;
    public final CaptureBean captureBean;

    public CaptureSaveTimer(UsbIRFragment fragment, long countDownInterval, CaptureBean captureBean) {
        // The total is fixed at 10000 ms, so an interval of 2000 ms gives about five ticks, each
        // one a separate save.
        super(10000L, countDownInterval);
        this.fragment = fragment;
        this.captureBean = captureBean;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // captureBean is fixed at construction, so every tick writes the same image and
        // temperature bytes. The bitmap, the metadata and the pseudo color from the non-dual MMKV
        // key are reread on each tick.
        if (File2Gallery.saveIJpeg2Gallery(Utils.getApp(), captureBean.getImageSrc(), captureBean.getTemperatureSrc(), UsbIRFragment.getFusionSrc(fragment),
                fragment.createCaptureBitmap(captureBean),
                MyIJpegUtils.getInstance().getMyIJpegBean(X2IrCmdUtils.getFactStatusGain(UsbIRFragment.getIrCmd(fragment)),
                        BaseApplication.getInstance().currentLoadViewState, fragment.binding.temperatureView.getTemp_measure_list(),
                        PseudoColorUtils.toIJpegCode(fragment.mmkv.decodeString("CURRENT_PSEUDO_COLOR_MODE", PseudocolorType.YP0100.getValue())), UsbIRFragment.getEmissivity(fragment), UsbIRFragment.getDistance(fragment), UsbIRFragment.getReflectTemperature(fragment), UsbIRFragment.getAmbientTemperature(fragment),
                        CameraPreviewManager.getInstance().getBiaochistatus(), CameraPreviewManager.getInstance().getBiaochiMax(), CameraPreviewManager.getInstance().getBiaochiMin())
                , BaseApplication.getInstance().currentLoadViewState, fragment.channelName, fragment)) {
            fragment.playSound(Utils.getApp(), R.raw.camera_click);
        } else {
            // A successful tick only plays the shutter sound; this path has no success toast.
            AppUtil.showCenterToast(R.string.save_fail);
        }
    }

    @Override
    public void onFinish() {
    }
}
