/*
 * Watches the USB bus for a thermal camera: on registerUSB it listens for attach, detach and the
 * answer to its permission request, and looks at the devices already attached. A supported device
 * is reported as attached, permission is asked for when it is missing, and the device is opened and
 * reported as connected; a refusal is reported as cancel, a removal as disconnect then detach.
 * Which devices count as a camera is up to the subclass. The last manager initialised is kept in
 * baseUSBMonitorManager, so a screen can ask it to check the permission again.
 */
package com.dalvitro.previewmodule.base;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;

public abstract class BaseUSBMonitorManager {

    public static final String ACTION_USB_PERMISSION = "com.dalvitro.previewmodule.USB_PERMISSION";

    public static BaseUSBMonitorManager baseUSBMonitorManager;

    public Context context;
    public UsbManager usbManager;
    public OnUSBConnectListener onUSBConnectListener;
    /** The camera attached now, or null. */
    public UsbDevice currentDevice;
    /** Open while the camera is connected. */
    public UsbDeviceConnection connection;
    public boolean registered = false;

    public interface OnUSBConnectListener {
        void onAttach(UsbDevice device);

        void onConnect(UsbDevice device);

        void onDisconnect(UsbDevice device);

        void onDettach(UsbDevice device);

        void onCancel(UsbDevice device);
    }

    private final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            String action = intent.getAction();
            LogUtils.d("usb " + action + " device = " + device);
            if (device == null || action == null) {
                return;
            }
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                if (isSupportedDevice(device)) {
                    handleAttach(device);
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                if (device.equals(currentDevice)) {
                    handleDetach(device);
                }
            } else if (ACTION_USB_PERMISSION.equals(action)) {
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    openDevice(device);
                } else if (onUSBConnectListener != null) {
                    onUSBConnectListener.onCancel(device);
                }
            }
        }
    };

    /** Whether the device is a camera this manager drives. */
    public abstract boolean isSupportedDevice(UsbDevice device);

    public void setOnUSBConnectListener(OnUSBConnectListener listener) {
        this.onUSBConnectListener = listener;
    }

    public void init() {
        context = Utils.getApp();
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        baseUSBMonitorManager = this;
    }

    public void registerUSB() {
        if (registered || context == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(ACTION_USB_PERMISSION);
        ContextCompat.registerReceiver(context, usbReceiver, filter, ContextCompat.RECEIVER_EXPORTED);
        registered = true;
        UsbDevice device = findAttachedDevice();
        if (device != null) {
            handleAttach(device);
        } else {
            LogUtils.d("registerUSB: no camera attached");
        }
    }

    public void unregisterUSB() {
        if (registered) {
            context.unregisterReceiver(usbReceiver);
            registered = false;
        }
        closeConnection();
        currentDevice = null;
    }

    /**
     * Called when a screen returns after the user was sent to the system settings: an attached
     * camera that is not open yet is opened if the permission is there now, else asked for again.
     */
    public void checkPermissionAfterSystemSet() {
        if (usbManager == null || connection != null) {
            return;
        }
        UsbDevice device = currentDevice != null ? currentDevice : findAttachedDevice();
        if (device == null) {
            return;
        }
        currentDevice = device;
        if (usbManager.hasPermission(device)) {
            openDevice(device);
        } else {
            requestPermission(device);
        }
    }

    public boolean isConnected() {
        return connection != null;
    }

    public UsbDevice findAttachedDevice() {
        if (usbManager == null) {
            return null;
        }
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (isSupportedDevice(device)) {
                return device;
            }
        }
        return null;
    }

    public void handleAttach(UsbDevice device) {
        currentDevice = device;
        if (onUSBConnectListener != null) {
            onUSBConnectListener.onAttach(device);
        }
        if (usbManager.hasPermission(device)) {
            openDevice(device);
        } else {
            requestPermission(device);
        }
    }

    public void requestPermission(UsbDevice device) {
        Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName());
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, flags);
        usbManager.requestPermission(device, pendingIntent);
    }

    public void openDevice(UsbDevice device) {
        if (connection != null) {
            return;
        }
        currentDevice = device;
        connection = usbManager.openDevice(device);
        if (onUSBConnectListener == null) {
            return;
        }
        if (connection != null) {
            onUSBConnectListener.onConnect(device);
        } else {
            onUSBConnectListener.onCancel(device);
        }
    }

    public void handleDetach(UsbDevice device) {
        boolean wasConnected = connection != null;
        closeConnection();
        currentDevice = null;
        if (onUSBConnectListener != null) {
            if (wasConnected) {
                onUSBConnectListener.onDisconnect(device);
            }
            onUSBConnectListener.onDettach(device);
        }
    }

    private void closeConnection() {
        if (connection != null) {
            connection.close();
            connection = null;
        }
    }
}
