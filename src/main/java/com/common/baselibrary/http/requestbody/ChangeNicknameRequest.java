/*
 * Holds one public userName, set by the constructor, for a nickname change.
 */
package com.common.baselibrary.http.requestbody;

public class ChangeNicknameRequest {
    public String userName;

    public ChangeNicknameRequest(String userName) {
        this.userName = userName;
    }
}
