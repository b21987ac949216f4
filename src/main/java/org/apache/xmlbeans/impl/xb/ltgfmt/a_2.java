/*
 * The app's own string helper that the release build merged into this library package: b joins a
 * label and a number for the log.
 */
package org.apache.xmlbeans.impl.xb.ltgfmt;

public final class a_2 {

    private a_2() {
    }

    public static String b(String label, float value) {
        return label + value;
    }
}
