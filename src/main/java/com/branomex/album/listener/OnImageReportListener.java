/*
 * Callback receiving an ArrayList of Uris along with one path string, in a single call.
 */
package com.branomex.album.listener;

import android.net.Uri;

import java.util.ArrayList;

public interface OnImageReportListener {
    /**
     * onImageReport
     *
     * @param uriArrayList Array
     * @param path         String
     */
    void onImageReport(ArrayList<Uri> uriArrayList, String path);
}
