/*
 * The app's own static helpers that the release build merged into this library class. The album
 * part: a content uri's file path (w), sharing uris (Y) and deleting them (o). The palette part: z
 * lists the palettes a screen offers, B finds the palette a stored value names (the default palette
 * YP0100 when it names none); y gives the code a thermal JPEG stores for a palette, A and L the palette
 * of a stored code in the current and in the first file format.
 */
package com.google.common.util.concurrent;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.common.baselibrary.R;
import com.energy.commonlibrary.util.PseudocolorType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pseudocolor.PseudoColorItem;

public final class c_2 {
    /** Request code of the system's delete confirmation; the album screens reload on its result. */
    public static final int REQUEST_DELETE = 1000;

    private c_2() {
    }

    /** The file path of a content uri (its _data column), the path of a file uri, else null. */
    public static String w(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    /** Offers the uris to other apps: ACTION_SEND for one, ACTION_SEND_MULTIPLE for several. */
    public static void Y(Activity activity, ArrayList<Uri> uris) {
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
    public static boolean o(Activity activity, ArrayList<Uri> uris) {
        ContentResolver resolver = activity.getContentResolver();
        ArrayList<Uri> refused = new ArrayList<>();
        for (Uri uri : uris) {
            String path = w(activity, uri);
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

    /** The palettes in the order shown; the same for the dual-light camera's images. */
    public static List<PseudoColorItem> z(Context context, boolean isDual) {
        List<PseudoColorItem> items = new ArrayList<>();
        items.add(new PseudoColorItem(context.getString(R.string.pseudo_white_hot), PseudocolorType.YP0100));
        items.add(new PseudoColorItem(context.getString(R.string.pseudo_black_hot), PseudocolorType.YP0200));
        items.add(new PseudoColorItem(context.getString(R.string.pseudo_iron), PseudocolorType.YP0300));
        items.add(new PseudoColorItem(context.getString(R.string.pseudo_rainbow), PseudocolorType.YP0400));
        items.add(new PseudoColorItem(context.getString(R.string.pseudo_red_hot), PseudocolorType.YP0500));
        return items;
    }

    public static PseudocolorType B(String value) {
        for (PseudocolorType type : PseudocolorType.values()) {
            if (type.getValue().equals(value)) {
                return type;
            }
        }
        return PseudocolorType.YP0100;
    }

    /** The palette code of the current thermal JPEG format: the number in the palette's name (YP0300: 3). */
    public static int y(String value) {
        PseudocolorType type = B(value);
        return Integer.parseInt(type.getValue().substring(2, 4));
    }

    /** The palette of a code of the current format (YP0100 for an unknown code). */
    public static PseudocolorType A(int code) {
        for (PseudocolorType type : PseudocolorType.values()) {
            if (y(type.getValue()) == code) {
                return type;
            }
        }
        return PseudocolorType.YP0100;
    }

    /** The palette of a code of the first format, the palette's index from 0 (YP0100 for an unknown code). */
    public static PseudocolorType L(int code) {
        PseudocolorType[] types = PseudocolorType.values();
        return code >= 0 && code < types.length ? types[code] : PseudocolorType.YP0100;
    }
}
