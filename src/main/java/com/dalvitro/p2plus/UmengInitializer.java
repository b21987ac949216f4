/*
 * Initializes Umeng analytics for phones with the application context and the CHINA channel, but
 * only when the isReleaseVersion boolean resource is true; otherwise it does nothing.
 */
package com.dalvitro.p2plus;

import com.common.baselibrary.base.BaseApplication;
import com.umeng.commonsdk.UMConfigure;

public abstract class UmengInitializer {
    public static void initUmeng() {
        if (BaseApplication.getInstance().getResources().getBoolean(R.bool.isReleaseVersion)) {
            UMConfigure.init(BaseApplication.getInstance().getApplicationContext(),
                    "YOUR_UMENG_APP_KEY",
                    "CHINA", UMConfigure.DEVICE_TYPE_PHONE, "");
        }
    }
}
