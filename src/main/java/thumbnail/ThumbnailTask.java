/*
 * Draws the first page of a PDF as a grid thumbnail in the background: the page is rendered by the
 * system's PdfRenderer, cached under key, and shown if the image view still belongs to key; the
 * task then leaves the loader's pending list. A document that cannot be rendered leaves the
 * thumbnail the engine drew.
 */
package thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;


import java.util.HashMap;

public final class ThumbnailTask implements Runnable {
    private static final int WIDTH = 240;

    public final PdfThumbnailLoader loader;
    public final Context context;
    public final Uri uri;
    public final String key;
    public final ImageView imageView;

    public ThumbnailTask(PdfThumbnailLoader loader, Context context, Uri uri, String key, ImageView imageView) {
        this.loader = loader;
        this.context = context;
        this.uri = uri;
        this.key = key;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try (ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(uri, "r")) {
            if (descriptor != null) {
                try (PdfRenderer renderer = new PdfRenderer(descriptor)) {
                    if (renderer.getPageCount() > 0) {
                        try (PdfRenderer.Page page = renderer.openPage(0)) {
                            int height = Math.max(1, WIDTH * page.getHeight() / Math.max(1, page.getWidth()));
                            bitmap = Bitmap.createBitmap(WIDTH, height, Bitmap.Config.ARGB_8888);
                            bitmap.eraseColor(Color.WHITE);
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            bitmap = null;
        }
        if (bitmap != null) {
            BitmapCache cache = (BitmapCache) loader.bitmapCache;
            synchronized (cache) {
                cache.lruCache.put(key, bitmap);
            }
            final Bitmap shown = bitmap;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (key.equals(imageView.getTag())) {
                    imageView.setImageBitmap(shown);
                }
            });
        }
        synchronized (loader) {
            ((HashMap) loader.pendingTasks).remove(key);
        }
    }
}
