/*
 * Stand-in for the hot-patch SDK's (Sophix, not served) log level enum, under its release name: the levels
 * from most to least verbose, compared by ordinal in app.patch.Logger.
 */
package com.taobao.sophix;

public enum s$a {
    V, D, I, W, E
}
