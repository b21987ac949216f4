/*
 * Stand-in for the USB thermal camera itself (no such camera is had here). A camera is named by a
 * setting: camera.model (or the environment variable CAMERA_MODEL) gives the model, the product name
 * the camera reports over USB (P2, P2L, P3, P1, ...), and camera.scene (or CAMERA_SCENE) the scene
 * file it looks at (see StandInScene). With no model set there is no camera. camera.serial
 * (CAMERA_SERIAL) and camera.firmware (CAMERA_FIRMWARE), when set, are the serial number and the
 * firmware version it reports; else SI<model>00001 and 1.0.0.
 *
 * The host plugs it in: it registers the camera (attach), and puts usbDevice() on its USB bus; the
 * stand-in SDK (UVCCamera, IRCMD) finds the attached camera by the USB device's name. After a firmware
 * write the camera restarts: it leaves the host's bus and comes back on it (restart). While a preview
 * runs, it sends frames at the preview rate (25 a second) made from the scene: a 256x192 sensor sends
 * 256x384 pixels of 2 bytes, the image half (YUYV: the luminance scaled between the frame's coldest
 * and hottest pixel, as the camera's automatic gain does) then the temperature half (per pixel an
 * unsigned little-endian 16-bit value in 1/64 kelvin). The commands it answers: shutter runs, gain
 * (high gain reads -20..150 degrees C, low gain 0..550; a scene outside the range reads as its edge),
 * the automatic shutter (a shutter run every 60 seconds while on) and the device information.
 *
 * The dual-light model (P4, also sold as P2L-D) has a visible-light camera beside the thermal one:
 * camera.visible (or CAMERA_VISIBLE) names the image file (PNG, JPEG, BMP or GIF) that it sees,
 * stretched to its 1280x960 pixels (see StandInVisible); with none given it sends no visible image.
 * The dual-light model also keeps a palette index, its sensor (VTemp) temperature, a heartbeat
 * count and its fusion calibration data, which the dual SDK's engines (com.energy.ac020library)
 * read and set.
 */
package com.energy.iruvc.standin;

import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbInterface;

import com.energy.iruvc.utils.CommonParams;
import com.energy.iruvc.utils.IFrameCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class StandInCamera {

    public static final String SETTING_MODEL = "camera.model";
    public static final String SETTING_SCENE = "camera.scene";
    public static final String ENV_MODEL = "CAMERA_MODEL";
    public static final String ENV_SCENE = "CAMERA_SCENE";
    public static final String SETTING_VISIBLE = "camera.visible";
    public static final String ENV_VISIBLE = "CAMERA_VISIBLE";
    public static final String SETTING_SERIAL = "camera.serial";
    public static final String SETTING_FIRMWARE = "camera.firmware";
    public static final String ENV_SERIAL = "CAMERA_SERIAL";
    public static final String ENV_FIRMWARE = "CAMERA_FIRMWARE";

    public static final int VENDOR_ID = 0x1A2B;
    public static final int FRAMES_PER_SECOND = 25;
    public static final long AUTO_SHUTTER_PERIOD_MS = 60_000L;

    private static final Map<String, StandInCamera> ATTACHED = new HashMap<>();
    private static int nextAddress = 2;

    public final String model;
    public final StandInScene scene;
    public final int sensorWidth = 256;
    public final int sensorHeight = 192;
    public final String deviceName;
    public final String serialNumber;
    /** Written by a firmware upgrade (StandInFlash); three parts, as a P3 camera reports it. */
    public volatile String firmwareVersion = "1.0.0";
    /** Written by a system-configuration write (StandInFlash); null: the one the camera came with. */
    public volatile String systemConfigVersion;

    private final float[] sceneOnSensor;
    private volatile CommonParams.GainStatus gainStatus = CommonParams.GainStatus.HIGH_GAIN;
    private volatile boolean autoShutter = true;
    private volatile int shutterCount = 0;
    private long lastShutterAt = System.currentTimeMillis();
    private final Object streamLock = new Object();
    private volatile Thread streamThread;
    private volatile boolean streaming = false;

    public StandInCamera(String model, StandInScene scene) {
        this(model, scene, null);
    }

    /** A camera reporting this serial number (null: SI<model>00001). */
    public StandInCamera(String model, StandInScene scene, String serialNumber) {
        this.model = model;
        this.scene = scene;
        synchronized (ATTACHED) {
            this.deviceName = "/dev/bus/usb/001/" + String.format("%03d", nextAddress++);
        }
        this.serialNumber = serialNumber != null ? serialNumber : "SI" + model.replaceAll("[^A-Za-z0-9]", "") + "00001";
        this.sceneOnSensor = scene.sample(sensorWidth, sensorHeight);
    }

    /** The camera the setting names, or null when camera.model / CAMERA_MODEL is not set. */
    public static StandInCamera fromSetting() throws IOException {
        String model = setting(SETTING_MODEL, ENV_MODEL);
        if (model == null) {
            return null;
        }
        String scenePath = setting(SETTING_SCENE, ENV_SCENE);
        if (scenePath == null) {
            throw new IllegalArgumentException(SETTING_MODEL + " names camera " + model + " but "
                    + SETTING_SCENE + " (" + ENV_SCENE + ") names no scene file");
        }
        StandInCamera camera = new StandInCamera(model, StandInScene.read(new File(scenePath)),
                setting(SETTING_SERIAL, ENV_SERIAL));
        String firmware = setting(SETTING_FIRMWARE, ENV_FIRMWARE);
        if (firmware != null) {
            camera.firmwareVersion = firmware;
        }
        String visiblePath = setting(SETTING_VISIBLE, ENV_VISIBLE);
        if (visiblePath != null && camera.isDual()) {
            camera.setVisible(StandInVisible.read(new File(visiblePath)));
        }
        return camera;
    }

    private static String setting(String property, String env) {
        String value = System.getProperty(property);
        if (value == null || value.trim().isEmpty()) {
            value = System.getenv(env);
        }
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    /** The attached camera behind a USB device name, or null. */
    public static StandInCamera find(String deviceName) {
        synchronized (ATTACHED) {
            return ATTACHED.get(deviceName);
        }
    }

    /** Plugged in: from now on the SDK can open it. */
    public void attach() {
        synchronized (ATTACHED) {
            ATTACHED.put(deviceName, this);
        }
    }

    /** Unplugged: the stream stops and the SDK no longer finds it. */
    public void detach() {
        stopStream();
        synchronized (ATTACHED) {
            ATTACHED.remove(deviceName);
        }
    }

    public boolean isAttached() {
        return find(deviceName) == this;
    }

    /** The host's USB bus, which plugs a camera in and pulls it out (the tests' and the start command's StandInUsb). */
    public interface Bus {
        void plug(StandInCamera camera);

        void unplug(StandInCamera camera);
    }

    /** Where the cameras are plugged in; null: no host, and a camera that restarts stays where it is. */
    public static volatile Bus bus;
    public static final long RESTART_MS = 1000;

    /**
     * What the camera does after its firmware is written: a moment later it restarts, leaving the USB bus,
     * and comes back RESTART_MS later as a newly attached device reporting its new firmware.
     */
    public void restart() {
        Bus host = bus;
        if (host == null) {
            return;
        }
        Thread thread = new Thread(() -> {
            try {
                Thread.sleep(RESTART_MS / 4);
                host.unplug(this);
                Thread.sleep(RESTART_MS);
                host.plug(this);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }, "StandInCamera-restart");
        thread.setDaemon(true);
        thread.start();
    }

    /** How the camera shows on the USB bus: a video-class device whose product name is the model. */
    public UsbDevice usbDevice() {
        UsbInterface control = new UsbInterface(0, 0, "Video Control", UsbConstants.USB_CLASS_VIDEO, 1, 0);
        control.setEndpoints(new UsbEndpoint[]{
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_INT, 16, 8)});
        UsbInterface stream = new UsbInterface(1, 0, "Video Streaming", UsbConstants.USB_CLASS_VIDEO, 2, 0);
        stream.setEndpoints(new UsbEndpoint[]{
                new UsbEndpoint(0x82, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "UVC", 0x80, 250);
        configuration.setInterfaces(new UsbInterface[]{control, stream});
        return new UsbDevice.Builder(deviceName, VENDOR_ID, 0x0100 + Math.abs(model.hashCode() % 0x100),
                UsbConstants.USB_CLASS_MISC, 2, 1, "Stand-in", model, "1.00",
                new UsbConfiguration[]{configuration}, serialNumber, false, false, false, false, true)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return serialNumber;
                    }
                });
    }

    // ---- stream ----

    /** Starts sending frames to the callback on a thread of its own; false when not attached. */
    public boolean startStream(IFrameCallback callback) {
        synchronized (streamLock) {
            return startStreamLocked(callback);
        }
    }

    private boolean startStreamLocked(IFrameCallback callback) {
        if (!isAttached()) {
            return false;
        }
        stopStream();
        streaming = true;
        streamThread = new Thread(() -> {
            long period = 1000L / FRAMES_PER_SECOND;
            long next = System.currentTimeMillis();
            while (streaming && streamThread == Thread.currentThread()) {
                runAutoShutter();
                callback.onFrame(frame());
                next += period;
                long wait = next - System.currentTimeMillis();
                if (wait > 0) {
                    try {
                        Thread.sleep(wait);
                    } catch (InterruptedException e) {
                        return;
                    }
                } else {
                    next = System.currentTimeMillis();
                }
            }
        }, "StandInCamera-stream");
        streamThread.setDaemon(true);
        streamThread.start();
        return true;
    }

    public void stopStream() {
        Thread thread;
        synchronized (streamLock) {
            streaming = false;
            thread = streamThread;
            streamThread = null;
        }
        if (thread != null && thread != Thread.currentThread()) {
            thread.interrupt();
            try {
                thread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public boolean isStreaming() {
        return streaming;
    }

    /** One frame of the scene as the sensor reads it now (layout in the file comment). */
    public byte[] frame() {
        int n = sensorWidth * sensorHeight;
        float low = gainStatus == CommonParams.GainStatus.HIGH_GAIN ? -20f : 0f;
        float high = gainStatus == CommonParams.GainStatus.HIGH_GAIN ? 150f : 550f;
        float[] read = new float[n];
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int i = 0; i < n; i++) {
            float t = Math.max(low, Math.min(high, sceneOnSensor[i]));
            read[i] = t;
            min = Math.min(min, t);
            max = Math.max(max, t);
        }
        byte[] frame = new byte[n * 4];
        int temperatureHalf = n * 2;
        for (int i = 0; i < n; i++) {
            int luminance = max > min ? Math.round((read[i] - min) / (max - min) * 255f) : 128;
            frame[2 * i] = (byte) luminance;
            frame[2 * i + 1] = (byte) 128;
            int raw = Math.max(0, Math.min(0xFFFF, Math.round((read[i] + 273.15f) * 64f)));
            frame[temperatureHalf + 2 * i] = (byte) (raw & 0xFF);
            frame[temperatureHalf + 2 * i + 1] = (byte) (raw >> 8);
        }
        return frame;
    }

    // ---- commands ----

    /** A shutter run (flat-field correction). */
    public synchronized int shutter() {
        shutterCount++;
        lastShutterAt = System.currentTimeMillis();
        return 0;
    }

    private synchronized void runAutoShutter() {
        if (autoShutter && System.currentTimeMillis() - lastShutterAt >= AUTO_SHUTTER_PERIOD_MS) {
            shutter();
        }
    }

    public int getShutterCount() {
        return shutterCount;
    }

    public void setGainStatus(CommonParams.GainStatus status) {
        gainStatus = status;
    }

    public CommonParams.GainStatus getGainStatus() {
        return gainStatus;
    }

    public synchronized void setAutoShutter(boolean on) {
        autoShutter = on;
        lastShutterAt = System.currentTimeMillis();
    }

    public boolean getAutoShutter() {
        return autoShutter;
    }

    public String deviceInfo(CommonParams.DeviceInfoType type) {
        switch (type) {
            case DEV_INFO_SERIAL_NUMBER:
                return serialNumber;
            case DEV_INFO_FIRMWARE_VERSION:
                return firmwareVersion;
            case DEV_INFO_SYSTEM_CONFIG_VERSION:
                return systemConfigVersion != null ? systemConfigVersion : StandInFlash.configVersion(model, "1.0");
            case DEV_INFO_PRODUCT_NAME:
            default:
                return model;
        }
    }

    // ---- the dual-light model ----

    /** Palettes of the dual-light camera, in the order of its palette index. */
    public static final String[] DUAL_PALETTE_NAMES = {"White Hot", "Black Hot", "Iron", "Rainbow", "Red Hot"};

    private volatile StandInVisible visible;
    private volatile int paletteIndex = 0;
    private volatile int heartbeats = 0;

    /** Whether this model is the dual-light camera (thermal and visible light). */
    public boolean isDual() {
        String m = model.trim().toUpperCase(java.util.Locale.ROOT);
        return m.equals("P4") || m.equals("P2L-D") || m.equals("P2LD");
    }

    /** The image the visible-light camera sees, or null when it sees none. */
    public StandInVisible getVisible() {
        return visible;
    }

    public void setVisible(StandInVisible visible) {
        this.visible = visible;
    }

    public int getPaletteIndex() {
        return paletteIndex;
    }

    /** False, and nothing changed, for an index the camera has no palette for. */
    public boolean setPaletteIndex(int index) {
        if (index < 0 || index >= DUAL_PALETTE_NAMES.length) {
            return false;
        }
        paletteIndex = index;
        return true;
    }

    /** A heartbeat from the host; the camera counts them. */
    public void heartbeat() {
        heartbeats++;
    }

    public int getHeartbeats() {
        return heartbeats;
    }

    /** The sensor's own temperature (VTemp) in hundredths of a degree Celsius: it warms up over the first minutes. */
    public int sensorTemperature() {
        long seconds = (System.currentTimeMillis() - startedAt) / 1000L;
        return 2500 + (int) Math.min(600L, seconds);
    }

    private final long startedAt = System.currentTimeMillis();

    /** Product number, as the device information gives it. */
    public String partNumber() {
        return "PN-" + model.replaceAll("[^A-Za-z0-9]", "") + "-256192";
    }

    /**
     * The fusion calibration data stored in the camera (its file DEFAULT_DATA_DUAL_FUSION): how the
     * visible-light image lies over the thermal one. Text lines "key=value": the visible field's
     * scale against the thermal field, its offsets in thermal pixels at infinity, and the parallax
     * constant (thermal pixels times metres: the shift at distance d is parallax / d).
     */
    public byte[] fusionCalibrationData() {
        String text = "# dual fusion calibration of " + serialNumber + "\n"
                + "scale=1.0\n"
                + "offsetX=0.0\n"
                + "offsetY=0.0\n"
                + "parallax=" + FUSION_PARALLAX + "\n";
        return text.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    }

    /** Horizontal shift of the visible image, in thermal pixels, for a subject one metre away. */
    public static final float FUSION_PARALLAX = 12.0f;
}
