package com.branomex.album.listener;

import android.app.Activity;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Callback for selected items.
 */

public interface OnSelectedListener {
    /**
     * onSelected
     *
     * @param activity Activity
     * @param uriList  List&lt;Uri&gt;
     * @param pathList List&lt;String&gt;
     */
    void onSelected(
            Activity activity, @NonNull List<Uri> uriList, @NonNull List<String> pathList);
}
