/*
 * Callback receiving an ArrayList of Uris together with a type name string in one call.
 */
package com.branomex.album.listener;

import android.net.Uri;

import java.util.ArrayList;

public interface OnImageEditListener {
    /**
     * onImageEdit
     *
     * @param uriList  List&lt;Uri&gt;
     * @param typeName Type
     */
    void onImageEdit(ArrayList<Uri> uriList, String typeName);
}
