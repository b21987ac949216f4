/*
 * Gson model for a login response, adding user fields to BaseData.
 */
package com.common.baselibrary.http.responsedata;

import com.google.gson.annotations.SerializedName;

public class LoginData extends BaseData {

    @SerializedName("headId")
    public String headId;

    @SerializedName("token")
    public String token;

    @SerializedName("userName")
    public String userName;

    /**
     * The JSON key "email" is stored in userAccount, so code reading the account must use this
     * field name.
     */
    @SerializedName("email")
    public String userAccount;
}
