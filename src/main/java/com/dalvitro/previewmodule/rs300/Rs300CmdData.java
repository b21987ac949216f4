/*
 * Started by the home page each time an RS300 camera connects, interrupted when the page goes: it
 * reads the camera's command data (serial number and firmware version) in the background, over a
 * command channel (IRCMD) on the connected camera, keeps it in PublicModuleInfoUtils for the screens
 * that show it (device detail, version info, the firmware update check) and posts SENSOR_INFO.
 * With no connected camera, or one that went away, nothing is read.
 */
package com.dalvitro.previewmodule.rs300;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import com.blankj.utilcode.util.LogUtils;
import com.common.baselibrary.util.PublicModuleInfoUtils;
import com.dalvitro.previewmodule.base.BaseUSBMonitorManager;
import com.energy.iruvc.ircmd.IRCMD;
import com.energy.iruvc.utils.CommonParams;
import com.energy.iruvc.uvc.UVCCamera;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class Rs300CmdData extends Thread {

    public Rs300CmdData() {
        super("Rs300CmdData");
    }

    @Override
    public void run() {
        BaseUSBMonitorManager usbMonitorManager = BaseUSBMonitorManager.baseUSBMonitorManager;
        UsbDevice device = usbMonitorManager != null ? usbMonitorManager.currentDevice : null;
        UsbDeviceConnection connection = usbMonitorManager != null ? usbMonitorManager.connection : null;
        // Only the command channel is used: no stream is started on this camera.
        UVCCamera uvcCamera = new UVCCamera();
        if (uvcCamera.open(device, connection) != 0) {
            LogUtils.d("Rs300CmdData: no connected camera, nothing read");
            return;
        }
        IRCMD ircmd = new IRCMD(uvcCamera);
        String snCode = ircmd.getDeviceInfo(CommonParams.DeviceInfoType.DEV_INFO_SERIAL_NUMBER);
        String firmwareVersion = ircmd.getDeviceInfo(CommonParams.DeviceInfoType.DEV_INFO_FIRMWARE_VERSION);
        LogUtils.d("Rs300CmdData: sn = " + snCode + ", firmware = " + firmwareVersion);
        if (isInterrupted() || snCode == null || firmwareVersion == null) {
            return;
        }
        PublicModuleInfoUtils.getInstance().snCode = snCode;
        PublicModuleInfoUtils.getInstance().firmwareVersion = firmwareVersion;
        LiveEventBus.get("SENSOR_INFO").post(true);
    }
}
