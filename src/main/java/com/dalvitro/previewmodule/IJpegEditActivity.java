/*
 * Edit screen of a saved thermal picture (IJPEG), opened from the album preview's edit action with the
 * file's path (IJPEG_PATH). The picture is read as the activity result code sets out
 * (EditActivityCallbacks.onActivityResult with RESULT_OK, run at start): its header, its image and
 * temperature planes and, for a dual-light (P2lD) picture, its visible block. A single-IR picture is
 * shown as its image plane coloured with the palette; a P2lD picture is fused again by
 * DualFusionCameraPreviewManager (loadEditData, onEditDraw) by the panel's mode. The measurement layer
 * measures the picture's temperatures in the regions saved with it and those the user draws. The
 * bottom navigation (DualEditNavigationFragment) changes the palette, the fusion mode, the regions and
 * the ruler. Save and back ask how to save (IJpegEditSaveDialogListener): over the file or as a new one.
 *
 * Some state has two names (ijpegBean / iJpegBean, pseudoColorMode / mPseudoColor, imageSrc... /
 * sensorImagSrc...): each pair is one state here, both names assigned together, so a save after a
 * reload writes the data just read.
 */
package com.dalvitro.previewmodule;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;

import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.global.Constant;
import com.common.baselibrary.util.DialogUtil;
import com.common.baselibrary.util.MyIJpegUtils;
import com.common.baselibrary.widget.BiaochiView;
import com.common.rootbaselibrary.global.ViewSource;
import com.dalvitro.ijpeglibrary.IJpegBean0210;
import com.dalvitro.ijpeglibrary.IJpegUtils;
import com.dalvitro.ijpeglibrary.util.TempMeasure0210;
import com.dalvitro.previewmodule.dual.DualEditNavigationFragment;
import com.dalvitro.previewmodule.dual.DualFusionCameraPreviewManager;
import com.dalvitro.previewmodule.mode.FakeColor;
import com.energy.ac020library.bean.DualCommonParams;
import com.energy.commonlibrary.util.PlaySoundHelper;
import com.energy.commonlibrary.util.PseudocolorType;
import com.energy.irutilslibrary.LibIRProcess;

import databinding.ActivityIjpegEditBinding;
import pseudocolor.PseudoColorUtils;

public class IJpegEditActivity extends BaseActivity implements BiaochiView.BiaoChiTempChangeListener,
        DualFusionCameraPreviewManager.OnFusionFrameListener {

    /** Extra: the path of the thermal picture to edit. */
    public static final String IJPEG_PATH = "IJPEG_PATH";

    /** Whether the ruler shows, kept with the picture when it is saved. */
    public static final class DrawHelper {
        public boolean rulerShown;
    }

    public ActivityIjpegEditBinding binding;
    public IJpegBean0210 ijpegBean;
    public IJpegBean0210 iJpegBean;
    public ExifInterface exifBean;
    public String filePath;
    public String imagePath;
    /** The version tag the reader fills in. */
    public byte[] extraData = new byte[IJpegUtils.TAG_LENGTH];
    public byte[] imageSrc;
    public byte[] temperatureSrc;
    public byte[] fusionSrc;
    public byte[] sensorImagSrc;
    public byte[] sensorTemperatureSrc;
    public byte[] vlImagSrc;
    public boolean isNewIjpeg;
    public PseudocolorType pseudoColorMode;
    public PseudocolorType mPseudoColor;
    public DrawHelper drawHelper;
    public DualEditNavigationFragment dualEditNavigationFragment;
    public final EditActivityCallbacks callbacks = new EditActivityCallbacks(this);
    /** The header read first, which sizes the planes. */
    private IJpegBean0210 header;
    private float rulerMax;
    private float rulerMin;

    @Override
    public View getContentView() {
        binding = ActivityIjpegEditBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /** Called again by the reload once the picture is read: the picture's size, ruler and navigation. */
    @Override
    public void initView() {
        if (iJpegBean == null) {
            return;
        }
        boolean isP2lD = MyIJpegUtils.isP2lDIjpeg(iJpegBean);
        if (isP2lD) {
            // The fused picture is saved pixel for pixel from this view's size (EditSaveTask).
            ViewGroup.LayoutParams params = binding.fusionView.getLayoutParams();
            params.width = DualFusionCameraPreviewManager.getInstance().getFusionWidth();
            params.height = DualFusionCameraPreviewManager.getInstance().getFusionHeight();
            binding.fusionView.setLayoutParams(params);
            // the measurement layer has the picture's place and size
            binding.temperatureView.setLayoutParams(params);
        }
        drawHelper = new DrawHelper();
        if (dualEditNavigationFragment == null) {
            dualEditNavigationFragment = DualEditNavigationFragment.newInstance(new FakeColor(isP2lD));
            dualEditNavigationFragment.setIsDualImage(isP2lD);
            dualEditNavigationFragment.setViewSource(ViewSource.IJPEG);
            dualEditNavigationFragment.setSelectListener(callbacks);
            dualEditNavigationFragment.setCheckedCallback(callbacks);
            dualEditNavigationFragment.setIJpegBean0210Builder(callbacks);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flEditNavigation, dualEditNavigationFragment).commitNow();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        imagePath = getIntent().getStringExtra(IJPEG_PATH);
        filePath = imagePath;
        callbacks.onActivityResult(new ActivityResult(imagePath != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, getIntent()));
    }

    @Override
    public void updateFonts() {
    }

    public void initListener() {
        binding.ivEditBack.setOnClickListener(v -> onBackPressed());
        binding.tvEditSave.setOnClickListener(v ->
                DialogUtil.showIJpegEditSaveDialog(this, new IJpegEditSaveDialogListener(this, true)));
    }

    /** Back asks how to save; its cancel leaves without saving. */
    @Override
    public void onBackPressed() {
        DialogUtil.showIJpegEditSaveDialog(this, new IJpegEditSaveDialogListener(this, false));
    }

    public void setIJpegHeader(IJpegBean0210 header) {
        this.header = header;
    }

    /** The planes' buffers, sized by the header; the visible buffer holds at least a dual camera's block. */
    public void initIJpegData() {
        sensorImagSrc = new byte[header.getImage_length()];
        sensorTemperatureSrc = new byte[header.getTemp_length()];
        vlImagSrc = new byte[Math.max(header.getVl_length(), DualFusionCameraPreviewManager.VISIBLE_BLOCK_LENGTH)];
        imageSrc = sensorImagSrc;
        temperatureSrc = sensorTemperatureSrc;
        fusionSrc = header.getVl_length() > 0 ? vlImagSrc : null;
    }

    /** The palette of the stored value; the navigation's ruler button reads it back from MMKV. */
    public void setPseudoColor(String value) {
        pseudoColorMode = PseudoColorUtils.fromValue(value);
        mPseudoColor = pseudoColorMode;
        mmkv.encode("IJ_CURRENT_PSEUDO_COLOR_MODE", pseudoColorMode.getValue());
        mmkv.encode("IJ_PSEUDO_COLOR_MODE_FOR_TABLE", pseudoColorMode.getValue());
    }

    /** The bean just read is the one saved; a P2lD picture goes to the fusion with its mode, palette and planes. */
    public void initPreviewData() {
        ijpegBean = iJpegBean;
        if (!MyIJpegUtils.isP2lDIjpeg(iJpegBean)) {
            return;
        }
        String mixMode = iJpegBean.getMix_mode() == null || iJpegBean.getMix_mode().isEmpty() ? "MODE_MIX" : iJpegBean.getMix_mode();
        mmkv.encode("IJ_MIX_MODE", mixMode);
        DualFusionCameraPreviewManager manager = DualFusionCameraPreviewManager.getInstance();
        try {
            manager.setFusionMode(DualCommonParams.DualMixMode.valueOf(mixMode));
        } catch (IllegalArgumentException e) {
            manager.setFusionMode(DualCommonParams.DualMixMode.MODE_MIX);
        }
        manager.setPseudocolorType(pseudoColorMode);
        manager.setIsothermalSwitch(DualCommonParams.IsothermalSwitchStatus.OFF);
        manager.setOnFusionFrameListener(this);
        manager.loadEditData(sensorImagSrc, sensorTemperatureSrc, header.getVl_length() > 0 ? vlImagSrc : null,
                iJpegBean.getTemp_width() / Constant.ZOOM_X2, iJpegBean.getTemp_height() / Constant.ZOOM_X2);
        manager.onEditDraw();
    }

    /** The temperatures (single-IR picture), the saved regions, and the ruler when it was saved shown. */
    public void initTemperatureView() {
        if (!MyIJpegUtils.isP2lDIjpeg(iJpegBean)) {
            binding.temperatureView.setTemperature(sensorTemperatureSrc, iJpegBean.getTemp_width(), iJpegBean.getTemp_height());
        }
        binding.temperatureView.setTemperatureRegionMode(TemperatureView.REGION_MODE_NONE);
        binding.temperatureView.clearRegions();
        if (iJpegBean.getTemp_measure_list() != null) {
            for (TempMeasure0210 m : iJpegBean.getTemp_measure_list()) {
                binding.temperatureView.addRegion(m.getType(), m.getStart_x(), m.getStart_y(), m.getEnd_x(), m.getEnd_y());
            }
        }
        if (iJpegBean.isRuler_show() && binding.temProgressbar.getVisibility() != View.VISIBLE
                && mPseudoColor != PseudocolorType.YP0100 && mPseudoColor != PseudocolorType.YP0200) {
            callbacks.onCall(getString(R.string.pro_ruler), true);
        }
    }

    /** Shows a single-IR picture in the palette. */
    public void startPreview() {
        Bitmap bitmap = createSaveBitmap(this, null);
        if (bitmap != null) {
            binding.fusionView.setImageBitmap(bitmap);
        }
    }

    /** Another palette: the picture (and the ruler's bar) in it. */
    public void changePseudoColor(String value) {
        setPseudoColor(value);
        if (MyIJpegUtils.isP2lDIjpeg(iJpegBean)) {
            DualFusionCameraPreviewManager.getInstance().setPseudocolorType(pseudoColorMode);
            DualFusionCameraPreviewManager.getInstance().onEditDraw();
        } else {
            startPreview();
        }
        if (binding.temProgressbar.getVisibility() == View.VISIBLE) {
            binding.temProgressbar.initTemProgress(PseudoColorUtils.toIJpegCode(value), true);
        }
    }

    /**
     * The picture of a single-IR save: the image plane in the current palette (null when the plane is
     * not the header's size). The ruler as it shows goes into the header. The second argument is unused.
     */
    public static Bitmap createSaveBitmap(IJpegEditActivity activity, Object unused) {
        IJpegBean0210 bean = activity.iJpegBean;
        int width = bean.getImage_width();
        int height = bean.getImage_height();
        if (width <= 0 || height <= 0 || activity.sensorImagSrc.length < width * height * 2) {
            return null;
        }
        activity.keepRuler();
        int[] argb = new int[width * height];
        LibIRProcess.convertYuyvToArgbPseudocolor(activity.sensorImagSrc, argb.length, activity.pseudoColorMode, argb);
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    /** The header keeps whether the ruler shows and the range it shows. */
    public void keepRuler() {
        iJpegBean.setRuler(drawHelper != null && drawHelper.rulerShown, rulerMax, rulerMin);
    }

    public static void playSound(IJpegEditActivity activity, Context context, int rawRes) {
        PlaySoundHelper.getInstance().playSound(context, rawRes);
    }

    @Override
    public void onBiaoChiTempChange(float max, float min) {
        rulerMax = max;
        rulerMin = min;
    }

    /** A P2lD picture fused again: shown, and its temperatures measured. */
    @Override
    public void onFusionFrame(byte[] imageSrc, byte[] temperatureSrc, int[] argb, int width, int height) {
        binding.temperatureView.setTemperature(temperatureSrc, width, height);
        Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        runOnUiThread(() -> binding.fusionView.setImageBitmap(bitmap));
    }

    @Override
    public void onDestroy() {
        if (MyIJpegUtils.isP2lDIjpeg(iJpegBean)) {
            DualFusionCameraPreviewManager.getInstance().setOnFusionFrameListener(null);
        }
        super.onDestroy();
    }
}
