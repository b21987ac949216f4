/*
 * Told by the key-driven list's adapter when a file row or a month row is clicked.
 */
package com.branomex.album.internal.ui.adapter;

import com.branomex.album.internal.entity.Album;
import com.branomex.album.internal.entity.Item;

public interface SimpleAlbumMediaAdapter$OnMediaClickListener {
    void onMediaClick(Album album, Item item, int adapterPosition);

    void onMonthDirectoryClick(Album album, String monthPath);
}
