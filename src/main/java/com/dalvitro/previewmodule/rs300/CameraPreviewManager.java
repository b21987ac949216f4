/*
 * Owner of the live camera preview of the single-IR cameras. destroyPreview ends a running preview,
 * as the firmware upgrade needs the camera to itself.
 */
package com.dalvitro.previewmodule.rs300;

import com.blankj.utilcode.util.LogUtils;

public class CameraPreviewManager {

    private static CameraPreviewManager instance;

    /** True while a preview is running. */
    public boolean isPreviewing = false;

    public static synchronized CameraPreviewManager getInstance() {
        if (instance == null) {
            instance = new CameraPreviewManager();
        }
        return instance;
    }

    public void destroyPreview() {
        LogUtils.d("CameraPreviewManager destroyPreview previewing = " + isPreviewing);
        isPreviewing = false;
    }
}
