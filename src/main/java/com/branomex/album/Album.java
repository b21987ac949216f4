/*
 * The album's picker entry: holds the screen that opens the picker, for the selection creator
 * (SelectionCreator) to start the album from and to get its result.
 */
package com.branomex.album;

import android.app.Activity;
import android.content.Context;
import com.branomex.album.SelectionCreator;

public final class Album {
    public final Context context;
    public final Activity activity;

    private Album(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public static Album create(Context context, Activity activity) {
        return new Album(context, activity);
    }
}
