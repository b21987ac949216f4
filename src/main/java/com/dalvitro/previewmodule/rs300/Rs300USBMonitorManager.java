/*
 * USB monitor for the single-IR cameras (RS300 family and the others driven as UVC cameras): a
 * device counts as a camera when one of its interfaces is of the USB video class. One instance is
 * shared through SingletonHelper by the USB monitor service and the firmware upgrade.
 */
package com.dalvitro.previewmodule.rs300;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;

import com.dalvitro.previewmodule.base.BaseUSBMonitorManager;

public class Rs300USBMonitorManager extends BaseUSBMonitorManager {

    @Override
    public boolean isSupportedDevice(UsbDevice device) {
        if (device.getDeviceClass() == UsbConstants.USB_CLASS_VIDEO) {
            return true;
        }
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_VIDEO) {
                return true;
            }
        }
        return false;
    }
}
