/*
 * What the album asks MediaStore for: the files table and the columns of a media row.
 */
package query;

import android.net.Uri;
import android.provider.MediaStore;

public final class MediaQuery {
    public static final Uri queryUri = MediaStore.Files.getContentUri("external");
    public static final String[] projection = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            "duration",
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            "bucket_id",
            "bucket_display_name"};
    /** Newest first. */
    public static final String ORDER_BY = MediaStore.MediaColumns.DATE_MODIFIED + " DESC, "
            + MediaStore.Files.FileColumns._ID + " DESC";

    private MediaQuery() {
    }
}
