/*
 * Stand-in for the camera vendor's native EncryptUtil (a JNI library that is not available): it hands out an
 * AES/CBC key, transformation and IV. Here they are derived from the app's package name, so each install of
 * the same app gets the same values, as the native library's built-in ones would be.
 */
package com.energy.commonlibrary.encrypt;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtil {

    private static byte[] digest = new byte[32];

    public static void init(Context context) {
        try {
            digest = MessageDigest.getInstance("SHA-256").digest(context.getPackageName().getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(int from, int to) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < to; i++) {
            sb.append(String.format("%02x", digest[i]));
        }
        return sb.toString();
    }

    public static String getEncrptKeyFromNative() {
        return hex(0, 8);
    }

    public static String getEncrptyTransformationFromNative() {
        return "AES/CBC/PKCS5Padding";
    }

    public static String getEncrptyIVCBCFromNative() {
        return hex(8, 16);
    }
}
