/*
 * The runtime permissions the app asks for.
 */
package com.common.baselibrary.util;

import android.Manifest;
import android.os.Build;

/**
 * Lists the runtime permissions the app asks for: the media or storage pair, chosen by Android
 * version, and, through allPermissions, camera and microphone as well.
 */
public class PermissionHelper {

    public static String[] getWritePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    public static String[] allPermissions() {
        String[] write = getWritePermission();
        // Two slots longer than the pair, so camera and audio always take the last two; four
        // entries on every version.
        String[] all = new String[write.length + 2];
        System.arraycopy(write, 0, all, 0, write.length);
        all[write.length] = Manifest.permission.CAMERA;
        all[write.length + 1] = Manifest.permission.RECORD_AUDIO;
        return all;
    }
}
