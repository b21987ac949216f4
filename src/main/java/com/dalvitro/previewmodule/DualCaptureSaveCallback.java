/*
 * Splits one dual camera capture frame into its mixed, image, temperature and fusion segments. It
 * saves them to the gallery as a single IJpeg, with a bitmap built from the mixed segment and
 * measurement settings read from the fragment. The segments are found by fixed offsets, so the
 * frame must hold all four back to back. A null frame only logs, and a failed bitmap logs without
 * a toast.
 */
package com.dalvitro.previewmodule;

import android.graphics.Bitmap;
import android.os.SystemClock;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.common.baselibrary.base.BaseApplication;
import com.common.baselibrary.global.Constant;
import com.common.baselibrary.util.AppUtil;
import com.common.baselibrary.util.File2Gallery;
import com.common.baselibrary.util.MyIJpegUtils;
import com.common.rootbaselibrary.bean.CameraPreviewSizeBean;
import com.energy.ac020library.dual.IDualCaptureCallback;
import com.energy.commonlibrary.util.PseudocolorType;
import com.energy.reslibrary.R;
import com.dalvitro.previewmodule.dual.DualFusionCameraPreviewManager;
import com.dalvitro.previewmodule.rs001.X2IrCmdUtils;
import com.dalvitro.previewmodule.rs300.CameraPreviewManager;
import pseudocolor.PseudoColorUtils;

public final class DualCaptureSaveCallback implements IDualCaptureCallback {

    public final FragmentHolder holder;

    public DualCaptureSaveCallback(FragmentHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFrame(byte[] bytes) {
        if (bytes == null) {
            LogUtils.e("dual bytes is null, so return");
            return;
        }
        LogUtils.i("copy start " + "dual dealTakePhotoWithPermissionR bytes = " + bytes.length);
        // The mixed segment is the dual preview width times height times four bytes, starting at
        // offset 0; for example, 640 by 480 gives 1,228,800 bytes.
        int mixSrcLength = CameraPreviewSizeBean.getInstance().getDualCameraPreviewWidth()
                * CameraPreviewSizeBean.getInstance().getDualCameraPreviewHeight() * 4;
        int mixImageSrcWidth = CameraPreviewSizeBean.getInstance().getDualCameraPreviewWidth();
        int mixImageSrcHeight = CameraPreviewSizeBean.getInstance().getDualCameraPreviewHeight();
        LogUtils.i("mixSrcLength  = " + mixSrcLength
                + ", mixImageSrcWidth = " + mixImageSrcWidth
                + ", mixImageSrcHeight = " + mixImageSrcHeight);

        byte[] mixSrcTem = new byte[mixSrcLength];
        System.arraycopy(bytes, 0, mixSrcTem, 0, mixSrcLength);// Intercept the data of this segment

        // The image and temperature segments share this size S. For example, a 256 by 192 stream
        // with a zoom of 2 would give 256*192*2*2*2 = 393,216 bytes each, and the temperature
        // segment starts right after the image segment.
        byte[] imageSrc = new byte[Constant.irStreamWidth * Constant.irStreamHeight * 2* Constant.ZOOM_X2*Constant.ZOOM_X2];
        System.arraycopy(bytes, mixSrcLength, imageSrc, 0, Constant.irStreamWidth * Constant.irStreamHeight * 2* Constant.ZOOM_X2*Constant.ZOOM_X2);

        byte[] temperatureSrc = new byte[Constant.irStreamWidth * Constant.irStreamHeight * 2* Constant.ZOOM_X2*Constant.ZOOM_X2];
        System.arraycopy(bytes, mixSrcLength + Constant.irStreamWidth * Constant.irStreamHeight * 2* Constant.ZOOM_X2*Constant.ZOOM_X2, temperatureSrc, 0, Constant.irStreamWidth * Constant.irStreamHeight * 2* Constant.ZOOM_X2*Constant.ZOOM_X2);

        byte[] fusionSrc = new byte[DualFusionCameraPreviewManager.VISIBLE_BLOCK_LENGTH];
        // The fusion segment begins after the mixed segment and both S-sized segments, since the
        // factor 4 here equals two segments of factor 2. The frame must reach this offset plus
        // 4915200 bytes, or arraycopy throws.
        System.arraycopy(bytes, mixSrcLength + Constant.irStreamWidth * Constant.irStreamHeight * 4* Constant.ZOOM_X2*Constant.ZOOM_X2, fusionSrc, 0, fusionSrc.length);

        LogUtils.e("copy data end");
        // The delivering thread is held for 100 ms between copying the data and building the
        // bitmap.
        SystemClock.sleep(100);
        Bitmap photoBitmap = UsbIRFragment.createMixBitmap(holder.fragment, mixSrcTem, mixImageSrcWidth, mixImageSrcHeight);
        if (photoBitmap != null) {


            // The pseudo color comes from the dual-specific MMKV key and falls back to the YP0100
            // value. Gain, emissivity, distance, reflected and ambient temperature and the Biaochi
            // state are all read at save time.
            if (File2Gallery.saveIJpeg2Gallery(Utils.getApp(), imageSrc, temperatureSrc, fusionSrc, photoBitmap,
                    MyIJpegUtils.getInstance().getMyIJpegBean(X2IrCmdUtils.getFactStatusGain(UsbIRFragment.getIrCmd(holder.fragment)),
                            BaseApplication.getInstance().currentLoadViewState, holder.fragment.binding.temperatureView.getTemp_measure_list(),
                            PseudoColorUtils.toIJpegCode(holder.fragment.mmkv.decodeString("CURRENT_PSEUDO_COLOR_MODE_FOR_DUAL", PseudocolorType.YP0100.getValue())), UsbIRFragment.getEmissivity(holder.fragment), UsbIRFragment.getDistance(holder.fragment), UsbIRFragment.getReflectTemperature(holder.fragment), UsbIRFragment.getAmbientTemperature(holder.fragment),
                            CameraPreviewManager.getInstance().getBiaochistatus(), CameraPreviewManager.getInstance().getBiaochiMax(), CameraPreviewManager.getInstance().getBiaochiMin())
                    , BaseApplication.getInstance().currentLoadViewState, holder.fragment.channelName, holder.fragment)) {
                // Success gives both a shutter sound and a toast; failure gives only a toast.
                holder.fragment.playSound(Utils.getApp(), R.raw.camera_click);
                AppUtil.showCenterToast(R.string.save_successfully);
            } else {

                AppUtil.showCenterToast(R.string.save_fail);
            }

        } else {
            LogUtils.e( "photoBitmap is null");
        }
    }
}
