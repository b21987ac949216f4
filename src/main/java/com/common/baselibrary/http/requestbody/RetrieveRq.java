/*
 * Carries only an email, in the same shape as EmailRequest.
 */
package com.common.baselibrary.http.requestbody;

public class RetrieveRq {
    public String email;

    public RetrieveRq(String email) {
        this.email = email;
    }
}
