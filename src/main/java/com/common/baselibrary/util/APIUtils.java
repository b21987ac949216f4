/*
 * Requests to the version/update server. checkFileUdpateInfo asks which file (app, firmware or
 * system config, told apart by tenantAppId and channelCode) is newest for the given current version;
 * the answer is the JSON that UpdateHelper reads as UpdateInfoBean. The server address is a setting:
 * the MMKV key UPDATE_SERVER_URL when it is set, else the string resource update_server_url (a
 * loopback address), so a test or a local server can be pointed at without a code change.
 */
package com.common.baselibrary.util;

import com.blankj.utilcode.util.Utils;
import com.common.baselibrary.R;
import com.dalvitro.updatelibrary.http.Api;
import com.dalvitro.updatelibrary.http.TtitCallback;

import java.util.HashMap;

public class APIUtils {

    /** MMKV key that overrides the update server's base address (for example http://127.0.0.1:18090). */
    public static final String KEY_UPDATE_SERVER_URL = "UPDATE_SERVER_URL";

    /** Path of the version check on the update server; a GET with the parameters in the query. */
    public static final String CHECK_FILE_UPDATE_INFO_PATH = "/update/checkFileUpdateInfo";

    private APIUtils() {
    }

    /**
     * The update server's base address, without a trailing slash.
     */
    public static String getUpdateServerUrl() {
        String url = MMKVUtil.getInstance().getString(KEY_UPDATE_SERVER_URL,
                Utils.getApp().getString(R.string.update_server_url));
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /**
     * Sends GET {server}/update/checkFileUpdateInfo?tenantAppId=..&version=..&channelCode=..; the
     * callback gets the response body, or the transport error, on OkHttp's thread.
     */
    public static void checkFileUdpateInfo(String tenantAppId, String version, String channelCode, TtitCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("tenantAppId", tenantAppId);
        params.put("version", version);
        params.put("channelCode", channelCode);
        Api.config(getUpdateServerUrl() + CHECK_FILE_UPDATE_INFO_PATH, params).getRequest("", callback);
    }
}
