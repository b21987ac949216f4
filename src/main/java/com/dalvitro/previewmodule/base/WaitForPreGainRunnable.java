/*
 * Switches the camera's gain on a worker thread. The camera needs its previous gain to settle before
 * it takes a new one: gainTime is when the previous switch was made (SystemClock.elapsedRealtime), and
 * the runnable waits until SETTLE_MS have passed since then before it sends the new gain.
 */
package com.dalvitro.previewmodule.base;

import android.os.SystemClock;

import com.blankj.utilcode.util.LogUtils;
import com.energy.iruvc.ircmd.IRCMD;
import com.energy.iruvc.utils.CommonParams;

public class WaitForPreGainRunnable implements Runnable {

    public static final long SETTLE_MS = 1000L;

    public final IRCMD ircmd;
    public final CommonParams.GainStatus gainStatus;
    public final long gainTime;

    public WaitForPreGainRunnable(IRCMD ircmd, CommonParams.GainStatus gainStatus, long gainTime) {
        this.ircmd = ircmd;
        this.gainStatus = gainStatus;
        this.gainTime = gainTime;
    }

    @Override
    public void run() {
        if (ircmd == null || gainStatus == null) {
            LogUtils.e("WaitForPreGainRunnable: no camera or no gain");
            return;
        }
        long wait = gainTime + SETTLE_MS - SystemClock.elapsedRealtime();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                return;
            }
        }
        int result = ircmd.setGainStatus(gainStatus);
        LogUtils.d("gain " + gainStatus + " result " + result + ", the camera reads " + ircmd.getGainStatus());
    }
}
