/*
 * The app's own dialog callbacks, by kind. Kind 3 (the key-driven album's "delete all"): on
 * confirm, deletes every file of the album shown (of the types shown), with the same loading and
 * result handling as deleting a selection.
 */
package wrapper;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;


import app.clicks.AlbumDialogListener;
import com.branomex.album.MimeType;
import com.branomex.album.internal.entity.Album;
import com.branomex.album.internal.entity.Item;
import com.branomex.album.listener.OnNoticeDialogClickListener;
import com.branomex.album.ui.SimpleAlbumActivity;

import java.util.ArrayList;
import java.util.List;

import query.MediaQuery;
import spec.SelectionSpecHolder;

/**
 * Only the confirm button acts, and only for kind 3; any other kind does nothing on confirm, and
 * cancel does nothing for every kind.
 */
public final class CallbackWrapper implements OnNoticeDialogClickListener {
    /**
     * For kind 3 this must be a SimpleAlbumActivity, because the cast in onSureClickListener
     * throws on anything else.
     */
    public final Object owner;
    public final int kind;

    public CallbackWrapper(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onSureClickListener() {
        if (kind == 3) {
            SimpleAlbumActivity activity = (SimpleAlbumActivity) owner;
            // The files are queried at confirm time for the album the activity shows at that
            // moment; an empty result starts no deletion.
            ArrayList<Uri> uris = albumUris(activity, activity.currentAlbum);
            if (!uris.isEmpty()) {
                // Kind 27 is given the uris and its confirm is called at once, because the user
                // has already confirmed in this dialog.
                new AlbumDialogListener(activity, uris, 27).onSureClickListener();
            }
        }
    }

    @Override
    public void onCancelClickListener() {
    }

    /** The uris of the album's files of the types shown. */
    static ArrayList<Uri> albumUris(SimpleAlbumActivity activity, Album album) {
        // Returns an empty list without querying when the album is null or when no type bit is
        // set.
        ArrayList<Uri> uris = new ArrayList<>();
        if (album == null) {
            return uris;
        }
        // Bits 1, 2, 4 and 8 select images, videos, PDFs and GIFs, joined by OR. For example,
        // types 5 gives (media_type=? OR mime_type=?), with the image media type and the PDF mime
        // type as arguments.
        int types = SelectionSpecHolder.instance.mediaTypes;
        List<String> clauses = new ArrayList<>();
        List<String> args = new ArrayList<>();
        if ((types & 1) != 0) {
            clauses.add(MediaStore.Files.FileColumns.MEDIA_TYPE + "=?");
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
        }
        if ((types & 2) != 0) {
            clauses.add(MediaStore.Files.FileColumns.MEDIA_TYPE + "=?");
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
        }
        if ((types & 4) != 0) {
            clauses.add(MediaStore.MediaColumns.MIME_TYPE + "=?");
            args.add(MimeType.PDF.toString());
        }
        if ((types & 8) != 0) {
            clauses.add(MediaStore.MediaColumns.MIME_TYPE + "=?");
            args.add(MimeType.GIF.toString());
        }
        if (clauses.isEmpty()) {
            return uris;
        }
        StringBuilder selection = new StringBuilder("(").append(String.join(" OR ", clauses)).append(")");
        // Any album other than the all-files one has an id made of bucket ids joined by commas.
        // For example, id 12,34 adds AND (bucket_id=? OR bucket_id=?), and its arguments follow
        // the type arguments, in the same order as the placeholders.
        if (!Album.ALBUM_ID_ALL.equals(album.getId())) {
            String[] buckets = album.getId().split(",");
            List<String> bucketClauses = new ArrayList<>();
            for (String bucket : buckets) {
                bucketClauses.add("bucket_id=?");
                args.add(bucket);
            }
            selection.append(" AND (").append(String.join(" OR ", bucketClauses)).append(")");
        }
        // The cursor is closed on exit; a null cursor gives an empty list, and rows arrive in the
        // provider's default order because no sort is passed.
        try (Cursor cursor = activity.getContentResolver().query(MediaQuery.queryUri, MediaQuery.projection,
                selection.toString(), args.toArray(new String[0]), null)) {
            while (cursor != null && cursor.moveToNext()) {
                uris.add(Item.fromCursor(cursor).uri);
            }
        }
        return uris;
    }
}
