/*
 * Stand-in for the hot-patch SDK's (Sophix, not served) patch manager, the receiver of patch statistics:
 * the SDK sends them to its server, which is not had here, so report() only logs them.
 */
package com.taobao.sophix;

import android.util.Log;

import app.patch.PatchStat;

public class PatchManager {
    public void report(PatchStat stat) {
        Log.d("Sophix.Report", "not sent (no patch server): " + stat);
    }
}
