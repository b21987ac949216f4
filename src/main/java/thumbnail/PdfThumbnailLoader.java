/*
 * In two roles: getInstance() is the one PDF-thumbnail loader (bitmapCache the BitmapCache, executor its
 * ExecutorService, pendingTasks the pending tasks by key); new PdfThumbnailLoader(label) describes a loading
 * dialog (label, or null for none).
 */
package thumbnail;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PdfThumbnailLoader {
    private static PdfThumbnailLoader thumbnailLoader;

    public Object bitmapCache;
    public Object executor;
    public Object pendingTasks;
    public String label;

    public PdfThumbnailLoader(String label) {
        this.label = label;
    }

    private PdfThumbnailLoader(BitmapCache cache, ExecutorService executor) {
        bitmapCache = cache;
        this.executor = executor;
        pendingTasks = new HashMap<String, Object>();
    }

    public static synchronized PdfThumbnailLoader getInstance() {
        if (thumbnailLoader == null) {
            thumbnailLoader = new PdfThumbnailLoader(new BitmapCache(), Executors.newFixedThreadPool(2));
        }
        return thumbnailLoader;
    }
}
