/*
 * Stand-in for Umeng's analytics agent (com.umeng.analytics, not served here). No analytics data is
 * collected or sent, so there is nothing to save before the process is killed.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    /** Called before the app kills its own process; the stand-in keeps no pending data. */
    public static void onKillProcess(Context context) {
    }
}
