/*
 * Observer of the USB camera state (LiveEventBus "USB_DEVICE_STATE") for the screens outside the
 * preview, by kind. Kind 3 (the only one used) hands each state to the device detail screen, which
 * shows the connected camera or the disconnected state.
 */
package com.dalvitro.previewmodule.rs300;

import androidx.lifecycle.Observer;

import com.common.rootbaselibrary.global.USBMonitorState;
import com.dalvitro.settingmodule.device.DeviceDetailActivity;

public final class UsbStateObserver implements Observer<USBMonitorState> {

    public final Object target;
    public final int kind;

    public UsbStateObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(USBMonitorState state) {
        if (kind == 3) {
            DeviceDetailActivity.onUsbStateChanged((DeviceDetailActivity) target, state);
        }
    }
}
