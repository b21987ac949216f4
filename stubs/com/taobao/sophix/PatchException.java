/*
 * Stand-in for the hot-patch SDK's (Sophix, not served) exception under its release name: a failure that
 * carries the status code that the patch listener is told; a() returns that code.
 */
package com.taobao.sophix;

public class w_2 extends Exception {
    private final int code;

    public w_2(int code, String message) {
        super(message);
        this.code = code;
    }

    public int a() {
        return code;
    }
}
