/*
 * Writes a system-config file to the connected RS300 camera (the SYSTEM_CONFIG_PARAMS step of the
 * update), reporting start, progress and the result to the callback the home page sets.
 */
package com.dalvitro.previewmodule.rs300;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.LogUtils;
import com.common.baselibrary.update.Rs300UpdateListener;
import com.dalvitro.previewmodule.base.SingletonHelper;
import com.energy.iruvc.ircmd.IRCMD;
import com.energy.iruvc.uvc.UVCCamera;

public class SystemConfigUpdateHelper {

    private static SystemConfigUpdateHelper instance;

    public Rs300UpdateListener rs300UpdateResultCallBack;

    public static synchronized SystemConfigUpdateHelper getInstance() {
        if (instance == null) {
            instance = new SystemConfigUpdateHelper();
        }
        return instance;
    }

    public void setRs300UpdateResultCallBack(Rs300UpdateListener callBack) {
        this.rs300UpdateResultCallBack = callBack;
    }

    /** Runs the write on a worker thread. */
    public void updateSystemData(String filePath) {
        LogUtils.d("SystemConfigUpdateHelper updateSystemData " + filePath);
        if (rs300UpdateResultCallBack != null) {
            rs300UpdateResultCallBack.rs300UpdateStart();
        }
        new Thread(() -> {
            byte[] data = filePath == null ? null : FileIOUtils.readFile2BytesByStream(filePath);
            boolean success = data != null && data.length > 0 && writeSystemData(data);
            if (rs300UpdateResultCallBack != null) {
                if (success) {
                    rs300UpdateResultCallBack.rs300UpdateSuccess();
                } else {
                    rs300UpdateResultCallBack.rs300UpdateCancel();
                }
            }
        }, "SystemConfigUpdate").start();
    }

    /**
     * Sends the file to the connected camera through its command channel, reporting progress in
     * percent; true when the camera has taken it.
     */
    public boolean writeSystemData(byte[] data) {
        Rs300USBMonitorManager usbMonitorManager = SingletonHelper.getInstance(Rs300USBMonitorManager.class);
        UVCCamera uvcCamera = new UVCCamera();
        if (uvcCamera.open(usbMonitorManager.currentDevice, usbMonitorManager.connection) != 0) {
            LogUtils.e("SystemConfigUpdateHelper: the camera is not open, " + data.length + " bytes not written");
            return false;
        }
        // only the command channel is used; no stream is started, so none is stopped afterwards
        int result = new IRCMD(uvcCamera).writeSystemConfig(data, progress -> {
            if (rs300UpdateResultCallBack != null) {
                rs300UpdateResultCallBack.rs300UpdateProgress(progress);
            }
        });
        LogUtils.d("SystemConfigUpdateHelper writeSystemConfig result = " + result);
        return result == 0;
    }
}
