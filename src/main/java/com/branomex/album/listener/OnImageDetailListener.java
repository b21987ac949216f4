/*
 * Callback that receives a media Uri together with its file path string.
 */
package com.branomex.album.listener;

import android.net.Uri;

public interface OnImageDetailListener {
    /**
     * onImageDetail
     *
     * @param uri  Uri
     * @param path String
     */
    void onImageDetail(Uri uri, String path);
}
