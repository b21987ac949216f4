/*
 * Stand-in for the video container that the camera vendor's encoders write through Android's
 * MediaMuxer (an MP4 of H.264 and AAC): Robolectric has no working codec or muxer, so the stand-in
 * encoders (MediaMuxerWrapper, MediaVideoBufferEncoder, MediaAudioEncoder) keep the frames they are
 * given in this plain container instead. The file keeps the .mp4 name the app gives it, so the album
 * lists it as a video.
 *
 * Layout (big-endian, DataOutputStream): the 8 bytes "SIVIDEO1", then records, each starting with
 * one byte:
 *   'T' a track:  int track, int kind (0 video, 1 audio), int width or sample rate, int height or
 *                 channels, UTF format (the video frames' pixel layout, e.g. YUV420; PCM16 for audio)
 *   'S' a sample: int track, long presentation time in microseconds from the start, int length of
 *                 the data, int length as stored, the data deflated (java.util.zip)
 *   'E' the end:  long duration in microseconds (from the start to the stop of the recording)
 * A file whose recording did not stop properly has no 'E' record; its duration is then the last
 * sample's time.
 */
package com.energy.commonlibrary.encoder;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class StandInVideo {

    public static final String MAGIC = "SIVIDEO1";
    public static final int KIND_VIDEO = 0;
    public static final int KIND_AUDIO = 1;

    /** What a file holds. */
    public static final class Info {
        public int videoWidth;
        public int videoHeight;
        public String videoFormat;
        public int videoFrames;
        public int audioSampleRate;
        public long audioBytes;
        public long durationUs;
        public boolean ended;
        /** The first video frame, inflated (null when there is none). */
        public byte[] firstVideoFrame;

        public long getDurationMs() {
            return durationUs / 1000;
        }
    }

    private StandInVideo() {
    }

    /** Reads the file through; an IOException when it is not such a container. */
    public static Info read(File file) throws IOException {
        Info info = new Info();
        int videoTrack = -1;
        int audioTrack = -1;
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            byte[] magic = new byte[MAGIC.length()];
            in.readFully(magic);
            if (!MAGIC.equals(new String(magic, "US-ASCII"))) {
                throw new IOException("not a stand-in video: " + file);
            }
            long lastPts = 0;
            while (true) {
                int kind;
                try {
                    kind = in.readUnsignedByte();
                } catch (EOFException end) {
                    break;
                }
                if (kind == 'T') {
                    int track = in.readInt();
                    int trackKind = in.readInt();
                    int a = in.readInt();
                    int b = in.readInt();
                    String format = in.readUTF();
                    if (trackKind == KIND_VIDEO) {
                        videoTrack = track;
                        info.videoWidth = a;
                        info.videoHeight = b;
                        info.videoFormat = format;
                    } else {
                        audioTrack = track;
                        info.audioSampleRate = a;
                    }
                } else if (kind == 'S') {
                    int track = in.readInt();
                    long pts = in.readLong();
                    int length = in.readInt();
                    int storedLength = in.readInt();
                    lastPts = Math.max(lastPts, pts);
                    if (track == videoTrack && info.videoFrames == 0) {
                        byte[] stored = new byte[storedLength];
                        in.readFully(stored);
                        info.firstVideoFrame = inflate(stored, length);
                    } else {
                        skip(in, storedLength);
                    }
                    if (track == videoTrack) {
                        info.videoFrames++;
                    } else if (track == audioTrack) {
                        info.audioBytes += length;
                    }
                } else if (kind == 'E') {
                    info.durationUs = in.readLong();
                    info.ended = true;
                } else {
                    throw new IOException("bad record " + kind + " in " + file);
                }
            }
            if (!info.ended) {
                info.durationUs = lastPts;
            }
        }
        return info;
    }

    private static void skip(DataInputStream in, int length) throws IOException {
        int left = length;
        while (left > 0) {
            int skipped = in.skipBytes(left);
            if (skipped <= 0) {
                throw new EOFException();
            }
            left -= skipped;
        }
    }

    static byte[] inflate(byte[] stored, int length) throws IOException {
        Inflater inflater = new Inflater();
        inflater.setInput(stored);
        byte[] data = new byte[length];
        try {
            int n = 0;
            while (n < length && !inflater.finished()) {
                n += inflater.inflate(data, n, length - n);
            }
        } catch (DataFormatException e) {
            throw new IOException(e);
        } finally {
            inflater.end();
        }
        return data;
    }
}
