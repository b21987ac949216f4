/*
 * Holds the code, email and new password for a password update, plus a flag.
 */
package com.common.baselibrary.http.requestbody;

public class UpdatePasswordRq {
    public String code;
    public String email;
    public String newPassword;
    /**
     * 标识是否是忘记密码
     */
    public boolean isFindPassword;

    public UpdatePasswordRq(String code, String email, String newPassword) {
        this.code = code;
        this.email = email;
        this.newPassword = newPassword;
        // The flag is always true after construction; a false value can only be set on the public
        // field afterwards.
        this.isFindPassword = true;
    }
}
