/*
 * Stand-in for the camera vendor SDK's UVCCamera, the video stream of a USB thermal camera. It opens
 * the attached stand-in camera (StandInCamera) behind an opened USB device and passes its frames to
 * the frame callback while the preview runs. Only the members that the app calls are here.
 */
package com.energy.iruvc.uvc;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import com.energy.iruvc.standin.StandInCamera;
import com.energy.iruvc.utils.IFrameCallback;

public class UVCCamera {

    private StandInCamera camera;
    private IFrameCallback frameCallback;

    /** 0 when the camera behind the device is open, -1 when there is none (or no connection). */
    public int open(UsbDevice device, UsbDeviceConnection connection) {
        if (device == null || connection == null) {
            return -1;
        }
        camera = StandInCamera.find(device.getDeviceName());
        return camera != null ? 0 : -1;
    }

    public boolean isOpen() {
        return camera != null && camera.isAttached();
    }

    /** Width of a frame in pixels (the sensor's width). */
    public int getFrameWidth() {
        return camera != null ? camera.sensorWidth : 0;
    }

    /** Height of a frame in pixels: the image half and the temperature half, each as high as the sensor. */
    public int getFrameHeight() {
        return camera != null ? camera.sensorHeight * 2 : 0;
    }

    public void setFrameCallback(IFrameCallback callback) {
        this.frameCallback = callback;
    }

    /** 0 when frames flow, -1 when the camera is not open or was unplugged. */
    public int startPreview() {
        if (!isOpen() || frameCallback == null) {
            return -1;
        }
        return camera.startStream(frameCallback) ? 0 : -1;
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

    /** The camera behind this stream, for the command channel. */
    public StandInCamera getDevice() {
        return camera;
    }
}
