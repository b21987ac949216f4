/*
 * Which camera the preview host loads a view for; NO_DATA while no camera is attached.
 */
package com.branomex.album.global;

public enum LoadViewState {
    NO_DATA, USB_IR_RS300_P2L, USB_IR_DUAL_P4, USB_IR_RS001_P2
}
