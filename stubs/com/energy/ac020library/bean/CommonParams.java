/*
 * Stand-in for the dual-light camera SDK's CommonParams (com.energy.ac020library, not had here): the
 * parameter kinds of the commands the app sends to the dual-light (P2L-D / P4) camera. Only the members
 * that the app calls are here.
 */
package com.energy.ac020library.bean;

public class CommonParams {

    /** Device information that basicDeviceInfoGet reads. */
    public enum DeviceInfoType {
        TYPE_DEVICE_SN,
        TYPE_FIRMWARE_VERSION,
        TYPE_CUSTOMER_ID,
        TYPE_VENDOR_ID,
        TYPE_PRODUCT_ID,
        TYPE_DEVICE_NAME,
        TYPE_DEVICE_PN,
        TYPE_DEVICE_SYSTEM_VERSION,
        TYPE_WHOLE_DATA_VERSION
    }

    /** Files stored in the camera. */
    public enum SdFilePath {
        /** The fusion calibration data (how the visible image lies over the thermal one). */
        DEFAULT_DATA_DUAL_FUSION("/data/dual_fusion_data.bin");

        private final String value;

        SdFilePath(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** What a manual shutter (FFC) run updates. */
    public enum FFCShutterBehaviorMode {
        ONLY_B_UPDATE
    }

    /** Live values that advDeviceRealtimeStatusGet reads. */
    public enum RealtimeStatusType {
        /** The thermal sensor's own temperature, in hundredths of a degree Celsius. */
        ADV_IR_SENSOR_VTEMP
    }
}
