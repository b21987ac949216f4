/*
 * Stand-in for the hot-patch SDK's (Sophix, not served) patch manager under its release name, the receiver of
 * patch statistics: the SDK sends them to its server, which is not had here, so a() only logs them.
 */
package com.taobao.sophix;

import android.util.Log;

import app.patch.PatchStat;

public class p_2 {
    public void a(PatchStat stat) {
        Log.d("Sophix.Report", "not sent (no patch server): " + stat);
    }
}
