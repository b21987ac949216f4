/*
 * Stand-in for the camera vendor SDK's IRCMDType: the kind of camera a command or a calculation is
 * for. Only the members that the app calls are here.
 */
package com.energy.iruvc.ircmd;

public enum IRCMDType {
    USB_IR_256_384
}
