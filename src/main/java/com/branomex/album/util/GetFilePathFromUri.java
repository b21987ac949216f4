/*
 * The absolute path of a file or content uri, or null.
 */
package com.branomex.album.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class GetFilePathFromUri {
    private GetFilePathFromUri() {
    }

    public static String getFileAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file uri already holds the path, so no query is made.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Any other uri is asked for its DATA column; try-with-resources closes the cursor, and a
        // null cursor is allowed.
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            // Only the first row is read; no cursor or no row gives null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // A provider that refuses the query or lacks the column throws, and that counts as no
            // path.
            return null;
        }
        return null;
    }
}
