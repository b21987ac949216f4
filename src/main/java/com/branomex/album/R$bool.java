/*
 * Holds one boolean resource key; read the flag through Resources.getBoolean.
 */
package com.branomex.album;

public final class R$bool {
    public static final int isReleaseVersion = 2131034116;

    private R$bool() {
    }
}
