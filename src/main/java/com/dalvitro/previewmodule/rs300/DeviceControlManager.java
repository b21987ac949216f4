/*
 * Holds the engines of the open dual-light camera: the camera engine (stream, files) and the command
 * engine (device information, shutter, palettes, heartbeat). open() opens the camera behind a
 * connected USB device; close() ends its stream. The engines are never null: before open and after
 * close they are bound to no camera and answer every command with IRCMD_DEVICE_ERROR, so that a
 * timer tick or a queued command that runs as the camera goes finds an engine to ask.
 */
package com.dalvitro.previewmodule.rs300;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import com.energy.ac020library.IrcamEngine;
import com.energy.ac020library.IrcmdEngine;

public class DeviceControlManager {

    private static DeviceControlManager instance;

    private IrcamEngine ircamEngine = new IrcamEngine();
    private IrcmdEngine ircmdEngine = new IrcmdEngine(ircamEngine);
    private boolean open = false;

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
        open = true;
        return true;
    }

    public synchronized void close() {
        ircamEngine.close();
        ircamEngine = new IrcamEngine();
        ircmdEngine = new IrcmdEngine(ircamEngine);
        open = false;
    }

    public synchronized boolean isOpen() {
        return open;
    }

    public synchronized IrcmdEngine getIrcmdEngine() {
        return ircmdEngine;
    }

    public synchronized IrcamEngine getIrcamEngine() {
        return ircamEngine;
    }
}
