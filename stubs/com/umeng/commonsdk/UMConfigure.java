/*
 * Stand-in for the Umeng analytics SDK's configuration entry (not served): init() records that analytics was
 * initialised; no data leaves the device.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static boolean initialized;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        initialized = true;
    }
}
