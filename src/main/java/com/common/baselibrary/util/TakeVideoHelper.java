/*
 * Records the live preview of a single-IR camera (P2, P2L, P3, P1) to a video in the gallery. init
 * gives the frame size and the save listener; callStartRecording makes the muxer (its file appears in
 * the gallery folder at once), a buffer video encoder and, when VIDEO_VOICE_SHUTTER is on (the
 * default), the sound encoder; each preview frame is then handed over as ARGB, turned into the YUV
 * 4:2:0 layout the encoder takes (I420 or NV12, OSUtils.isMediaEncodeNeedI420) and encoded.
 * callStopRecording ends the file: a clip shorter than a second is deleted with the record_fail toast;
 * otherwise the click sounds, the media scanner and an open album are told and the listener gets the
 * path, which is returned ("" when nothing was kept).
 */
package com.common.baselibrary.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.common.baselibrary.base.BaseApplication;
import com.energy.commonlibrary.encoder.MediaAudioEncoder;
import com.energy.commonlibrary.encoder.MediaMuxerWrapper;
import com.energy.commonlibrary.encoder.MediaVideoBufferEncoder;
import com.energy.commonlibrary.util.PlaySoundHelper;
import com.energy.commonlibrary.util.YuvConverter;
import com.energy.reslibrary.R;

import java.io.IOException;

public class TakeVideoHelper {

    private static final String TAG = "TakeVideoHelper";
    /** Clips shorter than this are not kept. */
    public static final long MIN_RECORD_MS = 1000L;

    private static volatile TakeVideoHelper instance;

    private final Object mSync = new Object();
    private Context mContext;
    private int mWidth;
    private int mHeight;
    private File2Gallery.MediaSaveListener mediaSaveListener;
    private YuvConverter mYuvConverter;
    private MediaMuxerWrapper mMuxer;
    private MediaVideoBufferEncoder mVideoEncoder;
    private long startTime;

    public static TakeVideoHelper getInstance() {
        if (instance == null) {
            synchronized (TakeVideoHelper.class) {
                if (instance == null) {
                    instance = new TakeVideoHelper();
                }
            }
        }
        return instance;
    }

    /** The frame size of the coming recording and who is told of its file. */
    public TakeVideoHelper init(Context context, int width, int height, File2Gallery.MediaSaveListener listener) {
        this.mContext = context.getApplicationContext();
        this.mWidth = width;
        this.mHeight = height;
        this.mediaSaveListener = listener;
        this.mYuvConverter = new YuvConverter(width, height);
        return this;
    }

    /** Starts a recording; startTime (SystemClock.elapsedRealtime) is what the stop measures the clip from. */
    public void callStartRecording(long startTime) {
        synchronized (mSync) {
            if (mMuxer != null) {
                Log.e(TAG, "already recording");
                return;
            }
        }
        try {
            MediaMuxerWrapper muxer = new MediaMuxerWrapper(mContext);
            MediaVideoBufferEncoder videoEncoder = new MediaVideoBufferEncoder(muxer, mWidth, mHeight, null);
            if (MMKVUtil.getInstance().getBoolean("VIDEO_VOICE_SHUTTER", true)) {
                new MediaAudioEncoder(muxer, null);
            }
            muxer.prepare();
            muxer.startRecording();
            synchronized (mSync) {
                this.startTime = startTime;
                mMuxer = muxer;
                mVideoEncoder = videoEncoder;
            }
            Log.d(TAG, "recording to " + muxer.getOutputPath());
        } catch (IOException e) {
            Log.e(TAG, "cannot record: " + e);
        }
    }

    public boolean isRecording() {
        synchronized (mSync) {
            return mMuxer != null;
        }
    }

    /** Encodes a preview frame (ARGB, width x height) while recording. */
    public void takeVideoByArgb(int[] argb, int width, int height) {
        MediaVideoBufferEncoder encoder;
        YuvConverter converter;
        synchronized (mSync) {
            encoder = mVideoEncoder;
            converter = mYuvConverter;
        }
        if (encoder == null || argb == null || width != mWidth || height != mHeight) {
            return;
        }
        byte[] yuv = OSUtils.isMediaEncodeNeedI420
                ? converter.ARGBToI420(argb, width, height, false, 0)
                : converter.ARGBToNV12(argb, width, height, false, 0);
        if (yuv != null && encoder.frameAvailableSoon()) {
            encoder.encode(yuv);
        }
    }

    /**
     * Stops the recording at endTime (SystemClock.elapsedRealtime). Returns the path of the kept video,
     * or "" when the clip was too short or nothing was recording.
     */
    public String callStopRecording(boolean isForceStop, long endTime) {
        MediaMuxerWrapper muxer;
        long start;
        synchronized (mSync) {
            muxer = mMuxer;
            start = startTime;
            mMuxer = null;
            mVideoEncoder = null;
        }
        if (muxer == null) {
            return "";
        }
        muxer.stopRecording();
        String path = muxer.getOutputPath();
        if (endTime - start < MIN_RECORD_MS) {
            Log.e(TAG, "clip of " + (endTime - start) + " ms is too short, deleted (forced " + isForceStop + ")");
            AppUtil.showCenterToast(BaseApplication.getInstance().getString(R.string.record_fail));
            muxer.deleteOutputFile();
            MediaScannerConnection.scanFile(BaseApplication.getInstance(), new String[]{path}, null, null);
            return "";
        }
        PlaySoundHelper.getInstance().playSound(Utils.getApp(), R.raw.camera_click);
        File2Gallery.published(BaseApplication.getInstance(), path, "video/mp4");
        if (mediaSaveListener != null) {
            mediaSaveListener.onMediaSave(path);
        }
        return path;
    }
}
