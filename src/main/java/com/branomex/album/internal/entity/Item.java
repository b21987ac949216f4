/*
 * One row of the album's media cursor: a media file (its content uri, MIME type, display name,
 * size, duration and path) or a date header row. Header rows carry a negative _id and their label
 * in the date_modified column; viewType tells the two apart. Items are equal when their uris are.
 */
package com.branomex.album.internal.entity;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.branomex.album.MimeType;

public class Item implements Parcelable {
    /** View type of a date (day or month) header row. */
    public static final int VIEW_TYPE_DATE = 4;
    /** View type of a media file row. */
    public static final int VIEW_TYPE_MEDIA = 2;

    public final long id;
    public final String mimeType;
    public final Uri uri;
    public final String name;
    public final long size;
    /** In milliseconds; 0 when the store has none. */
    public final long duration;
    public final String path;

    public Item(long id, String mimeType, String name, long size, long duration, String path) {
        this.id = id;
        this.mimeType = mimeType;
        this.name = name;
        this.size = size;
        this.duration = duration;
        this.path = path;
        Uri contentUri;
        if (MimeType.isImage(mimeType)) {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (MimeType.isVideo(mimeType)) {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            contentUri = MediaStore.Files.getContentUri("external");
        }
        this.uri = ContentUris.withAppendedId(contentUri, id);
    }

    protected Item(Parcel in) {
        id = in.readLong();
        mimeType = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
        name = in.readString();
        size = in.readLong();
        duration = in.readLong();
        path = in.readString();
    }

    /** The media file at the cursor's row. */
    public static Item fromCursor(Cursor cursor) {
        return new Item(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)),
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)),
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)),
                cursor.getLong(cursor.getColumnIndexOrThrow("duration")),
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)));
    }

    /** VIEW_TYPE_DATE for a header row (negative _id), VIEW_TYPE_MEDIA for a file. */
    public static int viewType(Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)) < 0
                ? VIEW_TYPE_DATE : VIEW_TYPE_MEDIA;
    }

    public Uri getContentUri() {
        return uri;
    }

    public String getFilePath() {
        return path;
    }

    public String filePath() {
        return path;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Item && uri.equals(((Item) obj).uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }

    @Override
    public String toString() {
        return "Item{" + uri + ", " + name + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(mimeType);
        dest.writeParcelable(uri, 0);
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeString(path);
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel source) {
            return new Item(source);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
