/*
 * Typed access to the app's default MMKV store.
 */
package com.common.baselibrary.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.common.baselibrary.http.responsedata.LoginData;
import com.tencent.mmkv.MMKV;

public class MMKVUtil {

    private static final MMKVUtil INSTANCE = new MMKVUtil();

    public static MMKVUtil getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return MMKV.defaultMMKV().decodeBool(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public String getString(String key, String defaultValue) {
        return MMKV.defaultMMKV().decodeString(key, defaultValue);
    }

    public void putString(String key, String value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    /** A JSON text kept under key; "" when there is none. */
    public String getJsonString(String key) {
        return MMKV.defaultMMKV().decodeString(key, "");
    }

    public void putJsonString(String key, String json) {
        MMKV.defaultMMKV().encode(key, json);
    }

    /** The text kept Base64-encoded under key; "" when there is none. */
    public String getBase64String(String key) {
        return Base64Utils.getFromBase64(MMKV.defaultMMKV().decodeString(key, ""));
    }

    /** Keeps value Base64-encoded under key ("" for an empty value). */
    public void putBase64String(String key, String value) {
        MMKV.defaultMMKV().encode(key, Base64Utils.getBase64(value));
    }

    /** The logged-in user kept as JSON under user_info_key; null when nobody is logged in. */
    public LoginData getUserInfo() {
        String json = getJsonString("user_info_key");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GsonUtils.fromJson(json, LoginData.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public float getFloat(String key, float defaultValue) {
        return MMKV.defaultMMKV().decodeFloat(key, defaultValue);
    }

    public void putFloat(String key, float value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public int getInt(String key, int defaultValue) {
        return MMKV.defaultMMKV().decodeInt(key, defaultValue);
    }
}
