/*
 * Stand-in for the dual-light camera SDK's IrcamEngine (com.energy.ac020library, not had here): the
 * camera side of the dual-light camera. open() finds the attached stand-in camera (StandInCamera)
 * behind an opened USB device; while the preview runs each thermal frame goes to the dual callback
 * together with the visible camera's frame (IDualTempCallback), or alone to the IR callback
 * (IIrFrameCallback) when the visible camera sends no image. advFileRead copies a file stored in the
 * camera to a local path, reporting its progress up to 100. Only the members that the app calls are
 * here, with the stream's open / start / stop / close.
 */
package com.energy.ac020library;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import com.energy.ac020library.bean.CommonParams;
import com.energy.ac020library.bean.IFileHandleCallback;
import com.energy.ac020library.bean.IIrFrameCallback;
import com.energy.ac020library.dual.IDualTempCallback;
import com.energy.iruvc.standin.StandInCamera;
import com.energy.iruvc.standin.StandInVisible;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class IrcamEngine {

    public static final String VERSION = "ircam-standin-1.0";

    private StandInCamera camera;
    private IIrFrameCallback irFrameCallback;
    private IDualTempCallback dualTempCallback;

    /** 0 when the camera behind the device is open, -1 when there is none (or no connection). */
    public int open(UsbDevice device, UsbDeviceConnection connection) {
        if (device == null || connection == null) {
            return -1;
        }
        camera = StandInCamera.find(device.getDeviceName());
        return camera != null ? 0 : -1;
    }

    public StandInCamera getDevice() {
        return camera;
    }

    public int getIrWidth() {
        return camera != null ? camera.sensorWidth : 0;
    }

    public int getIrHeight() {
        return camera != null ? camera.sensorHeight : 0;
    }

    public int getVisibleWidth() {
        return StandInVisible.WIDTH;
    }

    public int getVisibleHeight() {
        return StandInVisible.HEIGHT;
    }

    public void setIrFrameCallback(IIrFrameCallback callback) {
        this.irFrameCallback = callback;
    }

    public void setDualTempCallback(IDualTempCallback callback) {
        this.dualTempCallback = callback;
    }

    /** 0 when frames flow, -1 when the camera is not open or was unplugged. */
    public int startPreview() {
        StandInCamera c = camera;
        if (c == null || !c.isAttached()) {
            return -1;
        }
        boolean started = c.startStream(irFrame -> {
            StandInVisible visible = c.getVisible();
            IDualTempCallback dual = dualTempCallback;
            if (visible != null && dual != null) {
                byte[] vl = visible.frame();
                byte[] frame = new byte[irFrame.length + vl.length];
                System.arraycopy(irFrame, 0, frame, 0, irFrame.length);
                System.arraycopy(vl, 0, frame, irFrame.length, vl.length);
                dual.onFrame(frame, irFrame.length);
            } else if (irFrameCallback != null) {
                irFrameCallback.onFrame(irFrame);
            }
        });
        return started ? 0 : -1;
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopStream();
        }
    }

    public void close() {
        stopPreview();
        camera = null;
    }

    /**
     * Copies the camera's file to localPath in four parts, telling the callback 25, 50, 75 and 100.
     * Returns 0; throws IOException when the camera is gone or the file cannot be written.
     */
    public int advFileRead(CommonParams.SdFilePath path, String localPath, IFileHandleCallback callback) throws IOException {
        StandInCamera c = camera;
        if (c == null || !c.isAttached()) {
            throw new IOException("no camera to read " + path.getValue() + " from");
        }
        if (localPath == null || localPath.isEmpty()) {
            throw new IllegalArgumentException("no local path");
        }
        byte[] data = c.fusionCalibrationData();
        File file = new File(localPath);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot make " + parent);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            int parts = 4;
            for (int i = 0; i < parts; i++) {
                int from = data.length * i / parts;
                int to = data.length * (i + 1) / parts;
                out.write(data, from, to - from);
                if (callback != null) {
                    callback.onProgress(100f * (i + 1) / parts);
                }
            }
        }
        return 0;
    }

    public String ircamVersion() {
        return VERSION;
    }
}
