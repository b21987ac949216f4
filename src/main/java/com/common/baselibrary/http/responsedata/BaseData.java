/*
 * Common errno and msg fields, inherited by the response models BannersData and LoginData.
 */
package com.common.baselibrary.http.responsedata;

import com.google.gson.annotations.SerializedName;

public class BaseData {

    /**
     * Boxed Integer, so errno stays null rather than 0 when the key is missing.
     */
    @SerializedName("errno")
    public Integer errno;

    @SerializedName("msg")
    public String msg;
}
