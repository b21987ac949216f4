/*
 * Gson model for a banner list response, adding a list of images to the errno and msg fields
 * inherited from BaseData.
 */
package com.common.baselibrary.http.responsedata;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannersData extends BaseData {

    @SerializedName("banners")
    public List<ImageData> banners;

    public static class ImageData {
        @SerializedName("bannerId")
        public String bannerId;
        @SerializedName("md5")
        public String md5;
        @SerializedName("ossUrl")
        public String ossUrl;
        @SerializedName("jump")
        public String jump;
        public int imageId;
    }
}
