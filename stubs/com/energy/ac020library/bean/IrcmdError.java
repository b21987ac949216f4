/*
 * Stand-in for the dual-light camera SDK's IrcmdError (com.energy.ac020library, not had here): the
 * result of a command.
 */
package com.energy.ac020library.bean;

public enum IrcmdError {
    IRCMD_SUCCESS,
    /** A parameter the camera does not take (an index out of range, a buffer too small). */
    IRCMD_PARAM_ERROR,
    /** No camera answers (it was unplugged). */
    IRCMD_DEVICE_ERROR
}
