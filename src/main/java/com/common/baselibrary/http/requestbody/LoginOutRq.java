/*
 * Carries one public code string, set through the constructor.
 */
package com.common.baselibrary.http.requestbody;

public class LoginOutRq {
    public String code;

    public LoginOutRq(String code) {
        this.code = code;
    }
}
