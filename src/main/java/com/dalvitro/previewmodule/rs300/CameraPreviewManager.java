/*
 * Owner of the live camera preview of the single-IR cameras. startPreview opens the camera behind the
 * connected USB device, makes its command channel the application's ircmd and starts the stream; each
 * frame is split into its image half and temperature half (for a 256x192 sensor 256x192 pixels of 2
 * bytes each), the image half is coloured with the chosen palette and the frame listener gets all
 * three. The ruler ("biaochi") state and the temperatures at its ends are kept here too, for the
 * screens and the captures that read them. destroyPreview ends a running preview, as leaving the
 * preview and the firmware upgrade need.
 */
package com.dalvitro.previewmodule.rs300;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import com.blankj.utilcode.util.LogUtils;
import com.common.baselibrary.base.BaseApplication;
import com.common.baselibrary.global.Constant;
import com.energy.commonlibrary.util.PseudocolorType;
import com.energy.iruvc.ircmd.IRCMD;
import com.energy.iruvc.utils.IFrameCallback;
import com.energy.iruvc.uvc.UVCCamera;
import com.energy.irutilslibrary.LibIRProcess;

import java.util.Arrays;

public class CameraPreviewManager implements IFrameCallback {

    /** Gets each frame on the camera's stream thread. */
    public interface OnFrameListener {
        void onFrame(byte[] imageSrc, byte[] temperatureSrc, int[] argb, int width, int height);
    }

    private static CameraPreviewManager instance;

    /** True while a preview is running. */
    public boolean isPreviewing = false;

    private UVCCamera uvcCamera;
    private IRCMD ircmd;
    private OnFrameListener onFrameListener;
    private volatile PseudocolorType pseudocolorType = PseudocolorType.YP0100;
    private int imageWidth;
    private int imageHeight;
    private byte[] imageSrc;
    private byte[] temperatureSrc;
    private long frameCount = 0;
    /** Guards the frame data, apart from the lock of start and destroy, which wait for the stream thread. */
    private final Object frameLock = new Object();

    private boolean biaochistatus = true;
    private float biaochiMax;
    private float biaochiMin;

    public static synchronized CameraPreviewManager getInstance() {
        if (instance == null) {
            instance = new CameraPreviewManager();
        }
        return instance;
    }

    /**
     * Opens the camera behind the device and starts its stream. Returns false, with nothing left
     * open, when there is no camera behind it or it sends nothing.
     */
    public synchronized boolean startPreview(UsbDevice device, UsbDeviceConnection connection) {
        destroyPreview();
        UVCCamera camera = new UVCCamera();
        if (camera.open(device, connection) != 0) {
            LogUtils.e("CameraPreviewManager: cannot open " + (device != null ? device.getDeviceName() : null));
            return false;
        }
        imageWidth = camera.getFrameWidth();
        imageHeight = camera.getFrameHeight() / 2;
        Constant.irStreamWidth = imageWidth;
        Constant.irStreamHeight = imageHeight;
        synchronized (frameLock) {
            frameCount = 0;
            imageSrc = null;
            temperatureSrc = null;
        }
        camera.setFrameCallback(this);
        uvcCamera = camera;
        ircmd = new IRCMD(camera);
        BaseApplication.getInstance().ircmd = ircmd;
        if (camera.startPreview() != 0) {
            LogUtils.e("CameraPreviewManager: the camera sends no frames");
            destroyPreview();
            return false;
        }
        isPreviewing = true;
        Constant.HAS_START_PREVIEW = true;
        LogUtils.d("CameraPreviewManager preview " + imageWidth + "x" + imageHeight);
        return true;
    }

    public synchronized void destroyPreview() {
        LogUtils.d("CameraPreviewManager destroyPreview previewing = " + isPreviewing);
        if (uvcCamera != null) {
            uvcCamera.close();
            uvcCamera = null;
        }
        if (ircmd != null && BaseApplication.getInstance().ircmd == ircmd) {
            BaseApplication.getInstance().ircmd = null;
        }
        ircmd = null;
        isPreviewing = false;
        Constant.HAS_START_PREVIEW = false;
    }

    @Override
    public void onFrame(byte[] frame) {
        int pixels = imageWidth * imageHeight;
        if (frame == null || frame.length < pixels * 4) {
            return;
        }
        byte[] image = Arrays.copyOfRange(frame, 0, pixels * 2);
        byte[] temperature = Arrays.copyOfRange(frame, pixels * 2, pixels * 4);
        int[] argb = new int[pixels];
        LibIRProcess.convertYuyvToArgbPseudocolor(image, pixels, pseudocolorType, argb);
        OnFrameListener listener;
        synchronized (frameLock) {
            imageSrc = image;
            temperatureSrc = temperature;
            frameCount++;
            listener = onFrameListener;
        }
        if (listener != null) {
            listener.onFrame(image, temperature, argb, imageWidth, imageHeight);
        }
    }

    public void setOnFrameListener(OnFrameListener listener) {
        synchronized (frameLock) {
            this.onFrameListener = listener;
        }
    }

    public IRCMD getIrcmd() {
        return ircmd;
    }

    public PseudocolorType getPseudocolorType() {
        return pseudocolorType;
    }

    public void setPseudocolorType(PseudocolorType type) {
        this.pseudocolorType = type;
    }

    /** The last image half coloured with the current palette, or null before the first frame. */
    public int[] colourLastImage() {
        byte[] image;
        synchronized (frameLock) {
            image = imageSrc;
        }
        if (image == null) {
            return null;
        }
        int[] argb = new int[imageWidth * imageHeight];
        LibIRProcess.convertYuyvToArgbPseudocolor(image, argb.length, pseudocolorType, argb);
        return argb;
    }

    public byte[] getImageSrc() {
        synchronized (frameLock) {
            return imageSrc;
        }
    }

    public byte[] getTemperatureSrc() {
        synchronized (frameLock) {
            return temperatureSrc;
        }
    }

    public long getFrameCount() {
        synchronized (frameLock) {
            return frameCount;
        }
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public boolean getBiaochistatus() {
        return biaochistatus;
    }

    public void setBiaochistatus(boolean biaochistatus) {
        this.biaochistatus = biaochistatus;
    }

    /** The temperatures at the ends of the ruler, in degrees Celsius. */
    public void setBiaochiMaxMin(float max, float min) {
        this.biaochiMax = max;
        this.biaochiMin = min;
    }

    public float getBiaochiMax() {
        return biaochiMax;
    }

    public float getBiaochiMin() {
        return biaochiMin;
    }
}
