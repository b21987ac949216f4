/*
 * Told by the album-folder list which row was picked.
 */
package com.branomex.album.internal.ui.adapter;

public interface AlbumsAdapter$OnAlbumPathItemClickListener {
    void onAlbumPathItemClick(int position);
}
