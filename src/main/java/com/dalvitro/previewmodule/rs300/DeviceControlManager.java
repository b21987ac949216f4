/*
 * Holds the engines of the open dual-light camera: the camera engine (stream, files) and the command
 * engine (device information, shutter, palettes, heartbeat). open() opens the camera behind a
 * connected USB device; close() ends its stream and forgets the engines, so that the engines are there
 * exactly while the camera is open.
 */
package com.dalvitro.previewmodule.rs300;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import com.energy.ac020library.IrcamEngine;
import com.energy.ac020library.IrcmdEngine;

public class DeviceControlManager {

    private static DeviceControlManager instance;

    private IrcamEngine ircamEngine;
    private IrcmdEngine ircmdEngine;

    public static synchronized DeviceControlManager getInstance() {
        if (instance == null) {
            instance = new DeviceControlManager();
        }
        return instance;
    }

    /** Opens the camera behind the device; false, with nothing open, when there is none. */
    public synchronized boolean open(UsbDevice device, UsbDeviceConnection connection) {
        close();
        IrcamEngine camera = new IrcamEngine();
        if (camera.open(device, connection) != 0) {
            return false;
        }
        ircamEngine = camera;
        ircmdEngine = new IrcmdEngine(camera);
        return true;
    }

    public synchronized void close() {
        if (ircamEngine != null) {
            ircamEngine.close();
        }
        ircamEngine = null;
        ircmdEngine = null;
    }

    public synchronized boolean isOpen() {
        return ircamEngine != null;
    }

    public synchronized IrcmdEngine getIrcmdEngine() {
        return ircmdEngine;
    }

    public synchronized IrcamEngine getIrcamEngine() {
        return ircamEngine;
    }
}
