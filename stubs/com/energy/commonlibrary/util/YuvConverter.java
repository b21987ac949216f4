/*
 * Stand-in for the camera vendor's YuvConverter (a native libyuv wrapper): turns ARGB pixels into the
 * YUV 4:2:0 frames that video encoders take, planar I420 (Y, then U, then V) or semi-planar NV12 (Y,
 * then U and V interleaved), with the BT.601 video-range formulas; the chroma of each 2x2 block is the
 * average of its four pixels. mirror flips the image left to right; the rotation is not done (the
 * callers pass 0). Only the members that the app calls are here.
 */
package com.energy.commonlibrary.util;

public class YuvConverter {

    private final int width;
    private final int height;

    public YuvConverter(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public byte[] ARGBToI420(int[] argb, int width, int height, boolean mirror, int rotation) {
        return convert(argb, width, height, mirror, false);
    }

    public byte[] ARGBToNV12(int[] argb, int width, int height, boolean mirror, int rotation) {
        return convert(argb, width, height, mirror, true);
    }

    private static byte[] convert(int[] argb, int width, int height, boolean mirror, boolean interleaved) {
        if (argb == null || argb.length < width * height) {
            return null;
        }
        int frameSize = width * height;
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        byte[] yuv = new byte[frameSize + 2 * chromaWidth * chromaHeight];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = argb[y * width + (mirror ? width - 1 - x : x)];
                int r = (c >> 16) & 0xFF;
                int g = (c >> 8) & 0xFF;
                int b = c & 0xFF;
                yuv[y * width + x] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
            }
        }
        int uStart = frameSize;
        int vStart = frameSize + chromaWidth * chromaHeight;
        for (int cy = 0; cy < chromaHeight; cy++) {
            for (int cx = 0; cx < chromaWidth; cx++) {
                int r = 0;
                int g = 0;
                int b = 0;
                int n = 0;
                for (int dy = 0; dy < 2; dy++) {
                    for (int dx = 0; dx < 2; dx++) {
                        int x = 2 * cx + dx;
                        int y = 2 * cy + dy;
                        if (x < width && y < height) {
                            int c = argb[y * width + (mirror ? width - 1 - x : x)];
                            r += (c >> 16) & 0xFF;
                            g += (c >> 8) & 0xFF;
                            b += c & 0xFF;
                            n++;
                        }
                    }
                }
                r /= n;
                g /= n;
                b /= n;
                byte u = (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                byte v = (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                int i = cy * chromaWidth + cx;
                if (interleaved) {
                    yuv[frameSize + 2 * i] = u;
                    yuv[frameSize + 2 * i + 1] = v;
                } else {
                    yuv[uStart + i] = u;
                    yuv[vStart + i] = v;
                }
            }
        }
        return yuv;
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : Math.min(v, 255);
    }
}
