/*
 * View model of the dual-light preview: the camera commands of BaseIrcmdApiViewModel, plus the
 * recording surface. While MediaRecordManager records, setMediaSurfaceEncoder gives it the video
 * encoder, and each fused frame the preview shows is drawn onto that encoder's input surface
 * (onFusionFrame); null detaches it. Message 10005 (read the fusion data) copies the camera's fusion
 * calibration file to the app's data folder (handleFileRead), whose values the fusion then uses.
 */
package com.dalvitro.previewmodule.dual;

import android.os.Message;

import androidx.annotation.NonNull;

import com.energy.commonlibrary.encoder.MediaSurfaceEncoder;

public abstract class BaseDualApiViewModel extends BaseIrcmdApiViewModel {

    private volatile MediaSurfaceEncoder mediaSurfaceEncoder;

    public void setMediaSurfaceEncoder(MediaSurfaceEncoder encoder) {
        this.mediaSurfaceEncoder = encoder;
    }

    public MediaSurfaceEncoder getMediaSurfaceEncoder() {
        return mediaSurfaceEncoder;
    }

    /** A fused frame is shown: it goes to the recording too, when one runs. */
    public void onFusionFrame(int[] argb, int width, int height) {
        MediaSurfaceEncoder encoder = mediaSurfaceEncoder;
        if (encoder != null && encoder.frameAvailableSoon()) {
            encoder.drawFrame(argb, width, height);
        }
    }

    @Override
    public void handleThreadMessage(@NonNull Message msg) {
        if (msg.what == MESSAGE_READ_DUAL_FUSION_DATA) {
            handleFileRead();
            DualFusionCameraPreviewManager.getInstance().loadCalibration(DualFragment.fusionDataFile());
        }
    }

    @Override
    protected void onCleared() {
        mediaSurfaceEncoder = null;
        if (mHandlerThread != null) {
            destroyHandlerThread();
        }
        super.onCleared();
    }
}
