/*
 * Stand-in for the camera vendor's MediaSurfaceEncoder, which encodes what is drawn onto its input
 * surface with Android's H.264 codec (the dual-light preview draws each fused frame there).
 * Robolectric has no codec or GL surface: the stand-in takes each frame drawn as ARGB pixels and
 * keeps it as it is given (RGBA, width x height x 4 bytes), timed, in the muxer's file (StandInVideo).
 */
package com.energy.commonlibrary.encoder;

import java.io.IOException;

public class MediaSurfaceEncoder extends MediaEncoder {

    public static final String FORMAT = "RGBA8888";

    private final int mWidth;
    private final int mHeight;
    private byte[] rgba;

    public MediaSurfaceEncoder(MediaMuxerWrapper muxer, int width, int height, MediaEncoderListener listener) {
        super(muxer, listener);
        this.mWidth = width;
        this.mHeight = height;
    }

    @Override
    void prepare() throws IOException {
        mTrackIndex = mMuxer.addTrack(StandInVideo.KIND_VIDEO, mWidth, mHeight, FORMAT);
        prepared();
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * Draws one frame of ARGB pixels onto the surface (a frame of another size is drawn scaled to the
     * encoder's, nearest pixel); frames outside the recording are dropped.
     */
    public synchronized void drawFrame(int[] argb, int width, int height) {
        if (!mIsCapturing || argb == null || width <= 0 || height <= 0) {
            return;
        }
        if (rgba == null) {
            rgba = new byte[mWidth * mHeight * 4];
        }
        for (int y = 0; y < mHeight; y++) {
            int sy = y * height / mHeight;
            for (int x = 0; x < mWidth; x++) {
                int c = argb[sy * width + x * width / mWidth];
                int o = (y * mWidth + x) * 4;
                rgba[o] = (byte) (c >> 16);
                rgba[o + 1] = (byte) (c >> 8);
                rgba[o + 2] = (byte) c;
                rgba[o + 3] = (byte) (c >>> 24);
            }
        }
        mMuxer.writeSampleData(mTrackIndex, rgba, rgba.length);
    }
}
