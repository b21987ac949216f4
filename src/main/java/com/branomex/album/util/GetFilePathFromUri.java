/*
 * The absolute path of a file or content uri, or null.
 */
package com.branomex.album.util;

import android.content.Context;
import android.net.Uri;

public final class GetFilePathFromUri {
    private GetFilePathFromUri() {
    }

    public static String getFileAbsolutePath(Context context, Uri uri) {
        return com.google.common.util.concurrent.c_2.w(context, uri);
    }
}
