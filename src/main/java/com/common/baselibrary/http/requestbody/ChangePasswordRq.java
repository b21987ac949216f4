/*
 * Holds the original and new passwords as public fields for a password change.
 */
package com.common.baselibrary.http.requestbody;

public class ChangePasswordRq {
    public String oriPassword;

    public String newPassword;

    /**
     * The constructor takes the new password first and the original second, which is the reverse
     * of the field order above.
     */
    public ChangePasswordRq(String newPassword, String oriPassword) {
        this.newPassword = newPassword;
        this.oriPassword = oriPassword;
    }
}
