/*
 * Stand-in for the system's media provider (authority "media"), which Robolectric does not have:
 * the host's part, registered by the start command and the tests. It indexes the files of the
 * app's gallery folder (BaseApplication's DALVITRO_SAVE_DIR) anew on every call, keeping each
 * file's id while its path stays (a video's duration read from the stand-in encoders' container), and
 * answers the album's MediaStore calls from that index:
 * queries of the files / images / video tables (one row by id too), DISPLAY_NAME updates (the file
 * is renamed on disk, keeping its extension; a name another file has is refused), deletes (row and
 * file), opening a file, and the write / delete requests of Android 11 (a PendingIntent the user
 * would answer).
 */
package mediastore;

import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.branomex.album.MimeType;
import com.common.baselibrary.base.BaseApplication;
import com.energy.commonlibrary.encoder.StandInVideo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GalleryMediaStore extends ContentProvider {
    public static final String ACTION_REQUEST = "mediastore.action.REQUEST";
    private static final String TABLE = "files";

    private SQLiteDatabase db;
    private final Map<String, Long> ids = new HashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
                + " mime_type TEXT, media_type INTEGER, _size INTEGER, date_modified INTEGER, date_added INTEGER,"
                + " bucket_id TEXT, bucket_display_name TEXT, duration INTEGER, title TEXT)");
        return true;
    }

    /** The folder indexed: the gallery folder of the running app. */
    public static File galleryFolder() {
        BaseApplication app = BaseApplication.getInstance();
        return app == null || app.DALVITRO_SAVE_DIR == null ? null : new File(app.DALVITRO_SAVE_DIR);
    }

    private synchronized void sync() {
        db.delete(TABLE, null, null);
        File folder = galleryFolder();
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String mime = file.isFile() ? MimeType.ofFileName(file.getName()) : null;
            if (mime == null) {
                continue;
            }
            String path = file.getAbsolutePath();
            Long id = ids.get(path);
            if (id == null) {
                id = nextId++;
                ids.put(path, id);
            }
            ContentValues row = new ContentValues();
            row.put("_id", id);
            row.put("_data", path);
            row.put("_display_name", file.getName());
            row.put("title", file.getName().replaceFirst("\\.[^.]*$", ""));
            row.put("mime_type", mime);
            row.put("media_type", MimeType.isImage(mime) ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                    : MimeType.isVideo(mime) ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                    : MediaStore.Files.FileColumns.MEDIA_TYPE_DOCUMENT);
            row.put("_size", file.length());
            row.put("date_modified", file.lastModified() / 1000);
            row.put("date_added", file.lastModified() / 1000);
            row.put("bucket_id", String.valueOf(file.getParentFile().getAbsolutePath().toLowerCase().hashCode()));
            row.put("bucket_display_name", file.getParentFile().getName());
            row.put("duration", MimeType.isVideo(mime) ? durationMs(file) : 0);
            db.insert(TABLE, null, row);
        }
    }

    /** The length of a video the stand-in encoders wrote (StandInVideo), 0 for any other file. */
    private static long durationMs(File file) {
        try {
            return StandInVideo.read(file).getDurationMs();
        } catch (IOException e) {
            return 0;
        }
    }

    /** The uri's table and id as a WHERE clause (null = every row) with its arguments appended. */
    private static String where(Uri uri, String selection, String[] selectionArgs, List<String> args) {
        List<String> clauses = new ArrayList<>();
        if (!TextUtils.isEmpty(selection)) {
            clauses.add("(" + selection + ")");
            if (selectionArgs != null) {
                for (String arg : selectionArgs) {
                    args.add(arg);
                }
            }
        }
        List<String> segments = uri.getPathSegments();
        if (segments.contains("images")) {
            clauses.add("media_type=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        } else if (segments.contains("video")) {
            clauses.add("media_type=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        }
        String last = uri.getLastPathSegment();
        if (last != null && TextUtils.isDigitsOnly(last)) {
            clauses.add("_id=?");
            args.add(last);
        }
        return clauses.isEmpty() ? null : TextUtils.join(" AND ", clauses);
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        sync();
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        return db.query(TABLE, projection, where, args.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public synchronized String getType(Uri uri) {
        try (Cursor cursor = query(uri, new String[]{"mime_type"}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("the album adds no media");
    }

    /** Renames the rows' files for a new DISPLAY_NAME; other columns are recomputed from the files. */
    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String newName = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        if (newName == null) {
            return 0;
        }
        int renamed = 0;
        for (String path : paths(uri, selection, selectionArgs)) {
            File file = new File(path);
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            String extension = dot < 0 ? "" : name.substring(dot);
            String target = newName.toLowerCase().endsWith(extension.toLowerCase()) ? newName : newName + extension;
            File renamedFile = new File(file.getParentFile(), target);
            if (renamedFile.exists() && !renamedFile.equals(file)) {
                throw new IllegalStateException("Another file has the name " + target);
            }
            if (file.renameTo(renamedFile)) {
                ids.put(renamedFile.getAbsolutePath(), ids.remove(file.getAbsolutePath()));
                renamed++;
            }
        }
        return renamed;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int deleted = 0;
        for (String path : paths(uri, selection, selectionArgs)) {
            if (new File(path).delete()) {
                ids.remove(path);
                deleted++;
            }
        }
        return deleted;
    }

    private List<String> paths(Uri uri, String selection, String[] selectionArgs) {
        List<String> paths = new ArrayList<>();
        try (Cursor cursor = query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        }
        return paths;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> paths = paths(uri, null, null);
        if (paths.isEmpty()) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(new File(paths.get(0)), ParcelFileDescriptor.parseMode(mode));
    }

    /** create_write_request / create_delete_request / ...: the confirmation the user would answer. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Intent intent = new Intent(ACTION_REQUEST).putExtra("method", method);
        if (extras != null) {
            intent.putExtras(extras);
        }
        Bundle result = new Bundle();
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        return result;
    }
}
