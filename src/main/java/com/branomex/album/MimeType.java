/*
 * The media types the album lists, each with its MIME string (toString gives it, as the MediaStore
 * queries and the grid badges use it), and the type tests the album makes on a MIME string. isPdf
 * also accepts a file path, which the preview passes in.
 */
package com.branomex.album;

import java.util.Locale;

public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp"),
    MPEG("video/mpeg"),
    MP4("video/mp4"),
    QUICKTIME("video/quicktime"),
    THREEGPP("video/3gpp"),
    MKV("video/x-matroska"),
    WEBM("video/webm"),
    AVI("video/avi"),
    PDF("application/pdf");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }

    public static boolean isImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }

    public static boolean isGif(String mimeType) {
        return GIF.toString().equals(mimeType);
    }

    /** True for the PDF MIME type, and for a file name or path ending in ".pdf". */
    public static boolean isPdf(String mimeTypeOrPath) {
        return mimeTypeOrPath != null && (PDF.toString().equals(mimeTypeOrPath)
                || mimeTypeOrPath.toLowerCase(Locale.ROOT).endsWith(".pdf"));
    }

    /** The MIME type of a file name by its extension; null when the album does not list it. */
    public static String ofFileName(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return JPEG.toString();
        if (lower.endsWith(".png")) return PNG.toString();
        if (lower.endsWith(".gif")) return GIF.toString();
        if (lower.endsWith(".bmp")) return BMP.toString();
        if (lower.endsWith(".webp")) return WEBP.toString();
        if (lower.endsWith(".mpeg") || lower.endsWith(".mpg")) return MPEG.toString();
        if (lower.endsWith(".mp4") || lower.endsWith(".m4v")) return MP4.toString();
        if (lower.endsWith(".mov")) return QUICKTIME.toString();
        if (lower.endsWith(".3gp")) return THREEGPP.toString();
        if (lower.endsWith(".mkv")) return MKV.toString();
        if (lower.endsWith(".webm")) return WEBM.toString();
        if (lower.endsWith(".avi")) return AVI.toString();
        if (lower.endsWith(".pdf")) return PDF.toString();
        return null;
    }
}
