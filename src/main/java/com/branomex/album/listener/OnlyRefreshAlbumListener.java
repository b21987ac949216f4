/*
 * Callback that hands over a RefreshAlbumListener so the receiver can trigger refreshAlbumOnly
 * later.
 */
package com.branomex.album.listener;

public interface OnlyRefreshAlbumListener {
    /**
     * onlyRefreshAlbumCallback
     *
     * @param callback RefreshAlbumListener
     */
    void onlyRefreshAlbumCallback(RefreshAlbumListener callback);
}
