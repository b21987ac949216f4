/*
 * Entry points of the album module for other screens. startAlbumFromActivity opens the album grid
 * (com.branomex.album.ui.AlbumActivity) for a result; the activity is named by class name, so this
 * class compiles and links without the album's classes.
 */
package com.common.baselibrary.util;

import android.app.Activity;
import android.content.Intent;

public class AlbumUtil {

    public static final String ALBUM_ACTIVITY = "com.branomex.album.ui.AlbumActivity";

    /** Starts the album; its result comes back to activity.onActivityResult with requestCode. */
    public static void startAlbumFromActivity(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClassName(activity, ALBUM_ACTIVITY);
        activity.startActivityForResult(intent, requestCode);
    }
}
