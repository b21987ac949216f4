/*
 * Writes a system-config file to an RS300 camera (the SYSTEM_CONFIG_PARAMS step of the update),
 * reporting start, progress and the result to the callback the home page sets.
 */
package com.dalvitro.previewmodule.rs300;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.LogUtils;
import com.common.baselibrary.update.Rs300UpdateListener;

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
     * Sends the file to the camera's file store, reporting progress in percent. The camera's
     * file engine is not part of the build yet, so nothing can be written.
     */
    public boolean writeSystemData(byte[] data) {
        LogUtils.e("SystemConfigUpdateHelper: no file engine, " + data.length + " bytes not written");
        return false;
    }
}
