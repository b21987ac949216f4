/*
 * One frame taken for a photo: the camera's image half and temperature half, and their size in pixels.
 */
package com.common.rootbaselibrary.bean;

public class CaptureBean {

    private final byte[] imageSrc;
    private final byte[] temperatureSrc;
    private final int width;
    private final int height;

    public CaptureBean(byte[] imageSrc, byte[] temperatureSrc, int width, int height) {
        this.imageSrc = imageSrc;
        this.temperatureSrc = temperatureSrc;
        this.width = width;
        this.height = height;
    }

    public byte[] getImageSrc() {
        return imageSrc;
    }

    public byte[] getTemperatureSrc() {
        return temperatureSrc;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
