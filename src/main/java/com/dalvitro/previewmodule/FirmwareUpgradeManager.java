/*
 * Firmware upgrade of an RS300 camera. The home page fills in the firmware file, the result
 * callback and a USB monitor whose connect listener is a FirmwareUsbConnectListener; when the
 * camera connects, startUpgrade reads the file and hands it to the camera, reporting start,
 * progress and the result to the callback. Success is also posted as FIRMWARE_UPDATE_SUCCESS.
 * isUpdating stays set after an upgrade until the home page has bound its USB service again.
 */
package com.dalvitro.previewmodule;

import android.hardware.usb.UsbDevice;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.LogUtils;
import com.common.baselibrary.update.Rs300UpdateListener;
import com.dalvitro.previewmodule.base.BaseUSBMonitorManager;
import com.energy.iruvc.ircmd.IRCMD;
import com.energy.iruvc.uvc.UVCCamera;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class FirmwareUpgradeManager {

    private static FirmwareUpgradeManager instance;

    public boolean isUpdating = false;
    public String updateFilePath;
    public Rs300UpdateListener updateResultCallBack;
    public BaseUSBMonitorManager usbMonitorManager;
    /** True from startUpgrade until the result is reported. */
    public boolean inProgress = false;

    public static synchronized FirmwareUpgradeManager getInstance() {
        if (instance == null) {
            instance = new FirmwareUpgradeManager();
        }
        return instance;
    }

    /** Runs the upgrade on a worker thread for the camera that has just connected. */
    public synchronized void startUpgrade(UsbDevice device) {
        if (inProgress) {
            return;
        }
        inProgress = true;
        isUpdating = true;
        LogUtils.d("FirmwareUpgradeManager startUpgrade " + updateFilePath);
        if (updateResultCallBack != null) {
            updateResultCallBack.rs300UpdateStart();
        }
        new Thread(() -> {
            byte[] firmware = updateFilePath == null ? null : FileIOUtils.readFile2BytesByStream(updateFilePath);
            if (firmware == null || firmware.length == 0) {
                LogUtils.e("FirmwareUpgradeManager: no firmware file " + updateFilePath);
                finishUpgrade(false);
                return;
            }
            finishUpgrade(writeFirmware(device, firmware));
        }, "FirmwareUpgrade").start();
    }

    /**
     * Sends the image to the camera through its command channel, on the connection the upgrade's USB
     * monitor opened, reporting progress in percent; true when the camera has taken it.
     */
    public boolean writeFirmware(UsbDevice device, byte[] firmware) {
        UVCCamera uvcCamera = new UVCCamera();
        if (usbMonitorManager == null || uvcCamera.open(device, usbMonitorManager.connection) != 0) {
            LogUtils.e("FirmwareUpgradeManager: cannot open " + device.getProductName());
            return false;
        }
        try {
            int result = new IRCMD(uvcCamera).upgradeFirmware(firmware, progress -> {
                if (updateResultCallBack != null) {
                    updateResultCallBack.rs300UpdateProgress(progress);
                }
            });
            LogUtils.d("FirmwareUpgradeManager upgradeFirmware result = " + result);
            return result == 0;
        } finally {
            uvcCamera.close();
        }
    }

    /** Reports the result once; a camera lost during the upgrade ends it as cancelled. */
    public synchronized void finishUpgrade(boolean success) {
        if (!inProgress) {
            return;
        }
        inProgress = false;
        LogUtils.d("FirmwareUpgradeManager finish success = " + success);
        if (updateResultCallBack != null) {
            if (success) {
                updateResultCallBack.rs300UpdateSuccess();
            } else {
                updateResultCallBack.rs300UpdateCancel();
            }
        }
        if (success) {
            LiveEventBus.get("FIRMWARE_UPDATE_SUCCESS").post(true);
        }
    }

    /** Stops the upgrade's USB monitor and drops the result callback. */
    public void release() {
        if (usbMonitorManager != null) {
            usbMonitorManager.unregisterUSB();
            usbMonitorManager.setOnUSBConnectListener(null);
            usbMonitorManager = null;
        }
        updateResultCallBack = null;
    }
}
