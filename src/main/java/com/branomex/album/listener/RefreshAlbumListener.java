/*
 * Single-method callback with no arguments; AlbumActivity implements it to reload album index 0.
 */
package com.branomex.album.listener;

public interface RefreshAlbumListener {
    /**
     * refreshAlbumOnly
     */
    void refreshAlbumOnly();
}
