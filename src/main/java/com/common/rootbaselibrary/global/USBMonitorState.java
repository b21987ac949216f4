/*
 * The USB camera states posted on LiveEventBus "USB_DEVICE_STATE".
 */
package com.common.rootbaselibrary.global;

public enum USBMonitorState {
    ONATTACH, ONDETTACH, ONCONNECT, ONDISCONNECT, ONCANCEL
}
