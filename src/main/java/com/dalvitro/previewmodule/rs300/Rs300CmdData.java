/*
 * Started by the home page each time an RS300 camera connects, interrupted when the page goes: it
 * reads the camera's command data (serial number, firmware and config versions) in the background,
 * through the camera's command channel on the connection the USB monitor opened, and keeps it in
 * PublicModuleInfoUtils, where the update check and the device screens read it, and tells the
 * screens that show it (SENSOR_INFO).
 */
package com.dalvitro.previewmodule.rs300;

import com.blankj.utilcode.util.LogUtils;
import com.common.baselibrary.util.PublicModuleInfoUtils;
import com.dalvitro.previewmodule.base.SingletonHelper;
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
        Rs300USBMonitorManager usbMonitorManager = SingletonHelper.getInstance(Rs300USBMonitorManager.class);
        UVCCamera uvcCamera = new UVCCamera();
        if (uvcCamera.open(usbMonitorManager.currentDevice, usbMonitorManager.connection) != 0) {
            LogUtils.e("Rs300CmdData: the camera is not open, nothing read");
            return;
        }
        // only the command channel is used; no stream is started, so none is stopped afterwards
        IRCMD ircmd = new IRCMD(uvcCamera);
        String snCode = ircmd.getDeviceInfo(CommonParams.DeviceInfoType.DEV_INFO_SERIAL_NUMBER);
        String firmwareVersion = ircmd.getDeviceInfo(CommonParams.DeviceInfoType.DEV_INFO_FIRMWARE_VERSION);
        String configVersion = ircmd.getDeviceInfo(CommonParams.DeviceInfoType.DEV_INFO_SYSTEM_CONFIG_VERSION);
        if (isInterrupted()) {
            return;
        }
        PublicModuleInfoUtils info = PublicModuleInfoUtils.getInstance();
        info.snCode = snCode;
        info.firmwareVersion = firmwareVersion;
        info.systemConfigParamsVersion = configVersion;
        LogUtils.d("Rs300CmdData sn = " + snCode + ", firmware = " + firmwareVersion + ", config = " + configVersion);
        LiveEventBus.get("SENSOR_INFO").post(true);
    }
}
