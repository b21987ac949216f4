/*
 * A disk cache of entries with valueCount files each, in directory; an entry is written through an
 * editor (app.album.AlbumMediaCollection in its editor role) into dirty files, which completeEdit
 * makes clean on success and drops otherwise.
 */
package cache;

import java.io.File;
import java.io.IOException;

import app.album.AlbumMediaCollection;

public final class DiskCache {
    public final File directory;
    public final int valueCount;

    public DiskCache(File directory, int valueCount) {
        this.directory = directory;
        this.valueCount = valueCount;
    }

    public static synchronized void completeEdit(DiskCache cache, AlbumMediaCollection editor, boolean success)
            throws IOException {
        CacheEntry entry = (CacheEntry) editor.contextRef;
        if (entry.currentEditor != editor) {
            throw new IllegalStateException();
        }
        for (int i = 0; i < cache.valueCount; i++) {
            File dirty = entry.dirtyFiles[i];
            if (success && dirty.exists()) {
                if (!dirty.renameTo(entry.cleanFiles[i])) {
                    throw new IOException("cannot commit " + dirty);
                }
            } else if (dirty.exists() && !dirty.delete()) {
                throw new IOException("cannot delete " + dirty);
            }
        }
        entry.readable = entry.readable || success;
        entry.currentEditor = null;
    }
}
