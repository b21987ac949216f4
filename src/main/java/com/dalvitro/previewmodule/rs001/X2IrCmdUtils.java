/*
 * Camera command helpers of the single-IR cameras: the camera's gain status as a thermal JPEG stores
 * it (0 high gain, 1 low gain; high when no camera answers).
 */
package com.dalvitro.previewmodule.rs001;

import com.energy.iruvc.ircmd.IRCMD;
import com.energy.iruvc.utils.CommonParams;

public class X2IrCmdUtils {

    public static int getFactStatusGain(IRCMD ircmd) {
        if (ircmd == null) {
            return 0;
        }
        return ircmd.getGainStatus() == CommonParams.GainStatus.LOW_GAIN ? 1 : 0;
    }
}
