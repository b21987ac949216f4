/*
 * Connect listener of the USB monitor during a firmware upgrade: the camera connecting starts the
 * upgrade, the camera going away or permission being refused ends it as cancelled.
 */
package com.dalvitro.previewmodule;

import android.hardware.usb.UsbDevice;

import com.blankj.utilcode.util.LogUtils;
import com.dalvitro.previewmodule.base.BaseUSBMonitorManager;

public class FirmwareUsbConnectListener implements BaseUSBMonitorManager.OnUSBConnectListener {

    public final FirmwareUpgradeManager upgradeManager;

    public FirmwareUsbConnectListener(FirmwareUpgradeManager upgradeManager) {
        this.upgradeManager = upgradeManager;
    }

    @Override
    public void onAttach(UsbDevice device) {
        LogUtils.d("firmware onAttach " + device.getProductName());
    }

    @Override
    public void onConnect(UsbDevice device) {
        upgradeManager.startUpgrade(device);
    }

    @Override
    public void onDisconnect(UsbDevice device) {
        upgradeManager.finishUpgrade(false);
    }

    @Override
    public void onDettach(UsbDevice device) {
        upgradeManager.finishUpgrade(false);
    }

    @Override
    public void onCancel(UsbDevice device) {
        upgradeManager.finishUpgrade(false);
    }
}
