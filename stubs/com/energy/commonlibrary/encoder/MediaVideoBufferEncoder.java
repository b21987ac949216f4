/*
 * Stand-in for the camera vendor's MediaVideoBufferEncoder, which encodes video frames handed over as
 * YUV 4:2:0 buffers (I420 or NV12, width x height x 1.5 bytes) with Android's H.264 codec. Robolectric
 * has no codec: the stand-in keeps each frame as it is given, timed, in the muxer's file.
 */
package com.energy.commonlibrary.encoder;

import java.io.IOException;

public class MediaVideoBufferEncoder extends MediaEncoder {

    public static final String FORMAT = "YUV420";

    private final int mWidth;
    private final int mHeight;

    public MediaVideoBufferEncoder(MediaMuxerWrapper muxer, int width, int height, MediaEncoderListener listener) {
        super(muxer, listener);
        this.mWidth = width;
        this.mHeight = height;
    }

    @Override
    void prepare() throws IOException {
        mTrackIndex = mMuxer.addTrack(StandInVideo.KIND_VIDEO, mWidth, mHeight, FORMAT);
        prepared();
    }

    /** Encodes one frame (width x height x 1.5 bytes); frames outside the recording are dropped. */
    public void encode(byte[] buffer) {
        if (!mIsCapturing || buffer == null) {
            return;
        }
        mMuxer.writeSampleData(mTrackIndex, buffer, Math.min(buffer.length, mWidth * mHeight * 3 / 2));
    }
}
