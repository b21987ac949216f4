/*
 * The app's own small string helpers, which the release build placed in this package: e joins a
 * number between two pieces, as in "(" + 42 + "%)".
 */
package com.umeng.analytics.pro;

public class a0_2 {

    public static String e(int n, String pre, String post) {
        return pre + n + post;
    }
}
