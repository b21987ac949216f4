/*
 * Sharing and deleting the album's media by uri.
 */
package com.branomex.album.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

public final class MediaFileUtils {
    /** Request code of the system's delete confirmation; the album screens reload on its result. */
    public static final int REQUEST_DELETE = 1000;

    private MediaFileUtils() {
    }

    /** Offers the uris to other apps: ACTION_SEND for one, ACTION_SEND_MULTIPLE for several. */
    public static void shareUris(Activity activity, ArrayList<Uri> uris) {
        if (uris == null || uris.isEmpty()) {
            return;
        }
        Intent intent;
        if (uris.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
            String type = activity.getContentResolver().getType(uris.get(0));
            intent.setType(TextUtils.isEmpty(type) ? "*/*" : type);
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            intent.setType("*/*");
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Deletes the uris' media (rows and files). True when all are gone now; false when the system
     * must ask the user first (Android 11 and later, media of another app): then a delete request
     * is started for REQUEST_DELETE and the caller hears of it in onActivityResult.
     */
    public static boolean deleteUris(Activity activity, ArrayList<Uri> uris) {
        ContentResolver resolver = activity.getContentResolver();
        ArrayList<Uri> refused = new ArrayList<>();
        for (Uri uri : uris) {
            String path = GetFilePathFromUri.getFileAbsolutePath(activity, uri);
            try {
                resolver.delete(uri, null, null);
                if (path != null && new File(path).exists()) {
                    new File(path).delete();
                }
            } catch (SecurityException e) {
                refused.add(uri);
            }
        }
        if (refused.isEmpty()) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PendingIntent request = MediaStore.createDeleteRequest(resolver, refused);
            try {
                activity.startIntentSenderForResult(request.getIntentSender(), REQUEST_DELETE, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                return false;
            }
        }
        return false;
    }
}
