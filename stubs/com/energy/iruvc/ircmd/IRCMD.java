/*
 * Stand-in for the camera vendor SDK's IRCMD, the command channel of an attached thermal camera. Only the
 * members that the app calls are here.
 */
package com.energy.iruvc.ircmd;

import com.energy.iruvc.standin.StandInCamera;
import com.energy.iruvc.standin.StandInFlash;
import com.energy.iruvc.utils.CommonParams;
import com.energy.iruvc.utils.IUpdateProgressCallback;
import com.energy.iruvc.uvc.UVCCamera;

public class IRCMD {

    private final UVCCamera uvcCamera;

    /** The command channel of the camera behind an open stream. */
    public IRCMD(UVCCamera uvcCamera) {
        this.uvcCamera = uvcCamera;
    }

    private StandInCamera device() {
        StandInCamera camera = uvcCamera.getDevice();
        return camera != null && camera.isAttached() ? camera : null;
    }

    /** A shutter run; 0 when the camera did it, -1 when it is gone. */
    public int updateOOCOrB(CommonParams.UpdateOOCOrBType type) {
        StandInCamera camera = device();
        return camera != null ? camera.shutter() : -1;
    }

    public int setGainStatus(CommonParams.GainStatus status) {
        StandInCamera camera = device();
        if (camera == null) {
            return -1;
        }
        camera.setGainStatus(status);
        return 0;
    }

    /** The gain the camera reads with, or null when it is gone. */
    public CommonParams.GainStatus getGainStatus() {
        StandInCamera camera = device();
        return camera != null ? camera.getGainStatus() : null;
    }

    public int setAutoShutter(boolean on) {
        StandInCamera camera = device();
        if (camera == null) {
            return -1;
        }
        camera.setAutoShutter(on);
        return 0;
    }

    public boolean getAutoShutter() {
        StandInCamera camera = device();
        return camera != null && camera.getAutoShutter();
    }

    /** The text the camera reports for the item, or null when it is gone. */
    public String getDeviceInfo(CommonParams.DeviceInfoType type) {
        StandInCamera camera = device();
        return camera != null ? camera.deviceInfo(type) : null;
    }

    /** Writes a firmware image to the camera, telling the percentage written; 0 when written. */
    public int upgradeFirmware(byte[] image, IUpdateProgressCallback callback) {
        StandInCamera camera = device();
        return camera != null ? StandInFlash.write(camera, StandInFlash.FIRMWARE, image, callback) : -1;
    }

    /** Writes a system-configuration file to the camera, telling the percentage written; 0 when written. */
    public int writeSystemConfig(byte[] data, IUpdateProgressCallback callback) {
        StandInCamera camera = device();
        return camera != null ? StandInFlash.write(camera, StandInFlash.CONFIG, data, callback) : -1;
    }
}
