/*
 * Callbacks for an album cursor load, with a call count, and for reset.
 */
package com.branomex.album.internal.model;

import android.database.Cursor;

public interface AlbumCollection$AlbumCallbacks {
    void onAlbumLoad(Cursor cursor, int invokeTimes);

    void onAlbumReset();
}
