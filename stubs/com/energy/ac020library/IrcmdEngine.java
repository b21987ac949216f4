/*
 * Stand-in for the dual-light camera SDK's IrcmdEngine (com.energy.ac020library, not had here): the
 * command channel of the dual-light camera opened by an IrcamEngine. It answers from the stand-in
 * camera (StandInCamera): device information as zero-terminated ASCII (vendor and product id as 2
 * bytes, high byte first), the manual shutter, the palette table (count, names, current index), the
 * heartbeat and the sensor's temperature. A command to a camera that was unplugged answers
 * IRCMD_DEVICE_ERROR. Only the members that the app calls are here.
 */
package com.energy.ac020library;

import com.energy.ac020library.bean.CommonParams;
import com.energy.ac020library.bean.IrcmdError;
import com.energy.iruvc.standin.StandInCamera;

import java.nio.charset.StandardCharsets;

public class IrcmdEngine {

    public static final String VERSION = "ircmd-standin-1.0";
    public static final String CUSTOMER_ID = "DALVITRO";
    public static final String SYSTEM_VERSION = "2.1.0";
    public static final String DATA_VERSION = "1.3";
    public static final String FPGA_VERSION = "2.31";

    private final IrcamEngine ircamEngine;

    public IrcmdEngine(IrcamEngine ircamEngine) {
        this.ircamEngine = ircamEngine;
    }

    private StandInCamera device() {
        StandInCamera camera = ircamEngine.getDevice();
        return camera != null && camera.isAttached() ? camera : null;
    }

    public IrcmdError basicDeviceInfoGet(CommonParams.DeviceInfoType type, byte[] out) {
        StandInCamera camera = device();
        if (camera == null) {
            return IrcmdError.IRCMD_DEVICE_ERROR;
        }
        switch (type) {
            case TYPE_VENDOR_ID:
                return putId(StandInCamera.VENDOR_ID, out);
            case TYPE_PRODUCT_ID:
                return putId(camera.usbDevice().getProductId(), out);
            case TYPE_DEVICE_SN:
                return putText(camera.serialNumber, out);
            case TYPE_FIRMWARE_VERSION:
                return putText(camera.firmwareVersion, out);
            case TYPE_CUSTOMER_ID:
                return putText(CUSTOMER_ID, out);
            case TYPE_DEVICE_NAME:
                return putText(camera.model, out);
            case TYPE_DEVICE_PN:
                return putText(camera.partNumber(), out);
            case TYPE_DEVICE_SYSTEM_VERSION:
                return putText(SYSTEM_VERSION, out);
            case TYPE_WHOLE_DATA_VERSION:
            default:
                return putText(DATA_VERSION, out);
        }
    }

    private static IrcmdError putId(int id, byte[] out) {
        if (out == null || out.length < 2) {
            return IrcmdError.IRCMD_PARAM_ERROR;
        }
        out[0] = (byte) (id >> 8);
        out[1] = (byte) id;
        return IrcmdError.IRCMD_SUCCESS;
    }

    /** The text as ASCII, cut to the buffer less its terminating zero. */
    private static IrcmdError putText(String text, byte[] out) {
        if (out == null || out.length == 0) {
            return IrcmdError.IRCMD_PARAM_ERROR;
        }
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        int n = Math.min(bytes.length, out.length - 1);
        System.arraycopy(bytes, 0, out, 0, n);
        for (int i = n; i < out.length; i++) {
            out[i] = 0;
        }
        return IrcmdError.IRCMD_SUCCESS;
    }

    public IrcmdError advManualFFCUpdate(CommonParams.FFCShutterBehaviorMode mode) {
        StandInCamera camera = device();
        if (camera == null) {
            return IrcmdError.IRCMD_DEVICE_ERROR;
        }
        camera.shutter();
        return IrcmdError.IRCMD_SUCCESS;
    }

    /** The FPGA version as 4 ASCII characters (no terminating zero). */
    public IrcmdError advFpgaVersionGet(byte[] out) {
        if (device() == null) {
            return IrcmdError.IRCMD_DEVICE_ERROR;
        }
        if (out == null || out.length < 4) {
            return IrcmdError.IRCMD_PARAM_ERROR;
        }
        System.arraycopy(FPGA_VERSION.getBytes(StandardCharsets.US_ASCII), 0, out, 0, 4);
        return IrcmdError.IRCMD_SUCCESS;
    }

    public String ircmdVersion() {
        return VERSION;
    }

    public IrcmdError basicPaletteNumGet(int[] out) {
        if (device() == null) {
            return IrcmdError.IRCMD_DEVICE_ERROR;
        }
        out[0] = StandInCamera.DUAL_PALETTE_NAMES.length;
        return IrcmdError.IRCMD_SUCCESS;
    }

    public IrcmdError basicPaletteNameGet(int index, byte[] out) {
        if (device() == null) {
            return IrcmdError.IRCMD_DEVICE_ERROR;
        }
        if (index < 0 || index >= StandInCamera.DUAL_PALETTE_NAMES.length) {
            return IrcmdError.IRCMD_PARAM_ERROR;
        }
        return putText(StandInCamera.DUAL_PALETTE_NAMES[index], out);
    }

    public IrcmdError basicPaletteIdxGet(int[] out) {
        StandInCamera camera = device();
        if (camera == null) {
            return IrcmdError.IRCMD_DEVICE_ERROR;
        }
        out[0] = camera.getPaletteIndex();
        return IrcmdError.IRCMD_SUCCESS;
    }

    public IrcmdError basicPaletteIdxSet(int index) {
        StandInCamera camera = device();
        if (camera == null) {
            return IrcmdError.IRCMD_DEVICE_ERROR;
        }
        return camera.setPaletteIndex(index) ? IrcmdError.IRCMD_SUCCESS : IrcmdError.IRCMD_PARAM_ERROR;
    }

    public IrcmdError heartPacketSend() {
        StandInCamera camera = device();
        if (camera == null) {
            return IrcmdError.IRCMD_DEVICE_ERROR;
        }
        camera.heartbeat();
        return IrcmdError.IRCMD_SUCCESS;
    }

    public IrcmdError advDeviceRealtimeStatusGet(CommonParams.RealtimeStatusType type, int[] out) {
        StandInCamera camera = device();
        if (camera == null) {
            return IrcmdError.IRCMD_DEVICE_ERROR;
        }
        out[0] = camera.sensorTemperature();
        return IrcmdError.IRCMD_SUCCESS;
    }
}
