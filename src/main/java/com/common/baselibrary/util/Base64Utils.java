/*
 * Base64 of a string's UTF-8 bytes and back, as the account screens keep the remembered password
 * in storage.
 */
package com.common.baselibrary.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Utils {

    private Base64Utils() {
    }

    /** Base64 (no line breaks) of str; an empty or null str gives "". */
    public static String getBase64(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The string whose Base64 is str; an empty or null str, or one that is no Base64, gives "". */
    public static String getFromBase64(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            return new String(Base64.decode(str, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
