/*
 * Stand-in for the camera vendor's MediaEncoder, the base of its recording encoders (on Android's
 * MediaCodec): an encoder belongs to a muxer, adds its track when prepared and tells its listener when
 * it is prepared and when it has stopped. The stand-in encoders keep their input as it is given (see
 * StandInVideo), as Robolectric has no codec.
 */
package com.energy.commonlibrary.encoder;

import java.io.IOException;

public abstract class MediaEncoder {

    public interface MediaEncoderListener {
        void onPrepared(MediaEncoder encoder);

        void onStopped(MediaEncoder encoder);
    }

    protected final MediaMuxerWrapper mMuxer;
    protected final MediaEncoderListener mListener;
    protected int mTrackIndex = -1;
    protected volatile boolean mIsCapturing = false;

    public MediaEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener) {
        this.mMuxer = muxer;
        this.mListener = listener;
        muxer.addEncoder(this);
    }

    /** Adds the track. */
    abstract void prepare() throws IOException;

    void startRecording() {
        mIsCapturing = true;
    }

    void stopRecording() {
        if (!mIsCapturing) {
            return;
        }
        mIsCapturing = false;
        if (mListener != null) {
            mListener.onStopped(this);
        }
    }

    /** Whether the encoder takes input now. */
    public boolean frameAvailableSoon() {
        return mIsCapturing;
    }

    protected void prepared() {
        if (mListener != null) {
            mListener.onPrepared(this);
        }
    }
}
