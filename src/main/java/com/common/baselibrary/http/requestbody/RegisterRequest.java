/*
 * Holds a new account: the user name (the e-mail at first), the e-mail, the password and the code
 * that was sent to the e-mail.
 */
package com.common.baselibrary.http.requestbody;

public class RegisterRequest {
    public String userName;

    public String email;

    public String password;

    public String code;

    public RegisterRequest(String userName, String email, String password, String code) {
        this.userName = userName;
        this.email = email;
        this.password = password;
        this.code = code;
    }
}
