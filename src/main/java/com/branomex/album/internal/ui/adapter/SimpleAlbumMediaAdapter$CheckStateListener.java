/*
 * Told by the key-driven list's adapter whenever the selection changes.
 */
package com.branomex.album.internal.ui.adapter;

public interface SimpleAlbumMediaAdapter$CheckStateListener {
    void onUpdate();
}
