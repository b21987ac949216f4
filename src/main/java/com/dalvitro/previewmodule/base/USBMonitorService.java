/*
 * Bound service that keeps the USB monitor running while a screen is bound to it and tells the home
 * page's UpDateHomePageListener whether a camera is connected: once when the listener is set, then
 * on every connect and disconnect. With no camera attached it reports "not connected". Each event
 * is also posted as a USBMonitorState on USB_DEVICE_STATE; the camera's product name is kept in
 * Constant.CURRENT_PRODUCT_NAME while it is attached, and a refused permission is posted as
 * PERMISSION_DENIED.
 */
package com.dalvitro.previewmodule.base;

import android.app.Service;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.Binder;
import android.os.IBinder;

import com.blankj.utilcode.util.LogUtils;
import com.common.baselibrary.base.BaseApplication;
import com.common.baselibrary.global.Constant;
import com.common.rootbaselibrary.callback.UpDateHomePageListener;
import com.common.rootbaselibrary.global.USBMonitorState;
import com.dalvitro.previewmodule.rs300.Rs300USBMonitorManager;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class USBMonitorService extends Service implements BaseUSBMonitorManager.OnUSBConnectListener {

    public final USBMonitorBinder binder = new USBMonitorBinder(this);
    public BaseUSBMonitorManager usbMonitorManager;
    public UpDateHomePageListener upDateHomePageListener;
    public boolean isConnected = false;

    /** Handed to the binding side; getService gives this service. */
    public static class USBMonitorBinder extends Binder {
        public final USBMonitorService service;

        public USBMonitorBinder(USBMonitorService service) {
            this.service = service;
        }

        public USBMonitorService getService() {
            return service;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.d("USBMonitorService onCreate");
        usbMonitorManager = SingletonHelper.getInstance(Rs300USBMonitorManager.class);
        usbMonitorManager.unregisterUSB();
        usbMonitorManager.setOnUSBConnectListener(this);
        usbMonitorManager.init();
        usbMonitorManager.registerUSB();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        upDateHomePageListener = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        LogUtils.d("USBMonitorService onDestroy");
        if (usbMonitorManager != null) {
            usbMonitorManager.unregisterUSB();
            usbMonitorManager.setOnUSBConnectListener(null);
        }
        super.onDestroy();
    }

    /** Sets the listener and tells it the current state at once. */
    public void setUpDateHomePageListener(UpDateHomePageListener listener) {
        this.upDateHomePageListener = listener;
        if (listener != null) {
            listener.upDateConnectState(isConnected);
        }
    }

    private void notifyConnectState(boolean connect) {
        isConnected = connect;
        if (upDateHomePageListener != null) {
            upDateHomePageListener.upDateConnectState(connect);
        }
    }

    @Override
    public void onAttach(UsbDevice device) {
        LogUtils.d("USBMonitorService onAttach " + device.getProductName());
        Constant.CURRENT_PRODUCT_NAME = device.getProductName();
        BaseApplication.getInstance().isOTGAttached = true;
        LiveEventBus.get("USB_DEVICE_STATE").post(USBMonitorState.ONATTACH);
    }

    @Override
    public void onConnect(UsbDevice device) {
        LogUtils.d("USBMonitorService onConnect " + device.getProductName());
        LiveEventBus.get("USB_DEVICE_STATE").post(USBMonitorState.ONCONNECT);
        notifyConnectState(true);
    }

    @Override
    public void onDisconnect(UsbDevice device) {
        LogUtils.d("USBMonitorService onDisconnect");
        LiveEventBus.get("USB_DEVICE_STATE").post(USBMonitorState.ONDISCONNECT);
        notifyConnectState(false);
    }

    @Override
    public void onDettach(UsbDevice device) {
        LogUtils.d("USBMonitorService onDettach");
        BaseApplication.getInstance().isOTGAttached = false;
        LiveEventBus.get("USB_DEVICE_STATE").post(USBMonitorState.ONDETTACH);
        notifyConnectState(false);
        Constant.CURRENT_PRODUCT_NAME = null;
    }

    @Override
    public void onCancel(UsbDevice device) {
        LogUtils.d("USBMonitorService onCancel");
        LiveEventBus.get("USB_DEVICE_STATE").post(USBMonitorState.ONCANCEL);
        LiveEventBus.get("PERMISSION_DENIED").post(true);
        notifyConnectState(false);
    }
}
