/*
 * The size of the dual-light preview's fused picture (the thermal sensor times its zoom), set when the
 * dual-light preview starts and read by its capture to split the capture buffer.
 */
package com.common.rootbaselibrary.bean;

public final class CameraPreviewSizeBean {

    private static final CameraPreviewSizeBean INSTANCE = new CameraPreviewSizeBean();

    private volatile int dualCameraPreviewWidth = 512;
    private volatile int dualCameraPreviewHeight = 384;

    public static CameraPreviewSizeBean getInstance() {
        return INSTANCE;
    }

    public int getDualCameraPreviewWidth() {
        return dualCameraPreviewWidth;
    }

    public int getDualCameraPreviewHeight() {
        return dualCameraPreviewHeight;
    }

    public void setDualCameraPreviewSize(int width, int height) {
        this.dualCameraPreviewWidth = width;
        this.dualCameraPreviewHeight = height;
    }
}
