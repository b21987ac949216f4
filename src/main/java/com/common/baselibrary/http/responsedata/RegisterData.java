/*
 * Stands alone rather than extending BaseData, so it declares its own errno and msg next to the
 * returned code.
 */
package com.common.baselibrary.http.responsedata;

import app.common.CommonUtils2;

import com.google.gson.annotations.SerializedName;

public class RegisterData {

    @SerializedName("errno")
    public Integer errno;

    @SerializedName("msg")
    public String msg;

    @SerializedName("code")
    public String code;

    @Override
    public String toString() {
        // Appends errno and msg to the builder, then passes the builder, code and the closing "'}"
        // to CommonUtils2.concatToString.
        return CommonUtils2.concatToString(new StringBuilder("RegisterData{errno=").append(errno).append(", msg='")
                .append(msg).append("', code='"), code, "'}");
    }
}
