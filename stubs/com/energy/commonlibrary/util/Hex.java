/*
 * Stand-in for the camera vendor's Hex (com.energy.commonlibrary, not served): bytes as lower-case
 * hexadecimal text.
 */
package com.energy.commonlibrary.util;

public class Hex {

    public static String encodeHexStr(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                text.append(String.format("%02x", b & 0xFF));
            }
        }
        return text.toString();
    }
}
