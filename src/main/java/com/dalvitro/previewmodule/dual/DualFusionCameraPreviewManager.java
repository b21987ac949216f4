/*
 * Owner of the live preview of the dual-light camera (P2L-D / P4) and of its fusion. startPreview
 * opens the camera behind the connected USB device (DeviceControlManager) and takes its frames
 * through a DualFrameCallbackForwarder: each thermal frame (image half YUYV, temperature half in 1/64
 * K) comes with the visible camera's frame (RGBA), or alone while the visible camera sends none.
 * Every frame is rendered on the JVM, pixel by pixel, into one picture of the thermal sensor's size
 * times Constant.ZOOM_X2:
 *   1. the thermal image is coloured with the palette and scaled up; with the isotherm switch on, the
 *      pixels whose temperature lies in the isotherm band are painted ISOTHERM_COLOR;
 *   2. the visible image is laid over the thermal field (registered): the calibration read from the
 *      camera (scale, offsets) and the parallax shift, which is the calibration's parallax constant
 *      times the distance value (setMixDistance, the inverse of the subject's distance in metres) or,
 *      with auto-align on, the shift found by matching the edges of both images;
 *   3. the two are fused by the mode: SINGLE_VL the visible image, SINGLE_IR the thermal one,
 *      MODE_MIX a blend whose visible weight is mixStrength / 3.1 / 2 (0 to one half), MODE_VL_IN_IR
 *      the thermal image with the visible one in a centred window of half its width and height,
 *      MODE_SPO the thermal image with the visible image's edges drawn over it in white, as strong as
 *      spoStrength (0..100).
 * The frame listener gets the fused pixels with the scaled-up image and temperature planes;
 * getFusionData gives the last fused pixels as RGBA bytes; capture hands a capture buffer (fused
 * RGBA, image plane, temperature plane, visible RGBA block) to an IDualCaptureCallback. The rules of
 * each step are static methods, so that they can be used without a camera.
 */
package com.dalvitro.previewmodule.dual;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import com.blankj.utilcode.util.LogUtils;
import com.common.baselibrary.global.Constant;
import com.dalvitro.previewmodule.rs300.DeviceControlManager;
import com.energy.ac020library.IrcamEngine;
import com.energy.ac020library.bean.DualCommonParams;
import com.energy.ac020library.dual.IDualCaptureCallback;
import com.energy.commonlibrary.util.PseudocolorType;
import com.energy.irutilslibrary.LibIRProcess;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class DualFusionCameraPreviewManager {

    /** Gets each fused frame on the camera's stream thread (and again on onEditDraw). */
    public interface OnFusionFrameListener {
        void onFusionFrame(byte[] imageSrc, byte[] temperatureSrc, int[] argb, int width, int height);
    }

    public static final int VISIBLE_WIDTH = 1280;
    public static final int VISIBLE_HEIGHT = 960;
    /** The byte length of the visible block of a capture (VISIBLE_WIDTH x VISIBLE_HEIGHT RGBA). */
    public static final int VISIBLE_BLOCK_LENGTH = VISIBLE_WIDTH * VISIBLE_HEIGHT * 4;
    /** Strength of MODE_MIX at which half of each pixel is the visible image. */
    public static final float MAX_MIX_STRENGTH = 3.1f;
    public static final int ISOTHERM_COLOR = 0xFF00FF00;
    public static final int PIP_FRAME_COLOR = 0xFFFFFFFF;
    /** A point of the thermal field that the visible camera does not see. */
    public static final int OUTSIDE_VISIBLE = 0x00000000;
    /** The parallax constant when the camera's calibration was not read: thermal pixels at one metre. */
    public static final float DEFAULT_PARALLAX = 12f;
    /** The widest shift that auto-align looks for, in thermal pixels. */
    public static final int AUTO_ALIGN_MAX_SHIFT = 40;
    /** Auto-align looks again every so many frames. */
    public static final int AUTO_ALIGN_EVERY_FRAMES = 25;

    private static DualFusionCameraPreviewManager instance;

    public volatile boolean isPreviewing = false;

    private final DualFrameCallbackForwarder forwarder = new DualFrameCallbackForwarder(this);
    private OnFusionFrameListener onFusionFrameListener;
    private DualStartCallback dualStartCallback;
    private boolean startTold = false;

    private volatile DualCommonParams.DualMixMode fusionMode = DualCommonParams.DualMixMode.MODE_MIX;
    private volatile float mixStrength = MAX_MIX_STRENGTH;
    private volatile float spoStrength = 20f;
    private volatile float mixDistance = DualCommonUtils.mixDistanceFormula(133f);
    private volatile boolean autoAlignEnable = false;
    private volatile DualCommonParams.IsothermalSwitchStatus isothermalSwitch = DualCommonParams.IsothermalSwitchStatus.OFF;
    private volatile float isothermLow = Float.NaN;
    private volatile float isothermHigh = Float.NaN;
    private volatile PseudocolorType pseudocolorType = PseudocolorType.YP0100;

    private float calibrationScale = 1f;
    private float calibrationOffsetX = 0f;
    private float calibrationOffsetY = 0f;
    private float calibrationParallax = DEFAULT_PARALLAX;
    private volatile float autoAlignShift = Float.NaN;
    private int framesSinceAlign = 0;

    private final Object frameLock = new Object();
    private int irWidth = 256;
    private int irHeight = 192;
    private byte[] irFrame;
    private byte[] visible;
    private byte[] imageSrc;
    private byte[] temperatureSrc;
    private int[] fused;
    private long frameCount = 0;

    public static synchronized DualFusionCameraPreviewManager getInstance() {
        if (instance == null) {
            instance = new DualFusionCameraPreviewManager();
        }
        return instance;
    }

    // ---- camera ----

    /**
     * Opens the dual-light camera behind the device, reads the fusion calibration from the local
     * copy (calibrationFile, may be null or missing) and starts its frames. False, with nothing left
     * open, when there is no camera behind it or it sends nothing.
     */
    public synchronized boolean startPreview(UsbDevice device, UsbDeviceConnection connection, File calibrationFile) {
        destroyPreview();
        DeviceControlManager control = DeviceControlManager.getInstance();
        if (!control.open(device, connection)) {
            LogUtils.e("DualFusionCameraPreviewManager: cannot open " + (device != null ? device.getDeviceName() : null));
            return false;
        }
        IrcamEngine camera = control.getIrcamEngine();
        synchronized (frameLock) {
            irWidth = camera.getIrWidth();
            irHeight = camera.getIrHeight();
            irFrame = null;
            visible = null;
            fused = null;
            frameCount = 0;
        }
        loadCalibration(calibrationFile);
        autoAlignShift = Float.NaN;
        framesSinceAlign = 0;
        startTold = false;
        camera.setIrFrameCallback(forwarder);
        camera.setDualTempCallback(forwarder);
        if (camera.startPreview() != 0) {
            LogUtils.e("DualFusionCameraPreviewManager: the camera sends no frames");
            control.close();
            return false;
        }
        isPreviewing = true;
        Constant.HAS_START_PREVIEW = true;
        return true;
    }

    public synchronized void destroyPreview() {
        DeviceControlManager.getInstance().close();
        isPreviewing = false;
        Constant.HAS_START_PREVIEW = false;
    }

    /**
     * Reads the fusion calibration ("key=value" lines: scale, offsetX, offsetY, parallax) from the
     * local copy of the camera's file; without one the defaults stay (scale 1, no offset,
     * DEFAULT_PARALLAX).
     */
    public void loadCalibration(File file) {
        calibrationScale = 1f;
        calibrationOffsetX = 0f;
        calibrationOffsetY = 0f;
        calibrationParallax = DEFAULT_PARALLAX;
        if (file == null || !file.isFile() || file.length() == 0) {
            return;
        }
        try {
            for (String line : new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII).split("\n")) {
                int eq = line.indexOf('=');
                if (line.startsWith("#") || eq < 0) {
                    continue;
                }
                String key = line.substring(0, eq).trim();
                float value = Float.parseFloat(line.substring(eq + 1).trim());
                switch (key) {
                    case "scale":
                        calibrationScale = value;
                        break;
                    case "offsetX":
                        calibrationOffsetX = value;
                        break;
                    case "offsetY":
                        calibrationOffsetY = value;
                        break;
                    case "parallax":
                        calibrationParallax = value;
                        break;
                    default:
                        break;
                }
            }
        } catch (IOException | NumberFormatException e) {
            LogUtils.e("fusion calibration not read: " + e);
        }
    }

    public float getCalibrationParallax() {
        return calibrationParallax;
    }

    /** A thermal frame without a visible image. */
    public static void handleFrame(DualFusionCameraPreviewManager manager, byte[] frame) {
        manager.onFrame(frame, frame != null ? frame.length : 0, false);
    }

    /** A thermal frame of irLength bytes followed by the visible frame. */
    public static void handleFrame(DualFusionCameraPreviewManager manager, byte[] frame, int irLength) {
        manager.onFrame(frame, irLength, true);
    }

    private void onFrame(byte[] frame, int irLength, boolean withVisible) {
        int pixels = irWidth * irHeight;
        if (frame == null || irLength < pixels * 4) {
            return;
        }
        byte[] ir = new byte[pixels * 4];
        System.arraycopy(frame, 0, ir, 0, ir.length);
        byte[] vl = null;
        if (withVisible && frame.length - irLength >= VISIBLE_BLOCK_LENGTH) {
            vl = new byte[VISIBLE_BLOCK_LENGTH];
            System.arraycopy(frame, irLength, vl, 0, VISIBLE_BLOCK_LENGTH);
        }
        synchronized (frameLock) {
            irFrame = ir;
            visible = vl;
            frameCount++;
            if (autoAlignEnable && (Float.isNaN(autoAlignShift) || ++framesSinceAlign >= AUTO_ALIGN_EVERY_FRAMES)) {
                framesSinceAlign = 0;
                alignLocked();
            }
        }
        render();
        DualStartCallback callback = dualStartCallback;
        if (!startTold && callback != null) {
            startTold = true;
            callback.onStart();
        }
    }

    /**
     * Renders the last frame with the current settings and gives it to the listener: live on each
     * frame, and again on onEditDraw.
     */
    private void render() {
        OnFusionFrameListener listener;
        byte[] image;
        byte[] temperature;
        int[] argb;
        int w;
        int h;
        synchronized (frameLock) {
            if (irFrame == null) {
                return;
            }
            int zoom = Constant.ZOOM_X2;
            w = irWidth * zoom;
            h = irHeight * zoom;
            int pixels = irWidth * irHeight;
            byte[] irImage = new byte[pixels * 2];
            byte[] irTemperature = new byte[pixels * 2];
            System.arraycopy(irFrame, 0, irImage, 0, irImage.length);
            System.arraycopy(irFrame, irImage.length, irTemperature, 0, irTemperature.length);
            image = upscale16(irImage, irWidth, irHeight, zoom);
            temperature = upscale16(irTemperature, irWidth, irHeight, zoom);
            int[] ir = colourIr(image, w * h, pseudocolorType);
            if (isothermalSwitch == DualCommonParams.IsothermalSwitchStatus.ON) {
                float low = isothermLow;
                float high = isothermHigh;
                if (Float.isNaN(low) || Float.isNaN(high)) {
                    float[] range = temperatureRange(temperature);
                    low = range[0] + 0.75f * (range[1] - range[0]);
                    high = range[1];
                }
                paintIsotherm(ir, temperature, low, high);
            }
            int[] vl = visible == null ? null : registerVisible(visible, VISIBLE_WIDTH, VISIBLE_HEIGHT, w, h, zoom,
                    calibrationScale, calibrationOffsetX, calibrationOffsetY, currentShift());
            argb = fuse(fusionMode, ir, vl, w, h, mixStrength, spoStrength);
            imageSrc = image;
            temperatureSrc = temperature;
            fused = argb;
            listener = onFusionFrameListener;
        }
        if (listener != null) {
            listener.onFusionFrame(image, temperature, argb, w, h);
        }
    }

    /** The parallax shift in thermal pixels the visible image is laid over with now. */
    public float currentShift() {
        float auto = autoAlignShift;
        if (autoAlignEnable && !Float.isNaN(auto)) {
            return auto;
        }
        return calibrationParallax * mixDistance;
    }

    private void alignLocked() {
        if (irFrame == null || visible == null) {
            return;
        }
        int pixels = irWidth * irHeight;
        byte[] irImage = new byte[pixels * 2];
        System.arraycopy(irFrame, 0, irImage, 0, irImage.length);
        autoAlignShift = findAlignShift(irImage, irWidth, irHeight, visible, VISIBLE_WIDTH, VISIBLE_HEIGHT,
                calibrationScale, calibrationOffsetX, calibrationOffsetY, AUTO_ALIGN_MAX_SHIFT);
        LogUtils.d("auto-align shift " + autoAlignShift + " thermal pixels");
    }

    // ---- settings ----

    public void setFusionMode(DualCommonParams.DualMixMode mode) {
        if (mode != null) {
            fusionMode = mode;
        }
    }

    public DualCommonParams.DualMixMode getFusionMode() {
        return fusionMode;
    }

    /** 0 .. MAX_MIX_STRENGTH. */
    public void setMixStrength(float strength) {
        mixStrength = strength;
    }

    public float getMixStrength() {
        return mixStrength;
    }

    /** 0 .. 100. */
    public void setSpoStrength(float strength) {
        spoStrength = strength;
    }

    public float getSpoStrength() {
        return spoStrength;
    }

    /** The inverse of the subject's distance in metres (DualCommonUtils.mixDistanceFormula). */
    public void setMixDistance(float distance) {
        mixDistance = distance;
    }

    public float getMixDistance() {
        return mixDistance;
    }

    public void setAutoAlignEnable(boolean enable) {
        autoAlignEnable = enable;
        synchronized (frameLock) {
            autoAlignShift = Float.NaN;
            framesSinceAlign = 0;
            if (enable) {
                alignLocked();
            }
        }
    }

    public boolean isAutoAlignEnable() {
        return autoAlignEnable;
    }

    /** The shift auto-align found (thermal pixels), NaN before it has looked. */
    public float getAutoAlignShift() {
        return autoAlignShift;
    }

    public void setIsothermalSwitch(DualCommonParams.IsothermalSwitchStatus status) {
        if (status != null) {
            isothermalSwitch = status;
        }
    }

    public DualCommonParams.IsothermalSwitchStatus getIsothermalSwitch() {
        return isothermalSwitch;
    }

    /** The isotherm band in degrees Celsius; NaN for the upper quarter of each frame's range. */
    public void setIsothermalRange(float low, float high) {
        isothermLow = low;
        isothermHigh = high;
    }

    public void setPseudocolorType(PseudocolorType type) {
        if (type != null) {
            pseudocolorType = type;
        }
    }

    public PseudocolorType getPseudocolorType() {
        return pseudocolorType;
    }

    public void setOnFusionFrameListener(OnFusionFrameListener listener) {
        synchronized (frameLock) {
            onFusionFrameListener = listener;
        }
    }

    public void setDualStartCallback(DualStartCallback callback) {
        this.dualStartCallback = callback;
    }

    // ---- results ----

    /** Renders the last frame (live or loaded for editing) again with the current settings. */
    public void onEditDraw() {
        synchronized (frameLock) {
            if (autoAlignEnable && Float.isNaN(autoAlignShift)) {
                alignLocked();
            }
        }
        render();
    }

    /**
     * Puts a saved dual picture in place of the live frame, to be drawn by onEditDraw: its image and
     * temperature planes (the thermal sensor's size times ZOOM_X2, as a capture holds them) and its
     * visible block (may be null).
     */
    public void loadEditData(byte[] imageSrc2x, byte[] temperatureSrc2x, byte[] visibleBlock, int irWidth, int irHeight) {
        int zoom = Constant.ZOOM_X2;
        int pixels = irWidth * irHeight;
        byte[] frame = new byte[pixels * 4];
        for (int y = 0; y < irHeight; y++) {
            for (int x = 0; x < irWidth; x++) {
                int from = ((y * zoom) * irWidth * zoom + x * zoom) * 2;
                int to = (y * irWidth + x) * 2;
                frame[to] = imageSrc2x[from];
                frame[to + 1] = imageSrc2x[from + 1];
                frame[pixels * 2 + to] = temperatureSrc2x[from];
                frame[pixels * 2 + to + 1] = temperatureSrc2x[from + 1];
            }
        }
        synchronized (frameLock) {
            this.irWidth = irWidth;
            this.irHeight = irHeight;
            this.irFrame = frame;
            this.visible = visibleBlock != null && visibleBlock.length >= VISIBLE_BLOCK_LENGTH ? visibleBlock : null;
            this.autoAlignShift = Float.NaN;
        }
    }

    public int getFusionWidth() {
        return irWidth * Constant.ZOOM_X2;
    }

    public int getFusionHeight() {
        return irHeight * Constant.ZOOM_X2;
    }

    /**
     * Copies the last fused picture into out as RGBA bytes (R, G, B, A: the order
     * Bitmap.copyPixelsFromBuffer reads for ARGB_8888), as many pixels as fit; false before the
     * first frame.
     */
    public boolean getFusionData(byte[] out) {
        int[] argb;
        synchronized (frameLock) {
            argb = fused;
        }
        if (argb == null || out == null) {
            return false;
        }
        toRgba(argb, out, 0, Math.min(argb.length, out.length / 4));
        return true;
    }

    public long getFrameCount() {
        synchronized (frameLock) {
            return frameCount;
        }
    }

    /**
     * Builds the capture buffer of the last frame on a worker thread and gives it to the callback
     * (null before the first frame). Layout: the fused picture (w x h RGBA), the image plane and the
     * temperature plane (each w x h x 2 bytes, w x h = the thermal sensor times ZOOM_X2) and the
     * visible block (VISIBLE_BLOCK_LENGTH bytes, zero when the visible camera sent none).
     */
    public void capture(IDualCaptureCallback callback) {
        byte[] buffer;
        synchronized (frameLock) {
            buffer = captureBufferLocked();
        }
        new Thread(() -> callback.onFrame(buffer), "DualCapture").start();
    }

    /** The capture buffer of the last frame (see capture), or null before the first frame. */
    public byte[] captureBuffer() {
        synchronized (frameLock) {
            return captureBufferLocked();
        }
    }

    private byte[] captureBufferLocked() {
        if (fused == null || imageSrc == null || temperatureSrc == null) {
            return null;
        }
        int mixLength = fused.length * 4;
        byte[] buffer = new byte[mixLength + imageSrc.length + temperatureSrc.length + VISIBLE_BLOCK_LENGTH];
        toRgba(fused, buffer, 0, fused.length);
        System.arraycopy(imageSrc, 0, buffer, mixLength, imageSrc.length);
        System.arraycopy(temperatureSrc, 0, buffer, mixLength + imageSrc.length, temperatureSrc.length);
        if (visible != null) {
            System.arraycopy(visible, 0, buffer, mixLength + imageSrc.length + temperatureSrc.length, VISIBLE_BLOCK_LENGTH);
        }
        return buffer;
    }

    // ---- the rules, pixel by pixel ----

    /** Scales a plane of 2-byte pixels up by zoom (each pixel becomes a zoom x zoom block). */
    public static byte[] upscale16(byte[] plane, int width, int height, int zoom) {
        int outWidth = width * zoom;
        byte[] out = new byte[plane.length * zoom * zoom];
        for (int y = 0; y < height * zoom; y++) {
            int sy = y / zoom;
            for (int x = 0; x < outWidth; x++) {
                int from = (sy * width + x / zoom) * 2;
                int to = (y * outWidth + x) * 2;
                out[to] = plane[from];
                out[to + 1] = plane[from + 1];
            }
        }
        return out;
    }

    /** The YUYV image's luminance coloured with the palette, one opaque ARGB pixel each. */
    public static int[] colourIr(byte[] yuyv, int pixels, PseudocolorType type) {
        int[] argb = new int[pixels];
        LibIRProcess.convertYuyvToArgbPseudocolor(yuyv, pixels, type, argb);
        return argb;
    }

    /** Degrees Celsius of a temperature plane value (1/64 kelvin). */
    public static float celsius(byte[] temperature, int pixel) {
        int raw = (temperature[2 * pixel] & 0xFF) | (temperature[2 * pixel + 1] & 0xFF) << 8;
        return raw / 64f - 273.15f;
    }

    /** {min, max} of a temperature plane in degrees Celsius. */
    public static float[] temperatureRange(byte[] temperature) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int i = 0; i < temperature.length / 2; i++) {
            float t = celsius(temperature, i);
            min = Math.min(min, t);
            max = Math.max(max, t);
        }
        return new float[]{min, max};
    }

    /** Paints ISOTHERM_COLOR on the pixels whose temperature lies in [low, high]. */
    public static void paintIsotherm(int[] argb, byte[] temperature, float low, float high) {
        for (int i = 0; i < argb.length; i++) {
            float t = celsius(temperature, i);
            if (t >= low && t <= high) {
                argb[i] = ISOTHERM_COLOR;
            }
        }
    }

    /**
     * The visible image (RGBA, vw x vh) laid over the thermal field of outW x outH pixels (the
     * thermal sensor times zoom): output pixel (x, y) is thermal point (x / zoom, y / zoom), which the
     * visible camera sees at the calibration's scale about the centre, moved by its offsets and
     * shifted left by the parallax shift (thermal pixels). Points outside the visible field are
     * OUTSIDE_VISIBLE (transparent).
     */
    public static int[] registerVisible(byte[] rgba, int vw, int vh, int outW, int outH, int zoom,
                                        float scale, float offsetX, float offsetY, float shift) {
        int[] out = new int[outW * outH];
        float irW = outW / (float) zoom;
        float irH = outH / (float) zoom;
        float cx = irW / 2f;
        float cy = irH / 2f;
        float toVisibleX = vw / irW;
        float toVisibleY = vh / irH;
        for (int y = 0; y < outH; y++) {
            float ty = (y + 0.5f) / zoom;
            float fy = cy + (ty - cy) * scale + offsetY;
            int vy = (int) Math.floor(fy * toVisibleY);
            for (int x = 0; x < outW; x++) {
                float tx = (x + 0.5f) / zoom;
                float fx = cx + (tx - cx) * scale + offsetX - shift;
                int vx = (int) Math.floor(fx * toVisibleX);
                if (vx < 0 || vy < 0 || vx >= vw || vy >= vh) {
                    out[y * outW + x] = OUTSIDE_VISIBLE;
                    continue;
                }
                int o = (vy * vw + vx) * 4;
                out[y * outW + x] = 0xFF000000 | (rgba[o] & 0xFF) << 16 | (rgba[o + 1] & 0xFF) << 8 | (rgba[o + 2] & 0xFF);
            }
        }
        return out;
    }

    /**
     * Fuses the coloured thermal picture with the registered visible one (null: none) by the mode;
     * see the file comment for each mode's rule. Where the visible camera sees nothing
     * (OUTSIDE_VISIBLE, or no visible image), visible only is black and the other modes show the
     * thermal pixel.
     */
    public static int[] fuse(DualCommonParams.DualMixMode mode, int[] ir, int[] vl, int w, int h,
                             float mixStrength, float spoStrength) {
        int[] visible = vl != null ? vl : blank(w * h);
        int[] out = new int[w * h];
        switch (mode) {
            case SINGLE_VL:
                for (int i = 0; i < out.length; i++) {
                    out[i] = visible[i] | 0xFF000000;
                }
                break;
            case SINGLE_IR:
                System.arraycopy(ir, 0, out, 0, out.length);
                break;
            case MODE_VL_IN_IR: {
                System.arraycopy(ir, 0, out, 0, out.length);
                int x0 = w / 4;
                int y0 = h / 4;
                int x1 = x0 + w / 2;
                int y1 = y0 + h / 2;
                for (int y = y0 - 1; y <= y1; y++) {
                    for (int x = x0 - 1; x <= x1; x++) {
                        boolean frame = y == y0 - 1 || y == y1 || x == x0 - 1 || x == x1;
                        int v = visible[y * w + x];
                        out[y * w + x] = frame ? PIP_FRAME_COLOR : (v == OUTSIDE_VISIBLE ? ir[y * w + x] : v);
                    }
                }
                break;
            }
            case MODE_SPO: {
                float[] edges = edgeStrength(visible, w, h);
                float gain = Math.max(0f, spoStrength) / 50f;
                for (int i = 0; i < out.length; i++) {
                    float k = Math.min(1f, edges[i] * gain);
                    out[i] = blend(ir[i], 0xFFFFFFFF, k);
                }
                break;
            }
            case MODE_MIX:
            default: {
                float weight = Math.max(0f, Math.min(1f, mixStrength / MAX_MIX_STRENGTH)) / 2f;
                for (int i = 0; i < out.length; i++) {
                    out[i] = visible[i] == OUTSIDE_VISIBLE ? ir[i] : blend(ir[i], visible[i], weight);
                }
                break;
            }
        }
        return out;
    }

    private static int[] blank(int n) {
        int[] none = new int[n];
        java.util.Arrays.fill(none, OUTSIDE_VISIBLE);
        return none;
    }

    /** a x (1 - k) + b x k per channel, opaque. */
    public static int blend(int a, int b, float k) {
        int r = Math.round(((a >> 16) & 0xFF) * (1 - k) + ((b >> 16) & 0xFF) * k);
        int g = Math.round(((a >> 8) & 0xFF) * (1 - k) + ((b >> 8) & 0xFF) * k);
        int bl = Math.round((a & 0xFF) * (1 - k) + (b & 0xFF) * k);
        return 0xFF000000 | r << 16 | g << 8 | bl;
    }

    /** Luminance (0..255) of an ARGB pixel. */
    public static int luminance(int argb) {
        return (((argb >> 16) & 0xFF) * 299 + ((argb >> 8) & 0xFF) * 587 + (argb & 0xFF) * 114) / 1000;
    }

    /**
     * Sobel gradient magnitude of the luminance, scaled so that a full black-white step gives 1; none
     * next to a point outside the visible field (transparent), so that the field's border is no edge.
     */
    public static float[] edgeStrength(int[] argb, int w, int h) {
        int[] lum = new int[w * h];
        for (int i = 0; i < lum.length; i++) {
            lum[i] = luminance(argb[i]);
        }
        float[] out = new float[w * h];
        for (int y = 1; y < h - 1; y++) {
            for (int x = 1; x < w - 1; x++) {
                int i = y * w + x;
                if ((argb[i - w - 1] & argb[i - w] & argb[i - w + 1] & argb[i - 1] & argb[i + 1]
                        & argb[i + w - 1] & argb[i + w] & argb[i + w + 1] & argb[i]) >>> 24 == 0) {
                    continue;
                }
                int gx = lum[i - w + 1] + 2 * lum[i + 1] + lum[i + w + 1] - lum[i - w - 1] - 2 * lum[i - 1] - lum[i + w - 1];
                int gy = lum[i + w - 1] + 2 * lum[i + w] + lum[i + w + 1] - lum[i - w - 1] - 2 * lum[i - w] - lum[i - w + 1];
                out[i] = (float) Math.sqrt(gx * gx + gy * gy) / (4f * 255f);
            }
        }
        return out;
    }

    /**
     * Auto-align: the parallax shift (thermal pixels, 0 .. maxShift in halves) at which the edges of
     * the visible image lie best on the edges of the thermal image. Both are compared on the thermal
     * grid (the thermal luminance's horizontal gradient against the registered visible luminance's),
     * by normalised correlation, left of which no shift looked at leaves the visible field.
     */
    public static float findAlignShift(byte[] irYuyv, int irW, int irH, byte[] visibleRgba, int vw, int vh,
                                       float scale, float offsetX, float offsetY, int maxShift) {
        int zoom = 2;
        int w = irW * zoom;
        int h = irH * zoom;
        float[] irGrad = new float[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 1; x < w - 1; x++) {
                int left = irYuyv[2 * ((y / zoom) * irW + (x - 1) / zoom)] & 0xFF;
                int right = irYuyv[2 * ((y / zoom) * irW + (x + 1) / zoom)] & 0xFF;
                irGrad[y * w + x] = Math.abs(right - left);
            }
        }
        float best = -Float.MAX_VALUE;
        float bestShift = 0f;
        for (int step = 0; step <= maxShift * zoom; step++) {
            float shift = step / (float) zoom;
            int[] vl = registerVisible(visibleRgba, vw, vh, w, h, zoom, scale, offsetX, offsetY, shift);
            double sum = 0;
            double vlNorm = 0;
            // Only where every shift looked at sees inside the visible field, so that its border is no edge.
            for (int y = 0; y < h; y += 2) {
                for (int x = (maxShift + 1) * zoom; x < w - 1; x++) {
                    int i = y * w + x;
                    float g = Math.abs(luminance(vl[i + 1]) - luminance(vl[i - 1]));
                    sum += g * irGrad[i];
                    vlNorm += g * g;
                }
            }
            float score = vlNorm > 0 ? (float) (sum / Math.sqrt(vlNorm)) : 0f;
            if (score > best) {
                best = score;
                bestShift = shift;
            }
        }
        return bestShift;
    }

    /** ARGB pixels as RGBA bytes. */
    public static void toRgba(int[] argb, byte[] out, int offset, int pixels) {
        for (int i = 0; i < pixels; i++) {
            int c = argb[i];
            int o = offset + i * 4;
            out[o] = (byte) (c >> 16);
            out[o + 1] = (byte) (c >> 8);
            out[o + 2] = (byte) c;
            out[o + 3] = (byte) (c >>> 24);
        }
    }

    /** RGBA bytes as ARGB pixels. */
    public static int[] toArgb(byte[] rgba, int offset, int pixels) {
        int[] argb = new int[pixels];
        for (int i = 0; i < pixels; i++) {
            int o = offset + i * 4;
            argb[i] = (rgba[o + 3] & 0xFF) << 24 | (rgba[o] & 0xFF) << 16 | (rgba[o + 1] & 0xFF) << 8 | (rgba[o + 2] & 0xFF);
        }
        return argb;
    }
}
