/*
 * Stand-in for the hot-patch SDK's (Sophix, not served) log level enum: the levels from most to least
 * verbose, compared by ordinal in app.patch.Logger.
 */
package com.taobao.sophix;

public enum LogLevel {
    V, D, I, W, E
}
