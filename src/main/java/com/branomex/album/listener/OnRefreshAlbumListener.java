/*
 * Callback taking a path plus a RenameFileResultListener, through which the outcome is reported.
 */
package com.branomex.album.listener;

public interface OnRefreshAlbumListener {
    /**
     * refreshAlbum
     *
     * @param path     String
     * @param listener RenameFileResultListener
     */
    void refreshAlbum(String path, RenameFileResultListener listener);
}
