/*
 * Holds the PDF thumbnails cache; code locks on this object around cache reads and writes.
 */
package thumbnail;

public final class BitmapCache {
    public final BitmapLruCache lruCache = new BitmapLruCache();
}
