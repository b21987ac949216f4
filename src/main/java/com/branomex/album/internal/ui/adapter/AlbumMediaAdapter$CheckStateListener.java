/*
 * Told by the album grid's adapter whenever the selection changes.
 */
package com.branomex.album.internal.ui.adapter;

public interface AlbumMediaAdapter$CheckStateListener {
    void onUpdate();
}
