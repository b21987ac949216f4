/*
 * Holds what the attached camera reported about itself (firmware, system config parameters, serial number)
 * for the modules that show or compare it; empty while no camera has reported.
 */
package com.common.baselibrary.util;

public class PublicModuleInfoUtils {

    private static final PublicModuleInfoUtils INSTANCE = new PublicModuleInfoUtils();

    public String firmwareVersion = "";
    public String systemConfigParamsVersion = "";
    public String snCode = "";

    public static PublicModuleInfoUtils getInstance() {
        return INSTANCE;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getSystemConfigParamsVersion() {
        return systemConfigParamsVersion;
    }

    public String getSnCode() {
        return snCode;
    }
}
