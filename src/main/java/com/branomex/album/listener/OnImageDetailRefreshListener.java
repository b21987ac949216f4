/*
 * Callback receiving a Context, a Uri with its path, and an OnRefreshAlbumListener the implementer
 * can call with a path and rename-result listener.
 */
package com.branomex.album.listener;

import android.content.Context;
import android.net.Uri;

public interface OnImageDetailRefreshListener {
    /**
     * onImageDetailRefresh
     *
     * @param context   Context
     * @param uri       Uri
     * @param path      String
     * @param listeners OnRefreshAlbumListener
     */
    void onImageDetailRefresh(Context context, Uri uri, String path, OnRefreshAlbumListener listeners);
}
