/*
 * The album's picker entry: holds the screen that opens the picker, for the selection creator
 * (o2.TypefaceResultCallback) to start the album from and to get its result.
 */
package u3;

import android.app.Activity;
import android.content.Context;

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
