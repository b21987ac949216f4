/*
 * Stand-in for the camera vendor's MediaMuxerWrapper (the muxer of its recording encoders, on
 * Android's MediaMuxer). It writes the plain container of StandInVideo instead of an MP4, as
 * Robolectric has no muxer. The file is made when the muxer is: a .mp4 named after the time (VID_...)
 * in the app's gallery folder. The encoders add their tracks when prepared; samples are kept from
 * startRecording until stopRecording, which ends the file with the recording's duration. Times are
 * taken from SystemClock.elapsedRealtimeNanos, the clock the app measures its recordings with.
 */
package com.energy.commonlibrary.encoder;

import android.content.Context;
import android.os.SystemClock;

import com.common.baselibrary.util.File2Gallery;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.Deflater;

public class MediaMuxerWrapper {

    private final File outputFile;
    private final DataOutputStream out;
    private final List<MediaEncoder> encoders = new ArrayList<>();
    private final Deflater deflater = new Deflater(Deflater.BEST_SPEED);
    private byte[] deflated = new byte[64 * 1024];
    private int trackCount = 0;
    private boolean started = false;
    private boolean closed = false;
    private long startNanos;

    public MediaMuxerWrapper(Context context) throws IOException {
        File file = File2Gallery.newGalleryFile(File2Gallery.VIDEO_PREFIX, ".mp4");
        if (file == null) {
            throw new IOException("no gallery folder");
        }
        outputFile = file;
        out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
        out.write(StandInVideo.MAGIC.getBytes(StandardCharsets.US_ASCII));
        out.flush();
    }

    public String getOutputPath() {
        return outputFile.getAbsolutePath();
    }

    synchronized void addEncoder(MediaEncoder encoder) {
        encoders.add(encoder);
    }

    /** Prepares the encoders; each adds its track. */
    public void prepare() throws IOException {
        for (MediaEncoder encoder : new ArrayList<>(encoders)) {
            encoder.prepare();
        }
    }

    public void startRecording() {
        synchronized (this) {
            startNanos = SystemClock.elapsedRealtimeNanos();
            started = true;
        }
        for (MediaEncoder encoder : new ArrayList<>(encoders)) {
            encoder.startRecording();
        }
    }

    /** Stops the encoders and ends the file with the duration of the recording. */
    public void stopRecording() {
        for (MediaEncoder encoder : new ArrayList<>(encoders)) {
            encoder.stopRecording();
        }
        synchronized (this) {
            if (closed) {
                return;
            }
            try {
                if (started) {
                    out.writeByte('E');
                    out.writeLong((SystemClock.elapsedRealtimeNanos() - startNanos) / 1000);
                }
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            started = false;
            closed = true;
            deflater.end();
        }
    }

    public synchronized boolean isStarted() {
        return started;
    }

    /** Deletes the file (a recording too short to keep). */
    public void deleteOutputFile() {
        synchronized (this) {
            if (!closed) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // the file goes anyway
                }
                closed = true;
                deflater.end();
            }
        }
        outputFile.delete();
    }

    synchronized int addTrack(int kind, int a, int b, String format) throws IOException {
        int track = trackCount++;
        out.writeByte('T');
        out.writeInt(track);
        out.writeInt(kind);
        out.writeInt(a);
        out.writeInt(b);
        out.writeUTF(format);
        return track;
    }

    /** Keeps a sample of the track, timed from the start of the recording; none before it or after the stop. */
    synchronized void writeSampleData(int track, byte[] data, int length) {
        if (!started || closed) {
            return;
        }
        long ptsUs = (SystemClock.elapsedRealtimeNanos() - startNanos) / 1000;
        deflater.reset();
        deflater.setInput(data, 0, length);
        deflater.finish();
        int stored = 0;
        while (!deflater.finished()) {
            if (stored == deflated.length) {
                byte[] bigger = new byte[deflated.length * 2];
                System.arraycopy(deflated, 0, bigger, 0, stored);
                deflated = bigger;
            }
            stored += deflater.deflate(deflated, stored, deflated.length - stored);
        }
        try {
            out.writeByte('S');
            out.writeInt(track);
            out.writeLong(ptsUs);
            out.writeInt(length);
            out.writeInt(stored);
            out.write(deflated, 0, stored);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
