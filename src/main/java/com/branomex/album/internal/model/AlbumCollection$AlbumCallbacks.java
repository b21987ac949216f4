/*
 * Callbacks for an album cursor load, passing the selected album's position, and for reset.
 */
package com.branomex.album.internal.model;

import android.database.Cursor;

public interface AlbumCollection$AlbumCallbacks {
    void onAlbumLoad(Cursor cursor, int position);

    void onAlbumReset();
}
