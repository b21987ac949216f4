/*
 * Stand-in for the camera vendor's MediaAudioEncoder, which records the microphone (44.1 kHz mono,
 * 16-bit) and encodes it with Android's AAC codec. Robolectric has no codec: the stand-in reads the
 * microphone through AudioRecord while the recording runs and keeps the PCM as it comes, timed, in the
 * muxer's file. Without a microphone (AudioRecord does not start) the video has no sound.
 */
package com.energy.commonlibrary.encoder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;

public class MediaAudioEncoder extends MediaEncoder {

    public static final int SAMPLE_RATE = 44100;
    public static final int SAMPLES_PER_FRAME = 1024;
    public static final String FORMAT = "PCM16";

    private Thread audioThread;

    public MediaAudioEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener) {
        super(muxer, listener);
    }

    @Override
    void prepare() throws IOException {
        mTrackIndex = mMuxer.addTrack(StandInVideo.KIND_AUDIO, SAMPLE_RATE, 1, FORMAT);
        prepared();
    }

    @Override
    void startRecording() {
        super.startRecording();
        audioThread = new Thread(this::record, "MediaAudioEncoder");
        audioThread.start();
    }

    @Override
    void stopRecording() {
        super.stopRecording();
        Thread thread = audioThread;
        if (thread != null) {
            try {
                thread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Reads a frame of samples at a time while capturing, at the microphone's pace. */
    private void record() {
        AudioRecord audioRecord;
        try {
            int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, SAMPLES_PER_FRAME * 2 * 4));
        } catch (RuntimeException e) {
            Log.e("MediaAudioEncoder", "no microphone: " + e);
            return;
        }
        try {
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                Log.e("MediaAudioEncoder", "the microphone does not start");
                return;
            }
            audioRecord.startRecording();
            byte[] buffer = new byte[SAMPLES_PER_FRAME * 2];
            long frameNanos = SAMPLES_PER_FRAME * 1_000_000_000L / SAMPLE_RATE;
            long next = System.nanoTime();
            while (mIsCapturing) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read > 0) {
                    mMuxer.writeSampleData(mTrackIndex, buffer, read);
                }
                next += frameNanos;
                long wait = (next - System.nanoTime()) / 1_000_000L;
                Thread.sleep(Math.max(1, Math.min(wait, frameNanos / 1_000_000L)));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            audioRecord.release();
        }
    }
}
