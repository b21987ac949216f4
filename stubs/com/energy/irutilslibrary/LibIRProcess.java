/*
 * Stand-in for the camera vendor SDK's image library (native in the real SDK, plain Java here): it
 * colours the image half of a frame with a palette. Each palette is a table of 256 colours, one per
 * luminance value, made from a few colour stops. Only the members that the app calls are here.
 */
package com.energy.irutilslibrary;

import com.energy.commonlibrary.util.PseudocolorType;

import java.util.EnumMap;
import java.util.Map;

public class LibIRProcess {

    private static final Map<PseudocolorType, int[]> TABLES = new EnumMap<>(PseudocolorType.class);

    private LibIRProcess() {
    }

    public static String getIRProcessVersion() {
        return "irprocess-standin-1.0";
    }

    /** The palette's 256 colours (ARGB, opaque), from the coldest luminance 0 to the hottest 255. */
    public static synchronized int[] getPseudocolorTable(PseudocolorType type) {
        int[] table = TABLES.get(type);
        if (table == null) {
            table = makeTable(stops(type));
            TABLES.put(type, table);
        }
        return table;
    }

    /**
     * Colours pixelCount pixels of a YUYV image (2 bytes a pixel, the luminance in the even bytes)
     * into argb, one opaque colour per pixel.
     */
    public static void convertYuyvToArgbPseudocolor(byte[] yuyv, int pixelCount, PseudocolorType type, int[] argb) {
        int[] table = getPseudocolorTable(type);
        for (int i = 0; i < pixelCount; i++) {
            argb[i] = table[yuyv[2 * i] & 0xFF];
        }
    }

    private static int[] stops(PseudocolorType type) {
        switch (type) {
            case YP0200:
                return new int[]{0xFFFFFF, 0x000000};
            case YP0300:
                return new int[]{0x000000, 0x20008C, 0x8C00A0, 0xE0301E, 0xFF8C00, 0xFFE000, 0xFFFFFF};
            case YP0400:
                return new int[]{0x0000FF, 0x00FFFF, 0x00FF00, 0xFFFF00, 0xFF0000};
            case YP0500:
                return new int[]{0x000000, 0x780000, 0xFF0000, 0xFFFF00, 0xFFFFFF};
            case YP0100:
            default:
                return new int[]{0x000000, 0xFFFFFF};
        }
    }

    /** 256 colours spaced evenly along the stops, each channel interpolated linearly. */
    private static int[] makeTable(int[] stops) {
        int[] table = new int[256];
        int segments = stops.length - 1;
        for (int i = 0; i < 256; i++) {
            float pos = i * segments / 255f;
            int s = Math.min((int) pos, segments - 1);
            float f = pos - s;
            int a = stops[s];
            int b = stops[s + 1];
            int r = Math.round(((a >> 16) & 0xFF) * (1 - f) + ((b >> 16) & 0xFF) * f);
            int g = Math.round(((a >> 8) & 0xFF) * (1 - f) + ((b >> 8) & 0xFF) * f);
            int bl = Math.round((a & 0xFF) * (1 - f) + (b & 0xFF) * f);
            table[i] = 0xFF000000 | (r << 16) | (g << 8) | bl;
        }
        return table;
    }
}
