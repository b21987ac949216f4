/*
 * Told by the album grid's adapter when a cell is opened (tapped with preview enabled).
 */
package com.branomex.album.internal.ui.adapter;

import com.branomex.album.internal.entity.Album;
import com.branomex.album.internal.entity.Item;

public interface AlbumMediaAdapter$OnMediaClickListener {
    void onMediaClick(Album album, Item item, int adapterPosition);
}
