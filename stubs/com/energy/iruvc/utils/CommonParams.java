/*
 * Stand-in for the camera vendor SDK's CommonParams (single-IR UVC cameras): the parameter kinds of
 * the commands the app sends. Only the members that the app calls are here.
 */
package com.energy.iruvc.utils;

public class CommonParams {

    /** What a shutter (flat-field) run updates; B_UPDATE closes the shutter and recalibrates. */
    public enum UpdateOOCOrBType {
        B_UPDATE
    }

    /** Gain of the sensor: high gain for the lower temperature range, low gain for the hot range. */
    public enum GainStatus {
        HIGH_GAIN,
        LOW_GAIN
    }

    /** Device information the command channel reads back. */
    public enum DeviceInfoType {
        DEV_INFO_PRODUCT_NAME,
        DEV_INFO_SERIAL_NUMBER,
        DEV_INFO_FIRMWARE_VERSION,
        DEV_INFO_SYSTEM_CONFIG_VERSION
    }

    /** How the sensor's gain is chosen: GAIN_MODE_HIGH_LOW switches between the two gains. */
    public enum GainMode {
        GAIN_MODE_HIGH_LOW
    }
}
