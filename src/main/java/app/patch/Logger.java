/*
 * Filters messages against a configurable minimum level and writes them to the Android log under a
 * prefixed tag, joining optional key-value data onto the text; fullLogEnabled switches all output off.
 */
package app.patch;

import android.text.TextUtils;
import android.util.Log;

import com.taobao.sophix.LogLevel;

public abstract class Logger {
    public static boolean fullLogEnabled = true;
    public static LogLevel logLevel;

    public Logger() {
    }

    public static void verbose(String tag, String message, Object... data) {
        if (fullLogEnabled && isLoggable(LogLevel.V)) {
            Log.v(addTag(tag), formatMessage(message, data));
        }

    }

    public static void debug(String tag, String message, Object... data) {
        if (fullLogEnabled && isLoggable(LogLevel.D)) {
            Log.d(addTag(tag), formatMessage(message, data));
        }

    }

    public static void info(String tag, String message, Object... data) {
        if (fullLogEnabled && isLoggable(LogLevel.I)) {
            Log.i(addTag(tag), formatMessage(message, data));
        }

    }

    public static int warn(String tag, String message, Throwable error, Object... data) {
        // Returns the Log.w result, or 0 when the message is filtered out.
        return fullLogEnabled && isLoggable(LogLevel.W) ? Log.w(addTag(tag), formatMessage(message, data), error) : 0;
    }

    public static int error(String tag, String message, Throwable error, Object... data) {
        return fullLogEnabled && isLoggable(LogLevel.E) ? Log.e(addTag(tag), formatMessage(message, data), error) : 0;
    }

    public static boolean isLoggable(LogLevel level) {
        // A message passes when its level's ordinal is at least that of the configured level,
        // which starts as I.
        return level.ordinal() >= Logger.logLevel.ordinal();
    }

    public static String addTag(String tag) {
        // Null or empty tags are returned as is, without the prefix.
        return !TextUtils.isEmpty(tag) ? "Sophix." + tag : tag;
    }

    public static String formatMessage(String msg, Object... data) {
        StringBuilder sb = new StringBuilder();
        if (msg != null) {
            sb.append(" ");
            sb.append(msg);
        }

        int i;
        // Pairs up data as key: value, with null keys or values written as empty strings; for msg
        // "m" and data ("a", 1, "b"), the loop writes " m a: 1" and stops at i = 2.
        for(i = 0; i + 1 < data.length; i += 2) {
            sb.append(" ");
            Object key = data[i];
            Object obj = data[i + 1];
            StringBuilder keyValue = new StringBuilder();
            if (key == null) {
                key = "";
            }

            keyValue.append(key);
            keyValue.append(": ");
            if (obj == null) {
                obj = "";
            }

            keyValue.append(obj);
            sb.append(keyValue.toString());
        }

        // With an odd count, i ends on the last index, so the unpaired item is appended bare,
        // giving " m a: 1 b"; with no data nothing is added.
        if (i == data.length - 1) {
            sb.append(" ");
            sb.append(data[i]);
        }

        return sb.toString();
    }

    static {
        logLevel = LogLevel.I;
    }
}
