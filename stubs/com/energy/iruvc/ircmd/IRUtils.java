/*
 * Stand-in for the camera vendor SDK's IRUtils, its temperature calculations. The stand-in camera has no
 * factory correction tables: a picture's temperatures are already in degrees as measured, so the
 * correction handle is 0 (no correction). Only the members that the app calls are here.
 */
package com.energy.iruvc.ircmd;

import com.energy.iruvc.utils.CommonParams;

public class IRUtils {

    private IRUtils() {
    }

    /** The handle of the temperature correction data for a picture's tables and factory values; 0: none. */
    public static long getTemperatureCorrectionTempCalInfo(IRCMDType type, CommonParams.GainMode gainMode,
                                                           CommonParams.GainStatus gainStatus, short[] nucHighTable,
                                                           short[] nucLowTable, float factEms, float factTauHigh,
                                                           float factTauLow, float factTu) {
        return 0L;
    }
}
