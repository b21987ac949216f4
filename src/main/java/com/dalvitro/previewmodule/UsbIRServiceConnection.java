/*
 * Handles bind results for two services on behalf of the preview fragment, chosen by the type
 * given at construction: 0 means CMDDataService and any other value means AlarmService. On connect
 * it stores the service and marks it bound. On disconnect it only clears the bound flag.
 */
package com.dalvitro.previewmodule;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.blankj.utilcode.util.LogUtils;
import com.dalvitro.previewmodule.service.AlarmService;
import com.dalvitro.previewmodule.service.CMDDataService;

import java.lang.ref.Reference;

import binder.AlarmServiceBinder;
import binder.CMDDataBinder;

public final class UsbIRServiceConnection implements ServiceConnection {
    public final int serviceType;
    public final UsbIRFragment fragment;

    public UsbIRServiceConnection(UsbIRFragment fragment, int type) {
        this.serviceType = type;
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The binder is cast to the class matching the type, so pairing a type with the other
        // service's binder throws ClassCastException.
        switch (this.serviceType) {
            case 0:
                LogUtils.i("CMDDataService->onServiceConnected");
                // 从绑定对象中获取服务实例
                Reference reference = ((CMDDataBinder) binder).serviceReference;
                CMDDataService cmdService;
                // The binder holds the service through a Reference; if the reference or its target
                // is gone, a null service is stored.
                if (reference != null) {
                    cmdService = (CMDDataService) reference.get();
                } else {
                    LogUtils.e("CMDDataService reference is null, return null");
                    cmdService = null;
                }
                UsbIRFragment.setCmdDataService(fragment, cmdService);
                // The bound flag is set even when the service came back null, so callers must
                // still null-check the service itself.
                UsbIRFragment.setCmdDataServiceBound(fragment, true);
                // 设置回调监听
                if (UsbIRFragment.getCmdDataService(fragment) != null) {
                    UsbIRFragment.getCmdDataService(fragment).callback = fragment;
                }
                break;
            default:
                LogUtils.i("AlarmService->onServiceConnected");
                AlarmService alarmService = ((AlarmServiceBinder) binder).service;
                UsbIRFragment.setAlarmService(this.fragment, alarmService);
                UsbIRFragment.setAlarmServiceBound(this.fragment, true);
                break;
        }

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        switch (this.serviceType) {
            case 0:
                LogUtils.i("CMDDataService->onServiceDisconnected");
                // The stored service is left in place; only the bound flag marks it as gone.
                UsbIRFragment.setCmdDataServiceBound(this.fragment, false);
                break;
            default:
                LogUtils.i("AlarmService->onServiceDisconnected");
                UsbIRFragment.setAlarmServiceBound(this.fragment, false);
                break;
        }

    }
}
