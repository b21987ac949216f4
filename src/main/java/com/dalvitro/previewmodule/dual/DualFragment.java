/*
 * Live preview of the dual-light camera (P2L-D / P4), put into the preview host's container. It is the
 * single-IR preview (UsbIRFragment: cover, connecting indicator, measurement layer, ruler, palette and
 * measurement panels, photo and record buttons) on the dual-light camera: the sensor size
 * (P2_SENSOR_WIDTH, P2_SENSOR_HEIGHT) and VIEW_SOURCE come from its arguments, and the frames come from
 * DualFusionCameraPreviewManager, which fuses the thermal and the visible image by the mode the fusion
 * panel (DualMixModeFragment) chose. The temperature planes the measurement reads are the fused
 * picture's size (the sensor times Constant.ZOOM_X2).
 *
 * The camera's housekeeping goes through the view model (DualViewMode, BaseIrcmdApiViewModel): the
 * manual shutter, the palette list (the palette button shows the camera's palettes and switches it),
 * the device information (the Device button), the copy of the camera's fusion calibration file, and,
 * while the camera is open, the heartbeat and VTemp timers (RxjavaUtil). A photo is a capture of the
 * fused picture with its planes and its visible block (DualCaptureSaveCallback); a recording records
 * the fused frames (MediaRecordManager), with the time recorded shown over the picture.
 */
package com.dalvitro.previewmodule.dual;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.common.baselibrary.base.BaseApplication;
import com.common.baselibrary.util.AppUtil;
import com.common.baselibrary.util.MMKVUtil;
import com.common.rootbaselibrary.bean.CameraPreviewSizeBean;
import com.common.rootbaselibrary.global.ViewSource;
import com.dalvitro.previewmodule.DualCaptureSaveCallback;
import com.dalvitro.previewmodule.DualStartListener;
import com.dalvitro.previewmodule.FragmentHolder;
import com.dalvitro.previewmodule.R;
import com.dalvitro.previewmodule.UsbIRFragment;
import com.dalvitro.previewmodule.base.SingletonHelper;
import com.dalvitro.previewmodule.rs300.Rs300USBMonitorManager;
import com.energy.ac020library.bean.DualCommonParams;
import com.energy.commonlibrary.util.PseudocolorType;

import java.io.File;
import pseudocolor.PseudoColorUtils;

@Route(path = "/usbir/DualFragment")
public class DualFragment extends UsbIRFragment implements DualFusionCameraPreviewManager.OnFusionFrameListener {

    public static final String TAG_MIX = "dual_mix";
    public static final String FUSION_DATA_FILE = "dual_fusion_data.bin";

    public int sensorWidth;
    public int sensorHeight;
    public DualViewMode dualViewMode;
    public TextView tvFusion;
    public TextView tvIsotherm;
    public TextView tvDeviceInfo;
    /** The last device information and palette dialogs shown (null before). */
    public AlertDialog deviceInfoDialog;
    public AlertDialog paletteDialog;
    public String deviceInfoText;

    @Override
    public void initView(View view) {
        super.initView(view);
        tvFusion = addBarButton(R.id.tvFusion, R.string.preview_fusion);
        tvIsotherm = addBarButton(R.id.tvIsotherm, R.string.preview_isotherm);
        tvDeviceInfo = addBarButton(R.id.tvDeviceInfo, R.string.preview_device_info);
        tvFusion.setOnClickListener(v -> showPanel(TAG_MIX));
        tvIsotherm.setOnClickListener(v -> switchIsotherm());
        tvDeviceInfo.setOnClickListener(v -> dualViewMode.sendShowDeviceInfoHandle());
        binding.tvPalette.setOnClickListener(v -> dualViewMode.sendShowPaletteDialogHandle());
        binding.tvPalette.setTextSize(12);
        binding.tvMeasure.setTextSize(12);
        binding.ivManFFC.setOnClickListener(v -> dealShutterEvent());
        ViewGroup.LayoutParams params = binding.panelContainer.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        binding.panelContainer.setLayoutParams(params);
    }

    private LinearLayout bottomBar() {
        return binding.getRoot().findViewById(R.id.llBottomBar);
    }

    private TextView addBarButton(int id, int text) {
        TextView button = new TextView(bottomBar().getContext());
        button.setId(id);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.WHITE);
        button.setTextSize(12);
        button.setSingleLine(true);
        bottomBar().addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        return button;
    }

    @Override
    public void initData(Context context) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            sensorWidth = arguments.getInt("P2_SENSOR_WIDTH");
            sensorHeight = arguments.getInt("P2_SENSOR_HEIGHT");
            viewSource = (ViewSource) arguments.getSerializable("VIEW_SOURCE");
        }
        LogUtils.d("DualFragment sensor " + sensorWidth + "x" + sensorHeight + " viewSource = " + viewSource);
        dualViewMode = new ViewModelProvider(this).get(DualViewMode.class);
        dualViewMode.initHandlerThread();
        dualViewMode.mShowDeviceInfoEvent.observe(this, this::showDeviceInfo);
        dualViewMode.mShowPaletteDialogEvent.observe(this, this::showPaletteDialog);
        DualFusionCameraPreviewManager.getInstance().setPseudocolorType(PseudoColorUtils.fromValue(
                MMKVUtil.getInstance().getString("CURRENT_PSEUDO_COLOR_MODE_FOR_DUAL", PseudocolorType.YP0100.getValue())));
        super.initData(context);
        binding.biaochiView.setPseudocolor(DualFusionCameraPreviewManager.getInstance().getPseudocolorType());
    }

    // ---- camera ----

    /** Opens the dual-light camera with the stored fusion settings; starts the timers and the calibration copy. */
    @Override
    public void openUsbCamera() {
        Rs300USBMonitorManager usb = SingletonHelper.getInstance(Rs300USBMonitorManager.class);
        DualFusionCameraPreviewManager manager = DualFusionCameraPreviewManager.getInstance();
        applyStoredFusionSettings(manager);
        manager.setOnFusionFrameListener(this);
        manager.setDualStartCallback(new DualStartListener(this));
        // No camera command data to wait for: back is free at once.
        isCMDDataServiceComplete = true;
        if (!manager.startPreview(usb.currentDevice, usb.connection, fusionDataFile())) {
            manager.setOnFusionFrameListener(null);
            binding.coverView.setText(R.string.preview_no_image);
            binding.coverView.setVisibility(View.VISIBLE);
            binding.temperatureView.setVisibility(View.GONE);
            return;
        }
        CameraPreviewSizeBean.getInstance().setDualCameraPreviewSize(manager.getFusionWidth(), manager.getFusionHeight());
        RxjavaUtil.getInstance().startTimer();
        RxjavaUtil.getInstance().startTimerForHeartPacket();
        dualViewMode.sendReadDataMessage();
    }

    /** The local copy of the camera's fusion calibration file. */
    public static File fusionDataFile() {
        return new File(BaseApplication.DEVICE_DATA_SAVE_DIR, FUSION_DATA_FILE);
    }

    /** The live panel's mode (mix_mode), strengths and distance, as DualMixModeFragment stored them. */
    public static void applyStoredFusionSettings(DualFusionCameraPreviewManager manager) {
        MMKVUtil mmkvUtil = MMKVUtil.getInstance();
        try {
            manager.setFusionMode(DualCommonParams.DualMixMode.valueOf(mmkvUtil.getString("mix_mode", "MODE_MIX")));
        } catch (IllegalArgumentException e) {
            manager.setFusionMode(DualCommonParams.DualMixMode.MODE_MIX);
        }
        manager.setMixStrength(Math.min(DualFusionCameraPreviewManager.MAX_MIX_STRENGTH, mmkvUtil.getFloat("MIX_FUSION_STRENGTH", DualFusionCameraPreviewManager.MAX_MIX_STRENGTH)));
        manager.setSpoStrength(mmkvUtil.getFloat("SPO_FUSION_STRENGTH", 20));
        manager.setMixDistance(DualCommonUtils.mixDistanceFormula(mmkvUtil.getFloat("FUSION_DISTANCE", 133)));
    }

    private void stopCamera() {
        RxjavaUtil.getInstance().stopTimer();
        RxjavaUtil.getInstance().stopTimerForHeartPacket();
        DualFusionCameraPreviewManager manager = DualFusionCameraPreviewManager.getInstance();
        manager.setOnFusionFrameListener(null);
        manager.setDualStartCallback(null);
        manager.destroyPreview();
    }

    @Override
    public void resetPreview() {
        stopCamera();
        super.resetPreview();
    }

    @Override
    public void dealOnDestroyOrDisconnect() {
        if (MediaRecordManager.getInstance().isRecording()) {
            stopRecord(true);
        }
        stopCamera();
        super.dealOnDestroyOrDisconnect();
    }

    @Override
    public void onFusionFrame(byte[] imageSrc, byte[] temperatureSrc, int[] argb, int width, int height) {
        dualViewMode.onFusionFrame(argb, width, height);
        onFrame(imageSrc, temperatureSrc, argb, width, height);
    }

    // ---- housekeeping ----

    /** The manual shutter: the camera runs it on the view model's thread; the button rests a second. */
    @Override
    public void dealShutterEvent() {
        dualViewMode.sendShutterHandler();
        binding.ivManFFC.setEnabled(false);
        mHandler.sendEmptyMessageDelayed(3004, 1000L);
    }

    private void showDeviceInfo(String text) {
        deviceInfoText = text;
        if (!isAdded()) {
            return;
        }
        deviceInfoDialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.dual_device_info_title)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private void showPaletteDialog(Pair<String[], Integer> palettes) {
        if (!isAdded()) {
            return;
        }
        paletteDialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.dual_palette_title)
                .setSingleChoiceItems(palettes.first, palettes.second, (dialog, which) -> {
                    dualViewMode.sendSwitchPaletteHandle(which);
                    PseudocolorType[] types = PseudocolorType.values();
                    if (which >= 0 && which < types.length) {
                        changePseudoColor(types[which].getValue());
                    }
                    dialog.dismiss();
                })
                .show();
    }

    /** The palette of the stored value colours the thermal image from now on (and the last frame at once). */
    @Override
    public void changePseudoColor(String value) {
        PseudocolorType type = PseudoColorUtils.fromValue(value);
        MMKVUtil.getInstance().putString("CURRENT_PSEUDO_COLOR_MODE_FOR_DUAL", type.getValue());
        DualFusionCameraPreviewManager.getInstance().setPseudocolorType(type);
        binding.biaochiView.setPseudocolor(type);
        DualFusionCameraPreviewManager.getInstance().onEditDraw();
    }

    /** The isotherm switch: the isotherm band is painted over the thermal image while it is on. */
    public void switchIsotherm() {
        boolean on = binding.isothermLayout.getVisibility() != View.VISIBLE;
        binding.isothermLayout.setVisibility(on ? View.VISIBLE : View.GONE);
        tvIsotherm.setSelected(on);
        DualFusionCameraPreviewManager.getInstance().setIsothermalSwitch(on
                ? DualCommonParams.IsothermalSwitchStatus.ON : DualCommonParams.IsothermalSwitchStatus.OFF);
        DualFusionCameraPreviewManager.getInstance().onEditDraw();
    }

    @Override
    protected Fragment createPanel(String tag) {
        if (TAG_MIX.equals(tag)) {
            return DualMixModeFragment.newInstance(false);
        }
        return super.createPanel(tag);
    }

    // ---- photo and video ----

    /** A photo: a capture of the fused picture, its planes and its visible block, saved by DualCaptureSaveCallback. */
    @Override
    public void dealTakePhotoWithPermission() {
        if (DualFusionCameraPreviewManager.getInstance().getFrameCount() == 0) {
            AppUtil.showCenterToast(R.string.save_fail);
            return;
        }
        DualFusionCameraPreviewManager.getInstance().capture(new DualCaptureSaveCallback(new FragmentHolder(this)));
    }

    @Override
    public void onRecordClick() {
        if (MediaRecordManager.getInstance().isRecording()) {
            stopRecord(false);
        } else {
            startRecord();
        }
    }

    /** Starts recording the fused frames into a video of the gallery. */
    @Override
    public void startRecord() {
        DualFusionCameraPreviewManager manager = DualFusionCameraPreviewManager.getInstance();
        if (!manager.isPreviewing || binding == null) {
            AppUtil.showCenterToast(R.string.record_fail);
            return;
        }
        recordStartTime = SystemClock.elapsedRealtime();
        MediaRecordManager.getInstance()
                .init(requireContext(), manager.getFusionWidth(), manager.getFusionHeight(), dualViewMode, this)
                .callStartRecording(recordStartTime);
        if (!MediaRecordManager.getInstance().isRecording()) {
            AppUtil.showCenterToast(R.string.record_fail);
            return;
        }
        binding.ivRecord.setSelected(true);
        binding.tvRecordTime.setText("00:00");
        binding.tvRecordTime.setVisibility(View.VISIBLE);
        mHandler.removeMessages(3012);
        mHandler.sendEmptyMessageDelayed(3012, 1000L);
    }

    /** Stops the recording; a clip under a second is not kept. */
    @Override
    public void stopRecord(boolean isForceStop) {
        mHandler.removeMessages(3012);
        String path = MediaRecordManager.getInstance().callStopRecording(isForceStop, SystemClock.elapsedRealtime(), false);
        LogUtils.d("dual recording stopped: " + path);
        if (binding != null) {
            binding.ivRecord.setSelected(false);
            binding.tvRecordTime.setVisibility(View.GONE);
        }
    }
}
