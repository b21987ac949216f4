/*
 * Runs one background job chosen by mode, on a target whose type depends on that mode. Modes 0 and
 * 1 take an IJpegEditSaveDialogListener and turn the current fusion frame into a bitmap. Any other
 * mode takes a UsbIRClickListener and triggers the shutter.
 */
package com.dalvitro.previewmodule;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.LogUtils;
import com.dalvitro.previewmodule.dual.DualFusionCameraPreviewManager;

import java.nio.ByteBuffer;

public final class EditSaveTask implements Runnable {

    public final int mode;
    public final Object target;

    public EditSaveTask(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        // If the mode and target do not match, one of these casts throws ClassCastException.
        switch (this.mode) {
            case 0:
                IJpegEditSaveDialogListener listener = (IJpegEditSaveDialogListener) this.target;
                // The buffer holds four bytes per pixel of the fusion view, matching ARGB_8888;
                // for example, a 1280 by 720 view needs 3,686,400 bytes.
                byte[] dataSrc = new byte[listener.activity.binding.fusionView.getWidth() * listener.activity.binding.fusionView.getHeight() * 4];
                LogUtils.e(new Object[]{"width = " + listener.activity.binding.fusionView.getWidth() + ", height = " + listener.activity.binding.fusionView.getHeight()});
                DualFusionCameraPreviewManager.getInstance().getFusionData(dataSrc);
                Bitmap fusionBitmap = Bitmap.createBitmap(listener.activity.binding.fusionView.getWidth(), listener.activity.binding.fusionView.getHeight(), Bitmap.Config.ARGB_8888);
                fusionBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(dataSrc));
                // Mode 0 hands the bitmap back through the activity's runOnUiThread, using DualEditSaveRunnable
                // with 4.
                listener.activity.runOnUiThread(new DualEditSaveRunnable(this, 4, fusionBitmap, false));
                break;
            case 1:
                // Mode 1 does the same work but posts its bitmap through a main-looper Handler,
                // using DualEditSaveRunnable with 5.
                IJpegEditSaveDialogListener listener2 = (IJpegEditSaveDialogListener) this.target;
                byte[] dataSrc2 = new byte[listener2.activity.binding.fusionView.getWidth() * listener2.activity.binding.fusionView.getHeight() * 4];
                DualFusionCameraPreviewManager.getInstance().getFusionData(dataSrc2);
                Bitmap fusionBitmap2 = Bitmap.createBitmap(listener2.activity.binding.fusionView.getWidth(), listener2.activity.binding.fusionView.getHeight(), Bitmap.Config.ARGB_8888);
                fusionBitmap2.copyPixelsFromBuffer(ByteBuffer.wrap(dataSrc2));
                new Handler(Looper.getMainLooper()).post(new DualEditSaveRunnable(this, 5, fusionBitmap2, false));
                break;
            default:
                {
                    UsbIRClickListener fragmentListener = (UsbIRClickListener) this.target;
                    fragmentListener.fragment.dealShutterEvent();
                    // Message 3004 reaches the fragment's handler one second after the shutter
                    // event.
                    fragmentListener.fragment.mHandler.sendEmptyMessageDelayed(3004, 1000L);
                }
        }
    }
}
