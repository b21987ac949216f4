/*
 * Holds the e-mail and password of a login.
 */
package com.common.baselibrary.http.requestbody;

public class LoginRequest {
    public String email;

    public String password;

    public LoginRequest(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
