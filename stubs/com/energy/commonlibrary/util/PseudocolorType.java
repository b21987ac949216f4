/*
 * Stand-in for the camera vendor SDK's PseudocolorType: the palettes its image library can colour a
 * thermal image with. getValue is the name the app stores in its settings. Only the members that the
 * app calls are here; the colours of each palette are in LibIRProcess.
 */
package com.energy.commonlibrary.util;

public enum PseudocolorType {
    /** White hot: cold black, hot white. */
    YP0100("YP0100"),
    /** Black hot: cold white, hot black. */
    YP0200("YP0200"),
    /** Iron: black, blue, purple, red, orange, yellow, white. */
    YP0300("YP0300"),
    /** Rainbow: blue, cyan, green, yellow, red. */
    YP0400("YP0400"),
    /** Red hot: black, dark red, red, yellow, white. */
    YP0500("YP0500");

    private final String value;

    PseudocolorType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
