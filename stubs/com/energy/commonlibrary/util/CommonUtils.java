/*
 * Stand-in for the camera vendor's CommonUtils (com.energy.commonlibrary, not served): the text of
 * command buffers and the app's version name. Only the members the built files call are here.
 */
package com.energy.commonlibrary.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.nio.charset.StandardCharsets;

public class CommonUtils {

    /** The ASCII text of the buffer, up to its first zero byte. */
    public static String byteToString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        int n = 0;
        while (n < bytes.length && bytes[n] != 0) {
            n++;
        }
        return new String(bytes, 0, n, StandardCharsets.US_ASCII).trim();
    }

    /** The bytes as hexadecimal digits, high byte first (a 2-byte id 0x1A2B reads "1A2B"). */
    public static String byteToArray(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                text.append(String.format("%02X", b & 0xFF));
            }
        }
        return text.toString();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
