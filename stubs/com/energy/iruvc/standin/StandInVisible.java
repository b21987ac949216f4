/*
 * Part of the stand-in for the USB thermal camera (no such camera is had here): what the visible-light
 * camera of the dual-light model sees, read from an image file that the user gives (PNG, JPEG, BMP or
 * GIF, through javax.imageio). The image is taken as the same field of view as the thermal scene and
 * stretched to the visible sensor's WIDTH x HEIGHT pixels. The visible camera sits beside the thermal
 * one, so a subject SUBJECT_DISTANCE_M away shows in its frames shifted left by the parallax
 * (StandInCamera.FUSION_PARALLAX / distance, in thermal pixels; 5 visible pixels each), as a real pair
 * of lenses would show it. Frames are RGBA, 4 bytes a pixel, row after row.
 */
package com.energy.iruvc.standin;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public final class StandInVisible {

    public static final int WIDTH = 1280;
    public static final int HEIGHT = 960;
    /** How far away the subject of the stand-in's scene is, in metres. */
    public static final float SUBJECT_DISTANCE_M = 1.6f;

    private final byte[] rgba;

    /** From ARGB pixels of width x height (any size: stretched to the sensor). */
    public StandInVisible(int[] argb, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, width, height, argb, 0, width);
        this.rgba = frameOf(image);
    }

    private StandInVisible(BufferedImage image) {
        this.rgba = frameOf(image);
    }

    public static StandInVisible read(File file) throws IOException {
        BufferedImage image = ImageIO.read(file);
        if (image == null) {
            throw new IOException(file + ": not an image that can be read (PNG, JPEG, BMP or GIF)");
        }
        return new StandInVisible(image);
    }

    /** Visible pixels of shift for a subject at SUBJECT_DISTANCE_M. */
    public static int shiftPixels() {
        return Math.round(StandInCamera.FUSION_PARALLAX / SUBJECT_DISTANCE_M * WIDTH / 256f);
    }

    private static byte[] frameOf(BufferedImage source) {
        BufferedImage scaled = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = scaled.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(source, 0, 0, WIDTH, HEIGHT, null);
        g.dispose();
        int[] argb = scaled.getRGB(0, 0, WIDTH, HEIGHT, null, 0, WIDTH);
        int shift = shiftPixels();
        byte[] out = new byte[WIDTH * HEIGHT * 4];
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                int sx = Math.min(WIDTH - 1, x + shift);
                int c = argb[y * WIDTH + sx];
                int o = (y * WIDTH + x) * 4;
                out[o] = (byte) (c >> 16);
                out[o + 1] = (byte) (c >> 8);
                out[o + 2] = (byte) c;
                out[o + 3] = (byte) 0xFF;
            }
        }
        return out;
    }

    /** The frame the visible camera sends (the same array each time: do not change it). */
    public byte[] frame() {
        return rgba;
    }
}
