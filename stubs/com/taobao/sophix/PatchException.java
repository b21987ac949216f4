/*
 * Stand-in for the hot-patch SDK's (Sophix, not served) exception: a failure that carries the status code
 * that the patch listener is told; getCode() returns that code.
 */
package com.taobao.sophix;

public class PatchException extends Exception {
    private final int code;

    public PatchException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
