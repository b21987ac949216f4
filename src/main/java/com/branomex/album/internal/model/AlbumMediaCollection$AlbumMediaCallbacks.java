/*
 * Callbacks for an album-media cursor load and for its reset.
 */
package com.branomex.album.internal.model;

import android.database.Cursor;

public interface AlbumMediaCollection$AlbumMediaCallbacks {
    void onAlbumMediaLoad(Cursor cursor);

    void onAlbumMediaReset();
}
