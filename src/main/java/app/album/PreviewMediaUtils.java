/*
 * Preview helpers: the video cache the preview pages share, and the size a picture is loaded at
 * (its own size, scaled down to fit the screen).
 */
package app.album;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.InputStream;

public final class PreviewMediaUtils {
    public static SimpleCache cache;

    private PreviewMediaUtils() {
    }

    /**
     * Returns the picture's own size scaled down by one factor to fit the screen, never scaled up.
     * For example, 4000x3000 on a 1080x1920 screen gives scale min(0.27, 0.64) = 0.27 and
     * 1080x810, while 200x100 stays 200x100.
     */
    public static Point resolveSize(Uri uri, Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int screenWidth = Math.max(1, metrics.widthPixels);
        int screenHeight = Math.max(1, metrics.heightPixels);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header, so outWidth and outHeight are filled without decoding any pixels.
        options.inJustDecodeBounds = true;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return new Point(screenWidth, screenHeight);
        }
        int width = options.outWidth;
        int height = options.outHeight;
        // The bounds stay non-positive when the stream holds no decodable image. The screen size
        // is used then, just as when the uri cannot be opened.
        if (width <= 0 || height <= 0) {
            return new Point(screenWidth, screenHeight);
        }
        float scale = Math.min(1f, Math.min(screenWidth / (float) width, screenHeight / (float) height));
        return new Point(Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)));
    }
}
