/*
 * Holds a single public email field, set once by the constructor.
 */
package com.common.baselibrary.http.requestbody;

public class EmailRequest {
    // 用户邮箱
    public String email;

    public EmailRequest(String email) {
        this.email = email;
    }
}
