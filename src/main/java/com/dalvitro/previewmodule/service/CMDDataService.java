/*
 * Reads the camera's command data once a preview has opened it: its product name, serial number and
 * firmware version, through the camera's command channel (IRCMD), on a worker thread (the serial and
 * firmware also go to PublicModuleInfoUtils, for the screens that show them). When the read
 * ends, done or failed (the camera went away), the callback is told on the main thread; until then a
 * P2 preview keeps the user from leaving (the back and gain controls wait for it).
 */
package com.dalvitro.previewmodule.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.blankj.utilcode.util.LogUtils;
import com.common.baselibrary.util.PublicModuleInfoUtils;
import com.energy.iruvc.ircmd.IRCMD;
import com.energy.iruvc.utils.CommonParams;

import binder.CMDDataBinder;

public class CMDDataService extends Service {

    /** Told on the main thread when the command data has been read (success false: it could not be). */
    public interface CMDDataCallback {
        void onCMDDataComplete(boolean success);
    }

    private final CMDDataBinder binder = new CMDDataBinder(this);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CMDDataCallback callback;
    public volatile String productName;
    public volatile String serialNumber;
    public volatile String firmwareVersion;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Starts reading the command data of the camera behind ircmd. */
    public void readCMDData(IRCMD ircmd) {
        new Thread(() -> {
            String product = ircmd.getDeviceInfo(CommonParams.DeviceInfoType.DEV_INFO_PRODUCT_NAME);
            String serial = ircmd.getDeviceInfo(CommonParams.DeviceInfoType.DEV_INFO_SERIAL_NUMBER);
            String firmware = ircmd.getDeviceInfo(CommonParams.DeviceInfoType.DEV_INFO_FIRMWARE_VERSION);
            boolean success = product != null && serial != null && firmware != null;
            if (success) {
                productName = product;
                serialNumber = serial;
                firmwareVersion = firmware;
                PublicModuleInfoUtils.getInstance().snCode = serial;
                PublicModuleInfoUtils.getInstance().firmwareVersion = firmware;
            }
            LogUtils.d("CMDDataService read " + product + " " + serial + " " + firmware);
            mainHandler.post(() -> {
                if (callback != null) {
                    callback.onCMDDataComplete(success);
                }
            });
        }, "CMDDataService").start();
    }
}
