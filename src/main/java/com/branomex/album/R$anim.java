/*
 * Maps the two action-sheet animation names to int resource identifiers for Android lookup.
 */
package com.branomex.album;

public final class R$anim {
    public static final int actionsheet_dialog_in = 2130771980;
    public static final int actionsheet_dialog_out = 2130771981;

    private R$anim() {
    }
}
