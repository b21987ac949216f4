/*
 * The album's log output; the default writes to logcat.
 */
package spec;

import android.util.Log;

public class Logger {
    public void logD(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public void logE(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public void logE(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
