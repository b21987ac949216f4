/*
 * Live preview of a single-IR camera (P2, P2L, P3, P1), put into the preview host's container. Once
 * Android's camera permission is granted (PermissionRequestAction, UsbIRPermissionCallback) it opens
 * the connected camera through CameraPreviewManager; each frame's image half is shown coloured with the
 * chosen palette, its temperature half goes to the measurement layer (TemperatureView), and the
 * hottest and coldest temperature are shown below the image and at the ends of the ruler. The tool bar
 * opens the palette panel (FakeColorFragment) or the measurement panel (ProTemperatureMeasureFragment).
 * The camera data service reads the camera's command data; isCMDDataServiceComplete tells whether that
 * is done, which back waits for on a P2. viewSource is set from the VIEW_SOURCE argument by
 * UsbIRFragment$$ARouter$$Autowired.
 *
 * The shutter button takes a photo once the gallery may be written (StoragePermissionCallback): the
 * last frame becomes a thermal JPEG in the gallery (dealTakePhotoWithPermission), after a shutter run
 * when "calibrate before a photo" (PHOTO_AUTO_SHUTTER_STATE) is on; with continuous capture
 * (CONTINUE_CAPTURE) a CaptureSaveTimer saves it every CONTINUE_CAPTURE_DURATION seconds for ten
 * seconds. The record button starts and stops a recording of the frames (TakeVideoHelper); the time
 * recorded shows over the image.
 *
 * Handler messages: 3004 a second after a manual shutter (the shutter button is usable again), 3005
 * 4.8 s after the camera is opened (no frame by then: the camera sends no image), 3009 the first frame
 * (the connecting indicator goes), 3010 a new frame to show, 3014 the connection check every 2 s
 * (frames stopped: the camera is gone), 3012 every second while recording (the time shown).
 */
package com.dalvitro.previewmodule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.Utils;
import com.common.baselibrary.base.BaseApplication;
import com.common.baselibrary.base.BaseFragment;
import com.common.baselibrary.global.Constant;
import com.common.baselibrary.util.AppUtil;
import com.common.baselibrary.util.File2Gallery;
import com.common.baselibrary.util.MyIJpegUtils;
import com.common.baselibrary.util.PermissionHelper;
import com.common.baselibrary.util.TakeVideoHelper;
import com.common.rootbaselibrary.bean.CaptureBean;
import com.common.rootbaselibrary.global.USBMonitorState;
import com.common.rootbaselibrary.global.ViewSource;
import com.dalvitro.previewmodule.base.SingletonHelper;
import com.dalvitro.previewmodule.dual.DualFusionCameraPreviewManager;
import com.dalvitro.previewmodule.listener.CheckedCallback;
import com.dalvitro.previewmodule.mode.FakeColor;
import com.dalvitro.previewmodule.rs001.X2IrCmdUtils;
import com.dalvitro.previewmodule.rs300.CameraPreviewManager;
import com.dalvitro.previewmodule.rs300.FakeColorFragment;
import com.dalvitro.previewmodule.rs300.ProTemperatureMeasureFragment;
import com.dalvitro.previewmodule.rs300.Rs300USBMonitorManager;
import com.dalvitro.previewmodule.service.AlarmService;
import com.dalvitro.previewmodule.service.CMDDataService;
import com.energy.commonlibrary.util.PlaySoundHelper;
import com.energy.commonlibrary.util.PseudocolorType;
import com.energy.irutilslibrary.LibIRProcess;
import com.energy.iruvc.ircmd.IRCMD;
import com.energy.iruvc.utils.CommonParams;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.mmkv.MMKV;

import java.util.List;
import java.util.Locale;

import databinding.FragmentUsbIrBinding;
import pseudocolor.PseudoColorItem;
import pseudocolor.PseudoColorUtils;

@Route(path = "/usbir/UsbIRFragment")
public class UsbIRFragment extends BaseFragment implements CameraPreviewManager.OnFrameListener,
        CMDDataService.CMDDataCallback, CheckedCallback<String, Boolean>, File2Gallery.MediaSaveListener {

    public static final String TAG_FAKE_COLOR = "fake_color";
    public static final String TAG_PRO = "pro";
    public static final long CONNECT_CHECK_MS = 2000L;

    public ViewSource viewSource;
    public boolean isCMDDataServiceComplete = false;
    public MMKV mmkv;
    public FragmentUsbIrBinding binding;
    public final Handler mHandler = new Handler(Looper.getMainLooper(), this::handleMessage);

    private CMDDataService cmdDataService;
    private boolean cmdDataServiceBound = false;
    private AlarmService alarmService;
    private boolean alarmServiceBound = false;
    private final UsbIRServiceConnection cmdDataConnection = new UsbIRServiceConnection(this, 0);
    private final UsbIRServiceConnection alarmConnection = new UsbIRServiceConnection(this, 1);

    /** The gain the camera reads with, and when it was last switched (SystemClock.elapsedRealtime). */
    private CommonParams.GainStatus gainStatus = CommonParams.GainStatus.HIGH_GAIN;
    private long gainTime = 0L;

    private final Object frameLock = new Object();
    private int[] latestArgb;
    private int frameWidth;
    private int frameHeight;
    private Bitmap previewBitmap;
    private volatile boolean firstFrameShown = false;
    private long framesAtLastCheck = -1;
    private String shownPanel;
    /** The halves of the last frame, kept together for a photo. */
    private byte[] latestImage;
    private byte[] latestTemperature;

    /** The measurement environment a photo is saved with (emissivity, metres, degrees C). */
    private float emissivity = 0.95f;
    private float distance = 1.0f;
    private float reflectTemperature = 25.0f;
    private float ambientTemperature = 25.0f;

    private BasePopupView gainSwitchPopup;
    protected DualCameraHelper dualCameraHelper;
    private boolean cameraExchanged;
    private CaptureSaveTimer captureSaveTimer;
    protected long recordStartTime;
    /** The file a photo or a recording was last saved to. */
    public String lastSavedPath;

    @Override
    public View getContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentUsbIrBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void initView(View view) {
        binding.tvPalette.setOnClickListener(v -> showPanel(TAG_FAKE_COLOR));
        binding.tvMeasure.setOnClickListener(v -> showPanel(TAG_PRO));
        binding.ivCapture.setOnClickListener(v -> takePhoto());
        binding.ivRecord.setOnClickListener(v -> onRecordClick());
        UsbIRClickListener clickListener = new UsbIRClickListener(this);
        binding.ivManFFC.setOnClickListener(clickListener);
        binding.llStateSwitch.setOnClickListener(clickListener);
        binding.biaochiView.setVisibility(CameraPreviewManager.getInstance().getBiaochistatus() ? View.VISIBLE : View.GONE);
        LiveEventBus.get("GAIN_CHANGE", String.class).observe(this, new GainChangeObserver(this));
        LiveEventBus.get("USB_DEVICE_STATE", USBMonitorState.class).observe(this, new UsbStateObserver(this, 0));
    }

    @Override
    public void initData(Context context) {
        LogUtils.d("UsbIRFragment viewSource = " + viewSource);
        mmkv = MMKV.defaultMMKV();
        PseudocolorType type = PseudoColorUtils.fromValue(
                mmkv.decodeString("CURRENT_PSEUDO_COLOR_MODE", PseudocolorType.YP0100.getValue()));
        CameraPreviewManager.getInstance().setPseudocolorType(type);
        binding.biaochiView.setPseudocolor(type);
        context.bindService(new Intent(context, CMDDataService.class), cmdDataConnection, Context.BIND_AUTO_CREATE);
        context.bindService(new Intent(context, AlarmService.class), alarmConnection, Context.BIND_AUTO_CREATE);
        new PermissionRequestAction(this).run();
    }

    /** The camera permission is granted: the connected camera is opened, or the cover says there is none. */
    public static void handlePermissionGranted(UsbIRFragment fragment, boolean fromSystemSetting) {
        LogUtils.d("camera permission granted, from the system settings: " + fromSystemSetting);
        if (fragment.binding == null || fragment.isDetached()) {
            return;
        }
        if (!SingletonHelper.getInstance(Rs300USBMonitorManager.class).isConnected()) {
            fragment.showCover(R.string.preview_no_camera);
            return;
        }
        fragment.binding.coverView.setVisibility(View.GONE);
        fragment.binding.temperatureView.setVisibility(View.GONE);
        fragment.binding.loadingView.setVisibility(View.VISIBLE);
        fragment.binding.loadingView.playLoading();
        fragment.resetPreview();
        fragment.openUsbCamera();
        fragment.mHandler.sendEmptyMessageDelayed(3005, 4800L);
        fragment.startConnectCheck();
    }

    /** Ends a running preview and forgets its frames, before the camera is opened again. */
    public void resetPreview() {
        CameraPreviewManager.getInstance().setOnFrameListener(null);
        CameraPreviewManager.getInstance().destroyPreview();
        mHandler.removeMessages(3009);
        mHandler.removeMessages(3010);
        synchronized (frameLock) {
            latestArgb = null;
            latestImage = null;
            latestTemperature = null;
        }
        firstFrameShown = false;
        framesAtLastCheck = -1;
    }

    /** Opens the connected camera and starts its frames; reads its gain and sets its automatic shutter. */
    public void openUsbCamera() {
        Rs300USBMonitorManager usb = SingletonHelper.getInstance(Rs300USBMonitorManager.class);
        CameraPreviewManager manager = CameraPreviewManager.getInstance();
        manager.setOnFrameListener(this);
        if (!manager.startPreview(usb.currentDevice, usb.connection)) {
            manager.setOnFrameListener(null);
            showCover(R.string.preview_no_image);
            // No camera data will come, so back does not wait for it.
            isCMDDataServiceComplete = true;
            return;
        }
        IRCMD ircmd = manager.getIrcmd();
        CommonParams.GainStatus status = ircmd.getGainStatus();
        if (status != null) {
            gainStatus = status;
        }
        refreshGainState();
        dealAutoShutter(mmkv.decodeBool("AUTO_SHUTTER_STATE", true));
        readCMDData();
    }

    /** Checks every CONNECT_CHECK_MS that frames still come. */
    public void startConnectCheck() {
        mHandler.removeMessages(3014);
        mHandler.sendEmptyMessageDelayed(3014, CONNECT_CHECK_MS);
    }

    /** The preview ends: on leaving the screen, or when the camera is gone. */
    public void dealOnDestroyOrDisconnect() {
        if (TakeVideoHelper.getInstance().isRecording()) {
            stopRecord(true);
        }
        mHandler.removeMessages(3005);
        mHandler.removeMessages(3009);
        mHandler.removeMessages(3010);
        mHandler.removeMessages(3014);
        CameraPreviewManager.getInstance().setOnFrameListener(null);
        CameraPreviewManager.getInstance().destroyPreview();
        firstFrameShown = false;
        if (binding != null) {
            binding.loadingView.stopLoading();
            showCover(R.string.preview_disconnected);
        }
    }

    /** A manual shutter run (on a worker thread). */
    public void dealShutterEvent() {
        new UpdateOOCOrBRunnable().run();
        mHandler.post(() -> {
            if (binding != null) {
                binding.ivManFFC.setEnabled(false);
            }
        });
    }

    /** Turns the camera's automatic shutter on or off. */
    public void dealAutoShutter(Boolean autoShutter) {
        IRCMD ircmd = CameraPreviewManager.getInstance().getIrcmd();
        if (ircmd != null && autoShutter != null) {
            ircmd.setAutoShutter(autoShutter);
        }
    }

    /** Leaves the preview: the host closes. */
    public void closeWhenBack() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    // ---- frames ----

    @Override
    public void onFrame(byte[] imageSrc, byte[] temperatureSrc, int[] argb, int width, int height) {
        FragmentUsbIrBinding frameBinding = binding;
        if (frameBinding == null) {
            return;
        }
        frameBinding.temperatureView.setTemperature(temperatureSrc, width, height);
        synchronized (frameLock) {
            latestArgb = argb;
            latestImage = imageSrc;
            latestTemperature = temperatureSrc;
            frameWidth = width;
            frameHeight = height;
        }
        if (TakeVideoHelper.getInstance().isRecording()) {
            TakeVideoHelper.getInstance().takeVideoByArgb(argb, width, height);
        }
        if (!firstFrameShown) {
            firstFrameShown = true;
            mHandler.sendEmptyMessage(3009);
        }
        if (!mHandler.hasMessages(3010)) {
            mHandler.sendEmptyMessage(3010);
        }
    }

    private boolean handleMessage(Message msg) {
        if (binding == null) {
            return true;
        }
        switch (msg.what) {
            case 3004:
                binding.ivManFFC.setEnabled(true);
                break;
            case 3005:
                if (!binding.temperatureView.hasFrame()) {
                    binding.loadingView.stopLoading();
                    showCover(R.string.preview_no_image);
                }
                break;
            case 3009:
                binding.loadingView.stopLoading();
                binding.coverView.setVisibility(View.GONE);
                binding.temperatureView.setVisibility(View.VISIBLE);
                break;
            case 3010:
                showLatestFrame();
                break;
            case 3012:
                showRecordTime();
                mHandler.sendEmptyMessageDelayed(3012, 1000L);
                break;
            case 3014:
                long frames = CameraPreviewManager.getInstance().getFrameCount();
                if (CameraPreviewManager.getInstance().isPreviewing && firstFrameShown && frames == framesAtLastCheck) {
                    LogUtils.e("no frame for " + CONNECT_CHECK_MS + " ms, the camera is gone");
                    dealOnDestroyOrDisconnect();
                } else if (CameraPreviewManager.getInstance().isPreviewing) {
                    framesAtLastCheck = frames;
                    mHandler.sendEmptyMessageDelayed(3014, CONNECT_CHECK_MS);
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /** Shows the last frame: the coloured image, the hottest and coldest temperature, the ruler. */
    private void showLatestFrame() {
        int[] argb;
        int width;
        int height;
        synchronized (frameLock) {
            argb = latestArgb;
            width = frameWidth;
            height = frameHeight;
        }
        if (argb == null) {
            return;
        }
        if (previewBitmap == null || previewBitmap.getWidth() != width || previewBitmap.getHeight() != height) {
            previewBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        previewBitmap.setPixels(argb, 0, width, 0, 0, width, height);
        binding.cameraView.setImageBitmap(previewBitmap);
        binding.cameraView.invalidate();
        float max = binding.temperatureView.getMaxTemperature();
        float min = binding.temperatureView.getMinTemperature();
        binding.tvMaxTemp.setText(getString(R.string.preview_max, TemperatureView.format(max)));
        binding.tvMinTemp.setText(getString(R.string.preview_min, TemperatureView.format(min)));
        CameraPreviewManager.getInstance().setBiaochiMaxMin(max, min);
        new BiaochiUiRefresher(this, max, min).run();
        refreshGainState();
    }

    private void refreshGainState() {
        IRCMD ircmd = CameraPreviewManager.getInstance().getIrcmd();
        CommonParams.GainStatus status = ircmd != null ? ircmd.getGainStatus() : null;
        if (status != null) {
            gainStatus = status;
        }
        binding.tvGainState.setText(gainStatus == CommonParams.GainStatus.LOW_GAIN ? R.string.low_gain : R.string.high_gain);
    }

    private void showCover(int textRes) {
        binding.coverView.setText(textRes);
        binding.coverView.setVisibility(View.VISIBLE);
        binding.temperatureView.setVisibility(View.GONE);
    }


    // ---- photo ----

    /** The shutter button: the photo is taken once the gallery may be written. */
    public void takePhoto() {
        PermissionUtils.permission(PermissionHelper.getWritePermission())
                .callback(new StoragePermissionCallback(this))
                .request();
    }

    /**
     * Takes the last frame as a photo: a thermal JPEG in the gallery, or, with continuous capture on, a
     * CaptureSaveTimer that saves it at the chosen interval (a running one is replaced).
     */
    public void dealTakePhotoWithPermission() {
        if (captureSaveTimer != null) {
            captureSaveTimer.cancel();
            captureSaveTimer = null;
        }
        if (mmkv.decodeBool("PHOTO_AUTO_SHUTTER_STATE", true)) {
            new UpdateOOCOrBRunnable().run();
        }
        CaptureBean captureBean;
        synchronized (frameLock) {
            captureBean = latestTemperature == null ? null : new CaptureBean(latestImage, latestTemperature, frameWidth, frameHeight);
        }
        if (captureBean == null) {
            AppUtil.showCenterToast(R.string.save_fail);
            return;
        }
        if (mmkv.decodeBool("CONTINUE_CAPTURE", false)) {
            long interval = Math.round(mmkv.decodeFloat("CONTINUE_CAPTURE_DURATION", 1.0f) * 1000);
            captureSaveTimer = new CaptureSaveTimer(this, interval, captureBean);
            captureSaveTimer.start();
            return;
        }
        if (File2Gallery.saveIJpeg2Gallery(Utils.getApp(), captureBean.getImageSrc(), captureBean.getTemperatureSrc(), getFusionSrc(this),
                createCaptureBitmap(captureBean),
                MyIJpegUtils.getInstance().getMyIJpegBean(X2IrCmdUtils.getFactStatusGain(getIrCmd(this)),
                        BaseApplication.getInstance().currentLoadViewState, binding.temperatureView.getTemp_measure_list(),
                        PseudoColorUtils.toIJpegCode(mmkv.decodeString("CURRENT_PSEUDO_COLOR_MODE", PseudocolorType.YP0100.getValue())),
                        emissivity, distance, reflectTemperature, ambientTemperature,
                        CameraPreviewManager.getInstance().getBiaochistatus(), CameraPreviewManager.getInstance().getBiaochiMax(),
                        CameraPreviewManager.getInstance().getBiaochiMin()),
                BaseApplication.getInstance().currentLoadViewState, channelName, this)) {
            playSound(Utils.getApp(), R.raw.camera_click);
            AppUtil.showCenterToast(R.string.save_successfully);
        } else {
            AppUtil.showCenterToast(R.string.save_fail);
        }
    }

    /** The picture of a photo: the frame's image half coloured with the current palette. */
    public Bitmap createCaptureBitmap(CaptureBean captureBean) {
        int[] argb = new int[captureBean.getWidth() * captureBean.getHeight()];
        LibIRProcess.convertYuyvToArgbPseudocolor(captureBean.getImageSrc(), argb.length,
                CameraPreviewManager.getInstance().getPseudocolorType(), argb);
        return Bitmap.createBitmap(argb, captureBean.getWidth(), captureBean.getHeight(), Bitmap.Config.ARGB_8888);
    }

    public void playSound(Context context, int rawRes) {
        PlaySoundHelper.getInstance().playSound(context, rawRes);
    }

    @Override
    public void onMediaSave(String path) {
        LogUtils.d("saved to the gallery: " + path);
        lastSavedPath = path;
    }

    /** The visible-light plane of a photo: a single-IR camera has none. */
    public static byte[] getFusionSrc(UsbIRFragment fragment) {
        return null;
    }

    public static float getEmissivity(UsbIRFragment fragment) {
        return fragment.emissivity;
    }

    public static float getDistance(UsbIRFragment fragment) {
        return fragment.distance;
    }

    public static float getReflectTemperature(UsbIRFragment fragment) {
        return fragment.reflectTemperature;
    }

    public static float getAmbientTemperature(UsbIRFragment fragment) {
        return fragment.ambientTemperature;
    }

    // ---- video ----

    /** The record button: stops a recording, or starts one once the gallery (and the microphone) may be used. */
    public void onRecordClick() {
        if (TakeVideoHelper.getInstance().isRecording()) {
            stopRecord(false);
            return;
        }
        String[] write = PermissionHelper.getWritePermission();
        String[] permissions = write;
        if (mmkv.decodeBool("VIDEO_VOICE_SHUTTER", true)) {
            permissions = java.util.Arrays.copyOf(write, write.length + 1);
            permissions[write.length] = android.Manifest.permission.RECORD_AUDIO;
        }
        PermissionUtils.permission(permissions).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                startRecord();
            }

            @Override
            public void onDenied() {
                AppUtil.showCenterToast(R.string.no_permission);
            }
        }).request();
    }

    /** Starts recording the frames into a video of the gallery. */
    public void startRecord() {
        CameraPreviewManager manager = CameraPreviewManager.getInstance();
        if (!manager.isPreviewing || binding == null) {
            AppUtil.showCenterToast(R.string.record_fail);
            return;
        }
        recordStartTime = SystemClock.elapsedRealtime();
        TakeVideoHelper.getInstance().init(requireContext(), manager.getImageWidth(), manager.getImageHeight(), this)
                .callStartRecording(recordStartTime);
        if (!TakeVideoHelper.getInstance().isRecording()) {
            AppUtil.showCenterToast(R.string.record_fail);
            return;
        }
        binding.ivRecord.setSelected(true);
        binding.tvRecordTime.setVisibility(View.VISIBLE);
        showRecordTime();
        mHandler.removeMessages(3012);
        mHandler.sendEmptyMessageDelayed(3012, 1000L);
    }

    /** Stops the recording; a clip under a second is not kept. */
    public void stopRecord(boolean isForceStop) {
        mHandler.removeMessages(3012);
        String path = TakeVideoHelper.getInstance().callStopRecording(isForceStop, SystemClock.elapsedRealtime());
        LogUtils.d("recording stopped: " + path);
        if (binding != null) {
            binding.ivRecord.setSelected(false);
            binding.tvRecordTime.setVisibility(View.GONE);
        }
    }

    private void showRecordTime() {
        long seconds = (SystemClock.elapsedRealtime() - recordStartTime) / 1000;
        binding.tvRecordTime.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    // ---- palette and measurement ----

    /** The palette of the stored value colours the image from now on (and the last frame at once). */
    public void changePseudoColor(String value) {
        PseudocolorType type = PseudoColorUtils.fromValue(value);
        mmkv.encode("CURRENT_PSEUDO_COLOR_MODE", type.getValue());
        CameraPreviewManager.getInstance().setPseudocolorType(type);
        binding.biaochiView.setPseudocolor(type);
        int[] argb = CameraPreviewManager.getInstance().colourLastImage();
        if (argb != null) {
            synchronized (frameLock) {
                latestArgb = argb;
            }
            showLatestFrame();
        }
    }

    /** Shows the panel of the tag, or hides it when it is shown already. */
    public void showPanel(String tag) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (shownPanel != null) {
            Fragment shown = fm.findFragmentByTag(shownPanel);
            if (shown != null) {
                ft.hide(shown);
            }
        }
        if (tag.equals(shownPanel)) {
            shownPanel = null;
            ft.commitAllowingStateLoss();
            return;
        }
        Fragment panel = fm.findFragmentByTag(tag);
        if (panel == null) {
            panel = createPanel(tag);
            ft.add(R.id.panelContainer, panel, tag);
        } else {
            ft.show(panel);
        }
        shownPanel = tag;
        ft.commitAllowingStateLoss();
    }

    protected Fragment createPanel(String tag) {
        if (TAG_FAKE_COLOR.equals(tag)) {
            FakeColorFragment fakeColorFragment = FakeColorFragment.newInstance(new FakeColor(false));
            fakeColorFragment.setSelectListener((v, previous, position) -> {
                List<PseudoColorItem> items = PseudoColorUtils.getItems(requireContext(), false);
                changePseudoColor(items.get(position).value);
            });
            return fakeColorFragment;
        }
        ProTemperatureMeasureFragment proFragment = ProTemperatureMeasureFragment.newInstance();
        proFragment.setViewSource(viewSource);
        proFragment.setCheckedCallback(this);
        return proFragment;
    }

    /** A tool of the measurement panel was tapped. */
    @Override
    public void onCall(String label, Boolean checked) {
        TemperatureView temperatureView = binding.temperatureView;
        if (label.equals(getString(R.string.pro_point))) {
            temperatureView.setTemperatureRegionMode(checked ? TemperatureView.REGION_MODE_POINT : TemperatureView.REGION_MODE_NONE);
        } else if (label.equals(getString(R.string.pro_line))) {
            temperatureView.setTemperatureRegionMode(checked ? TemperatureView.REGION_MODE_LINE : TemperatureView.REGION_MODE_NONE);
        } else if (label.equals(getString(R.string.pro_rect))) {
            temperatureView.setTemperatureRegionMode(checked ? TemperatureView.REGION_MODE_RECT : TemperatureView.REGION_MODE_NONE);
        } else if (label.equals(getString(R.string.circle))) {
            temperatureView.setTemperatureRegionMode(checked ? TemperatureView.REGION_MODE_CIRCLE : TemperatureView.REGION_MODE_NONE);
        } else if (label.equals(getString(R.string.pro_ruler))) {
            CameraPreviewManager.getInstance().setBiaochistatus(checked);
            binding.biaochiView.setVisibility(checked ? View.VISIBLE : View.GONE);
        } else if (label.equals(getString(R.string.pro_delete))) {
            temperatureView.clearRegions();
        }
    }

    // ---- camera data service ----

    private void readCMDData() {
        IRCMD ircmd = CameraPreviewManager.getInstance().getIrcmd();
        if (cmdDataService != null && ircmd != null) {
            isCMDDataServiceComplete = false;
            cmdDataService.readCMDData(ircmd);
        }
    }

    @Override
    public void onCMDDataComplete(boolean success) {
        LogUtils.d("CMD data read, success " + success);
        isCMDDataServiceComplete = true;
    }

    public static void setCmdDataService(UsbIRFragment fragment, CMDDataService service) {
        fragment.cmdDataService = service;
        if (service != null && CameraPreviewManager.getInstance().isPreviewing) {
            service.callback = fragment;
            fragment.readCMDData();
        }
    }

    public static CMDDataService getCmdDataService(UsbIRFragment fragment) {
        return fragment.cmdDataService;
    }

    public static void setCmdDataServiceBound(UsbIRFragment fragment, boolean bound) {
        fragment.cmdDataServiceBound = bound;
    }

    public static void setAlarmService(UsbIRFragment fragment, AlarmService service) {
        fragment.alarmService = service;
    }

    public static void setAlarmServiceBound(UsbIRFragment fragment, boolean bound) {
        fragment.alarmServiceBound = bound;
    }

    // ---- gain ----

    public static CommonParams.GainStatus getGainStatus(UsbIRFragment fragment) {
        return fragment.gainStatus;
    }

    public static long getGainTime(UsbIRFragment fragment) {
        return fragment.gainTime;
    }

    /** A gain switch asked for by the user: sent to the camera by the gain observer. */
    public void setGainStatus(CommonParams.GainStatus status) {
        this.gainStatus = status;
        this.gainTime = SystemClock.elapsedRealtime();
    }

    /** The gain switch popup last shown (UsbIRClickListener). */
    public static BasePopupView getGainSwitchPopup(UsbIRFragment fragment) {
        return fragment.gainSwitchPopup;
    }

    public static void setGainSwitchPopup(UsbIRFragment fragment, BasePopupView popup) {
        fragment.gainSwitchPopup = popup;
    }

    /** Swaps the main and the inset camera of a two-camera preview; a single-IR preview has none. */
    public interface DualCameraHelper {
        void exchangeCamera();
    }

    public static DualCameraHelper getDualCameraHelper(UsbIRFragment fragment) {
        return fragment.dualCameraHelper;
    }

    public static boolean isCameraExchanged(UsbIRFragment fragment) {
        return fragment.cameraExchanged;
    }

    public static void setCameraExchanged(UsbIRFragment fragment, boolean exchanged) {
        fragment.cameraExchanged = exchanged;
    }

    public static IRCMD getIrCmd(UsbIRFragment fragment) {
        return CameraPreviewManager.getInstance().getIrcmd();
    }

    // ---- mirror, telescope, dual picture ----

    /** Mirrors the preview left to right (again: back). */
    public void irMirrorFlip() {
        if (binding != null) {
            binding.cameraView.setScaleX(-binding.cameraView.getScaleX());
        }
    }

    /** The telescope: the middle of the preview twice as large. */
    public void openTelescope() {
        if (binding != null) {
            binding.cameraView.setScaleX(Math.signum(binding.cameraView.getScaleX()) * 2f);
            binding.cameraView.setScaleY(2f);
        }
    }

    public void closeTelescope() {
        if (binding != null) {
            binding.cameraView.setScaleX(Math.signum(binding.cameraView.getScaleX()));
            binding.cameraView.setScaleY(1f);
        }
    }

    /** The picture of a dual-light photo: the fused pixels of a capture (RGBA bytes, width x height). */
    public static Bitmap createMixBitmap(UsbIRFragment fragment, byte[] mix, int width, int height) {
        if (mix == null || width <= 0 || height <= 0 || mix.length < width * height * 4) {
            return null;
        }
        int[] argb = DualFusionCameraPreviewManager.toArgb(mix, 0, width * height);
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void onDestroyView() {
        if (captureSaveTimer != null) {
            captureSaveTimer.cancel();
            captureSaveTimer = null;
        }
        dealOnDestroyOrDisconnect();
        mHandler.removeCallbacksAndMessages(null);
        Context context = mContext;
        if (context != null) {
            if (cmdDataServiceBound) {
                context.unbindService(cmdDataConnection);
                cmdDataServiceBound = false;
            }
            if (alarmServiceBound) {
                context.unbindService(alarmConnection);
                alarmServiceBound = false;
            }
        }
        if (cmdDataService != null && cmdDataService.callback == this) {
            cmdDataService.callback = null;
        }
        binding = null;
        super.onDestroyView();
    }
}
