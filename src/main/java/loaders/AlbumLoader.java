/*
 * Loads the album list: the media rows the selection allows, grouped by folder (bucket). The first
 * row is "all" (every listed file, cover = the newest), then one row per folder, newest folder
 * first. When the spec limits the album to some folders the all row's id is their bucket ids joined
 * by commas, else Album.ALBUM_ID_ALL.
 */
package loaders;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

import com.branomex.album.internal.entity.Album;
import com.branomex.album.internal.entity.Item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import query.MediaQuery;
import spec.SelectionSpec;
import spec.SelectionSpecHolder;

/**
 * Extends CursorLoader only to post-process its result: the queried media cursor is read once,
 * closed, and replaced by a MatrixCursor of album rows whose columns are COLUMNS.
 */
public class AlbumLoader extends CursorLoader {
    /**
     * The _id column numbers the output rows: 0 for the all row, then 1, 2, … for the folders in
     * the order they were first met.
     */
    private static final String[] COLUMNS = {"_id", Album.COLUMN_ID, Album.COLUMN_NAME, Album.COLUMN_URI, Album.COLUMN_COUNT};

    public int loaderId;

    public AlbumLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs) {
        // The query is sorted by MediaQuery.ORDER_BY, newest first, so the first row seen for a
        // folder becomes its cover and the very first row becomes the all row's cover.
        super(context, uri, projection, selection, selectionArgs, MediaQuery.ORDER_BY);
    }

    @Override
    public Cursor loadInBackground() {
        Cursor media = super.loadInBackground();
        // LinkedHashMap keeps keys in insertion order, so folders keep the order of their newest
        // file; for rows from buckets A, B, A the keys are A, B, with counts A=2, B=1 and total 3.
        Map<String, String> names = new LinkedHashMap<>();
        Map<String, String> covers = new LinkedHashMap<>();
        Map<String, Integer> counts = new LinkedHashMap<>();
        String allCover = null;
        int total = 0;
        // When the query yields no cursor, the result is only the all row, with a null cover and a
        // count of 0.
        if (media != null) {
            try {
                while (media.moveToNext()) {
                    Item item = Item.fromCursor(media);
                    // getColumnIndexOrThrow throws IllegalArgumentException when the projection
                    // lacks the bucket id or name column.
                    String bucket = media.getString(media.getColumnIndexOrThrow(Album.COLUMN_ID));
                    if (!names.containsKey(bucket)) {
                        names.put(bucket, media.getString(media.getColumnIndexOrThrow(Album.COLUMN_NAME)));
                        covers.put(bucket, item.uri.toString());
                        counts.put(bucket, 0);
                    }
                    counts.put(bucket, counts.get(bucket) + 1);
                    if (allCover == null) {
                        allCover = item.uri.toString();
                    }
                    total++;
                }
            } finally {
                // Closing in finally releases the query cursor even if reading a row throws.
                media.close();
            }
        }
        SelectionSpec spec = SelectionSpecHolder.instance;
        String allId = Album.ALBUM_ID_ALL;
        // With no rows the id stays ALBUM_ID_ALL, so an empty list is never joined; with buckets
        // "12" and "34" the id becomes "12,34".
        if (spec.folders != null && spec.folders.length != 0 && !spec.ignoreFolders && !names.isEmpty()) {
            allId = String.join(",", new ArrayList<>(names.keySet()));
        }
        MatrixCursor albums = new MatrixCursor(COLUMNS);
        albums.addRow(new Object[]{0, allId, Album.ALBUM_NAME_ALL, allCover, total});
        List<String> buckets = new ArrayList<>(names.keySet());
        for (int i = 0; i < buckets.size(); i++) {
            String bucket = buckets.get(i);
            // Folder rows start at _id 1 so they never share the all row's 0.
            albums.addRow(new Object[]{i + 1, bucket, names.get(bucket), covers.get(bucket), counts.get(bucket)});
        }
        return albums;
    }
}
