/*
 * Singleton that records the preview to a video file and composes the bitmaps that feed it. init
 * must run first: it stores the context, frame size, view model and save listener, and builds a
 * blank base bitmap and a YuvConverter of that size. callStartRecording builds a muxer with a
 * surface video encoder, plus an audio encoder when enabled, and hands the video encoder to the
 * view model. callStopRecording detaches and finishes it, then discards a too-short clip or
 * publishes the file. mSync guards mMuxer and mMediaVideoEncoder, and isRecording and
 * restartRecord rely on mMuxer being null once recording has stopped.
 */
package com.dalvitro.previewmodule.dual;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.common.baselibrary.base.BaseApplication;
import com.common.baselibrary.util.AppUtil;
import com.common.baselibrary.util.File2Gallery;
import com.common.baselibrary.util.MMKVUtil;
import com.common.baselibrary.util.OSUtils;
import com.common.rootbaselibrary.util.BitmapUtils;
import com.energy.commonlibrary.encoder.MediaAudioEncoder;
import com.energy.commonlibrary.encoder.MediaEncoder;
import com.energy.commonlibrary.encoder.MediaMuxerWrapper;
import com.energy.commonlibrary.encoder.MediaSurfaceEncoder;
import com.energy.commonlibrary.util.BitmapUtil;
import com.energy.commonlibrary.util.PlaySoundHelper;
import com.energy.commonlibrary.util.YuvConverter;
import com.energy.reslibrary.R;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import threadpool.ThreadManager;


public class MediaRecordManager {

    private static final String TAG = "MediaRecordManager";

    private final Object mSync = new Object();
    private Bitmap videoMergeBitmap;

    private long startTime = 0;
    private BaseDualApiViewModel mGpuDualViewModel;
    private File2Gallery.MediaSaveListener mediaSaveListener;
    private MediaMuxerWrapper mMuxer;
    private MediaSurfaceEncoder mMediaVideoEncoder;
    private MediaEncoder.MediaEncoderListener mMediaEncoderListener = null;
    private static volatile MediaRecordManager instance = null;

    private com.energy.commonlibrary.encoder.MediaVideoBufferEncoder mMediaVideoBufferEncoder;
    private int mHeight;
    private int mWidth;
    private WeakReference<Context> weakReference;
    private boolean isRestarting = false;
    private byte[] recordYuv420sp;
    private int[] recordARGB;
    private YuvConverter mYuvConverter;

    public MediaRecordManager() {
    }

    /**
     * Double-checked locking; the volatile instance field makes the object fully built before
     * other threads see it. The constructor is public, so separate instances can still exist
     * beside this one.
     */
    public static MediaRecordManager getInstance() {
        if (instance == null) {
            synchronized (MediaRecordManager.class) {
                if (instance == null) {
                    instance = new MediaRecordManager();
                }
            }
        }
        return instance;
    }

    /**
     * Volatile because the merge methods replace it while getVideoMergeBitmap and release may run
     * on other threads.
     */
    private volatile Bitmap mVideoMergeBitmap;
    public double[] location;

    private Context mContext;
    private Bitmap mBaseBitmap;

    /**
     * Returns this so callers can chain it after getInstance. Call it before recording, because
     * the start and stop paths read mContext, mWidth, mHeight and mGpuDualViewModel.
     */
    public MediaRecordManager init(Context context, int width, int height, BaseDualApiViewModel mGpuDualViewModel, File2Gallery.MediaSaveListener mediaSaveListener) {
        weakReference =new WeakReference<>(context);
        mContext =weakReference.get();
        this.mWidth=width;
        this.mHeight=height;
        this.mGpuDualViewModel = mGpuDualViewModel;
        this.mediaSaveListener =mediaSaveListener;
        try {
            // createBitmap throws for a zero or negative width or height. The exception is only
            // printed, so mBaseBitmap keeps its earlier value, which is null on a first call.
            mBaseBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        mYuvConverter =new YuvConverter(mWidth, mHeight);
        return this;
    }

    /**
     * Stacks a further overlay onto the current composite. It does nothing until
     * mergeBitmapToBaseVideo has produced a composite, or after release has recycled and cleared
     * it.
     */
    public void mergeBitmapToVideo(Bitmap overLapFusionBitmap, int posX, int posY) {
        if (mVideoMergeBitmap == null || mVideoMergeBitmap.isRecycled()) {
            return;
        }
        mVideoMergeBitmap = BitmapUtils.mergeBitmap(mVideoMergeBitmap, overLapFusionBitmap, posX, posY);
    }

    /**
     * 仅把融合图合并到基底上
     */
    public void mergeBitmapToBaseVideo(Bitmap overLapFusionBitmap, int posX, int posY) {
        // Unlike mergeBitmapToVideo, this always starts from mBaseBitmap, so any overlays merged
        // earlier are dropped from mVideoMergeBitmap.
        mVideoMergeBitmap = BitmapUtils.mergeBitmap(mBaseBitmap, overLapFusionBitmap, posX, posY);
    }

    /**
     * Frees only the composite bitmap and the listener; an active muxer is left running. Later
     * recordings pass a null listener to their encoders unless setMediaEncoderListener is called
     * again.
     */
    public void release() {
        if (mVideoMergeBitmap != null && !mVideoMergeBitmap.isRecycled()) {
            LogUtils.d("mVideoMergeBitmap is recycled");
            mVideoMergeBitmap.recycle();
            mVideoMergeBitmap = null;
        }
        mMediaEncoderListener = null;
    }

    public void callStartRecording(long startTime) {
        Log.d(TAG, "MediaRecordManager callStartRecording startTime:" + startTime);
        try {
            // An existing muxer means a recording is already running; returning here keeps a
            // second start from opening another output file.
            if (mMuxer != null) {
                LogUtils.e("mMuxer is null, so return");
                return;
            }
            // Kept for callStopRecording, which measures the clip length from this value in the
            // same time base as its endTime.
            this.startTime = startTime;
            final MediaMuxerWrapper muxer = new MediaMuxerWrapper(mContext);
            MediaSurfaceEncoder videoEncoder = new MediaSurfaceEncoder(muxer, mWidth, mHeight, mMediaEncoderListener);
            // The audio encoder is created only when the VIDEO_VOICE_SHUTTER preference is true,
            // which is its default. It is given the muxer and is not kept in a field.
            if (MMKVUtil.getInstance().getBoolean("VIDEO_VOICE_SHUTTER", true)) {
                new MediaAudioEncoder(muxer, mMediaEncoderListener);
            }
            // 初始化MediaMuxerWrapper
            muxer.prepare();
            muxer.startRecording();
            synchronized (mSync) {
                mMuxer = muxer;
                mMediaVideoEncoder = videoEncoder;
                mGpuDualViewModel.setMediaSurfaceEncoder(videoEncoder);
            }
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止录制
     */
    public String callStopRecording(boolean isForceStop, long endTime, boolean isLongRecord) {
        // Detaching the encoder first stops the view model from feeding frames into an encoder
        // that is being shut down.
        if (mGpuDualViewModel != null) {
            mGpuDualViewModel.setMediaSurfaceEncoder(null);
        }
        final MediaMuxerWrapper muxer;
        // Taking and clearing the fields under the lock means that when two stops overlap, only
        // one receives the muxer; the other returns an empty string.
        synchronized (mSync) {
            muxer = mMuxer;
            mMuxer = null;
            mMediaVideoEncoder = null;
        }
        if (muxer != null) {
            muxer.stopRecording();
            // A clip shorter than 2000 ms (long record) or 1000 ms (normal) is deleted. For
            // example, startTime 10000 and endTime 11500 give 1500, which is kept normally but
            // deleted as a long record. An endTime of 0 or less skips this check.
            if (endTime > 0 && (endTime - startTime) < (isLongRecord ? 2000 : 1000)) {
                AppUtil.showCenterToast(BaseApplication.getInstance().getString(R.string.record_fail));
                muxer.deleteOutputFile();
                MediaScannerConnection.scanFile(BaseApplication.getInstance(), new String[]{muxer.getOutputPath()}, null, null);
                Log.e(TAG, "MediaRecordManager callStopRecording < 2s so return");
                // Callers treat the empty string as meaning no file was saved; the same value is
                // returned when nothing was recording.
                return "";
            }
            PlaySoundHelper.getInstance().playSound(Utils.getApp(), R.raw.camera_click);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE); //扫描到android系统媒体库中去
            intent.setData(Uri.fromFile(new File(muxer.getOutputPath())));  //获取文件的URI(统一资源标识符)信息
            BaseApplication.getInstance().sendBroadcast(intent);  //发送相册扫描消息

            if (mediaSaveListener != null) {
                mediaSaveListener.onMediaSave(muxer.getOutputPath());
            }

            MediaScannerConnection.scanFile(BaseApplication.getInstance(), new String[]{muxer.getOutputPath()}, null, null);
            return muxer.getOutputPath();
        }
        return "";
    }

    public boolean isRecording() {
        synchronized (mSync) {
            return (mMuxer != null);
        }
    }

    public void setMediaEncoderListener(MediaEncoder.MediaEncoderListener mMediaEncoderListener) {
        this.mMediaEncoderListener = mMediaEncoderListener;
    }


    public void restartRecord(long endTime) {
        // Runs on a pool thread because the method sleeps. It stops with isLongRecord false, which
        // uses the 1000 ms minimum, then polls isRecording every 500 ms. The do-while always
        // sleeps at least once before the new start, which gets a fresh elapsedRealtime start
        // time. The isRestarting flag is not changed here.
        ThreadManager.getThreadManager().execute(() -> {
            if (isRecording()) {
                callStopRecording(false, endTime, false);
            }
            do {
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (isRecording());
            callStartRecording(SystemClock.elapsedRealtime());
        });
    }


    public boolean isRestarting() {
        return isRestarting;
    }

    public void setRestarting(boolean restarting) {
        isRestarting = restarting;
    }

    public void takeVideoByData(Bitmap videoMergeBitmap) {
        if (videoMergeBitmap == null) {
            LogUtils.e(TAG, "takeVideoByData videoMergeBitmap is null, so return");
            return;
        }

        // Frames are converted and encoded only when the buffer encoder is present. Locking on it
        // serialises conversions, because recordARGB and recordYuv420sp are shared fields reused
        // for every frame.
        if (mMediaVideoBufferEncoder != null) {
            synchronized (mMediaVideoBufferEncoder) {
                // Checked inside the lock so a bitmap recycled while this thread waited is not
                // read.
                if (videoMergeBitmap.isRecycled()) {
                    LogUtils.e(TAG, "takeVideoByData videoMergeBitmap is isRecycled, so return");
                    return;
                }

                recordARGB = BitmapUtil.bitmapToArgb(videoMergeBitmap);
                Log.i(TAG, "takeVideo videoMergeBitmap.getWidth()=" + videoMergeBitmap.getWidth() + ",videoMergeBitmap.getHeight()" + videoMergeBitmap.getHeight());
                // OSUtils.isMediaEncodeNeedI420 picks planar I420 or semi-planar NV12 output. The
                // bitmap's own width and height are passed to the converter.
                if (OSUtils.isMediaEncodeNeedI420) {
                    recordYuv420sp = mYuvConverter.ARGBToI420(recordARGB, videoMergeBitmap.getWidth(), videoMergeBitmap.getHeight(), false, 0);

                } else {
                    recordYuv420sp = mYuvConverter.ARGBToNV12(recordARGB, videoMergeBitmap.getWidth(), videoMergeBitmap.getHeight(), false, 0);
                }
                if (recordYuv420sp != null && mMediaVideoBufferEncoder != null) {
                    mMediaVideoBufferEncoder.frameAvailableSoon();
                    mMediaVideoBufferEncoder.encode(recordYuv420sp);
                }
            }
        }
    }

    /**
     * Returns null before the first base merge and after release.
     */
    public Bitmap getVideoMergeBitmap() {
        return mVideoMergeBitmap;
    }
}
