/*
 * Remembers whether the thermal picture being edited comes from a P2 camera; the edit screen sets it on
 * each reload of a picture.
 */
package com.dalvitro.previewmodule.base;

public final class ImageTypeManager {

    private static final ImageTypeManager INSTANCE = new ImageTypeManager();

    private volatile boolean p2Image;

    public static ImageTypeManager getInstance() {
        return INSTANCE;
    }

    public void setP2Image(boolean p2Image) {
        this.p2Image = p2Image;
    }

    public boolean isP2Image() {
        return p2Image;
    }
}
