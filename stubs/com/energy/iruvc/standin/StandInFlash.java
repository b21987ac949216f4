/*
 * Part of the stand-in for the USB thermal camera (no such camera is had here): its flash, where a
 * firmware image or a system-configuration file is written. A stand-in image is any file whose first
 * line names the camera model, the kind and the version it brings:
 *   P3 FIRMWARE 1.0.2.0      or      P3 CONFIG 1.6
 * The camera takes a file for its own model only, writes it block by block (telling the percentage
 * after each block; about one and a half seconds for the whole file), then reports the new version:
 * the firmware version as written (and restarts to run it), the configuration version as
 * <model>_CFG-<version>. An image of another model or kind, or an empty one, is refused; unplugging
 * the camera ends the write.
 */
package com.energy.iruvc.standin;

import com.energy.iruvc.utils.IUpdateProgressCallback;

import java.nio.charset.StandardCharsets;

public final class StandInFlash {

    public static final String FIRMWARE = "FIRMWARE";
    public static final String CONFIG = "CONFIG";

    /** Written: the camera reports the new version. */
    public static final int OK = 0;
    /** The camera was unplugged during the write. */
    public static final int GONE = -1;
    /** Not an image for this camera and kind. */
    public static final int REFUSED = -2;

    private static final int BLOCK = 4096;
    private static final long WRITE_MS = 1500;

    private StandInFlash() {
    }

    /** A stand-in image of this model, kind and version, padded to size bytes. */
    public static byte[] image(String model, String kind, String version, int size) {
        byte[] header = (model + " " + kind + " " + version + "\n").getBytes(StandardCharsets.US_ASCII);
        byte[] image = new byte[Math.max(size, header.length)];
        System.arraycopy(header, 0, image, 0, header.length);
        for (int i = header.length; i < image.length; i++) {
            image[i] = (byte) (i * 31);
        }
        return image;
    }

    /** The camera's configuration version after a config file of this version is written. */
    public static String configVersion(String model, String version) {
        return model + "_CFG-" + version;
    }

    /** Writes the image to the camera's flash; OK, GONE or REFUSED. */
    public static int write(StandInCamera camera, String kind, byte[] image, IUpdateProgressCallback callback) {
        String version = versionOf(camera.model, kind, image);
        if (version == null) {
            return REFUSED;
        }
        int blocks = (image.length + BLOCK - 1) / BLOCK;
        long pause = Math.max(1, WRITE_MS / blocks);
        for (int block = 1; block <= blocks; block++) {
            if (!camera.isAttached()) {
                return GONE;
            }
            try {
                Thread.sleep(pause);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return GONE;
            }
            if (callback != null) {
                callback.onProgress(block * 100f / blocks);
            }
        }
        if (FIRMWARE.equals(kind)) {
            camera.firmwareVersion = version;
            camera.restart();
        } else {
            camera.systemConfigVersion = configVersion(camera.model, version);
        }
        return OK;
    }

    /** The version the image brings, or null when it is not one for this model and kind. */
    private static String versionOf(String model, String kind, byte[] image) {
        int end = 0;
        while (end < image.length && end < 128 && image[end] != '\n') {
            end++;
        }
        String[] header = new String(image, 0, end, StandardCharsets.US_ASCII).trim().split(" ");
        if (header.length != 3 || !header[0].equalsIgnoreCase(model) || !header[1].equals(kind)) {
            return null;
        }
        return header[2];
    }
}
