/*
 * Shows a panel that selects one of five fusion modes for a dual camera preview, plus a strength
 * slider, a distance slider and an auto-calibration toggle. Each tap or slider move is saved in
 * MMKV and passed on to DualFusionCameraPreviewManager or to the DualViewMode view model. The
 * optional OnDualEditChangedListener is then notified. The mode is always read back from storage,
 * never from a field, so the saved string is the single source of truth for which views are shown.
 * isEdit selects which storage key holds that mode.
 */
package com.dalvitro.previewmodule.dual;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.LogUtils;
import com.common.baselibrary.base.BaseFragment;
import com.common.baselibrary.util.MMKVUtil;
import com.energy.ac020library.bean.DualCommonParams;
import com.energy.commonlibrary.view.rangeseekbar.OnRangeChangedListener;
import com.energy.commonlibrary.view.rangeseekbar.RangeSeekBar;
import com.energy.reslibrary.R;
import com.flyco.roundview.RoundFrameLayout;
import com.common.rootbaselibrary.widget.MarqueeTextView;
import com.dalvitro.previewmodule.listener.OnDualEditChangedListener;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import app.common.CommonUtils2;
import databinding.FragmentDualMixModeBinding;
import views.ViewFinder;

/**
 * 切换模式
 */
public class DualMixModeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Argument key for the edit flag; newInstance writes it and onCreate reads it.
     */
    public static final String IS_EDIT_IJ = "is_edit_ij";
    /**
     * Null until getContentView succeeds; every other method dereferences it, so none may run
     * before the view is created.
     */
    private FragmentDualMixModeBinding binding;
    private float mProgressValue = 133;
    private String initDistance = "1.6";
    /**
     * Optional; every call site checks it for null, so the panel also works with no listener set.
     */
    private OnDualEditChangedListener onDualEditChangedListener;
    /**
     * Created in onCreate and scoped to this fragment; the slider callbacks push strength and
     * distance values into it.
     */
    private DualViewMode dualViewMode;
    /**
     * True selects the "IJ_MIX_MODE" key and false selects "mix_mode"; both default to "MODE_MIX".
     * The strength and distance keys are shared by both.
     */
    private boolean isEdit;
    /**
     * Kept only in memory, so a new fragment instance always starts with calibration off whatever
     * the manager was last told.
     */
    private boolean isOpenAutoCalibration = false;
    /**
     * Format pattern filled with one int by String.format; it must be loaded before the private
     * initView runs.
     */
    private String percent;

    /**
     * The only path that sets the arguments Bundle; onCreate calls getArguments() without a null
     * check, so other ways of creating the fragment fail there.
     */
    public static DualMixModeFragment newInstance(boolean isEdit) {
        Bundle args = new Bundle();
        DualMixModeFragment fragment = new DualMixModeFragment();
        args.putBoolean(IS_EDIT_IJ, isEdit);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View getContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflated without attaching to the container; the root is later cast to ConstraintLayout,
        // so the layout's root must be one.
        View view = inflater.inflate(com.dalvitro.previewmodule.R.layout.fragment_dual_mix_mode, container, false);
        // Every required view is looked up in turn; the first missing one is reported after the block
        int id = com.dalvitro.previewmodule.R.id.clFusionDistance;
        // Each failed lookup breaks out of this labeled block with id still holding the ID just
        // tried. The code after the block turns that ID into a resource name for the exception.
        missing:
        {
            ConstraintLayout clFusionDistance = (ConstraintLayout) ViewFinder.findChildViewById(view, id);
            if (clFusionDistance == null) {
                break missing;
            }
            id = com.dalvitro.previewmodule.R.id.clFusionMode;
            ConstraintLayout clFusionMode = (ConstraintLayout) ViewFinder.findChildViewById(view, id);
            if (clFusionMode == null) {
                break missing;
            }
            id = com.dalvitro.previewmodule.R.id.clFusionStrength;
            ConstraintLayout clFusionStrength = (ConstraintLayout) ViewFinder.findChildViewById(view, id);
            if (clFusionStrength == null) {
                break missing;
            }
            ConstraintLayout root = (ConstraintLayout) view;
            id = com.dalvitro.previewmodule.R.id.imgAutoCalibration;
            ImageView imgAutoCalibration = (ImageView) ViewFinder.findChildViewById(view, id);
            if (imgAutoCalibration == null) {
                break missing;
            }
            id = com.dalvitro.previewmodule.R.id.ivFusionDistance;
            // ivFusionDistance, ivFusionDistanceBg, ivFusionStrength, ivFusionStrengthBg and the
            // ll* views must exist but are not kept. Removing one from the layout still fails
            // inflation here.
            if (ViewFinder.findChildViewById(view, id) == null) {
                break missing;
            }
            id = com.dalvitro.previewmodule.R.id.ivFusionDistanceBg;
            if (ViewFinder.findChildViewById(view, id) == null) {
                break missing;
            }
            id = com.dalvitro.previewmodule.R.id.ivFusionIr;
            ImageView ivFusionIr = (ImageView) ViewFinder.findChildViewById(view, id);
            if (ivFusionIr == null) {
                break missing;
            }
            id = com.dalvitro.previewmodule.R.id.ivFusionMix;
            ImageView ivFusionMix = (ImageView) ViewFinder.findChildViewById(view, id);
            if (ivFusionMix == null) {
                break missing;
            }
            id = com.dalvitro.previewmodule.R.id.ivFusionPip;
            ImageView ivFusionPip = (ImageView) ViewFinder.findChildViewById(view, id);
            if (ivFusionPip == null) {
                break missing;
            }
            id = com.dalvitro.previewmodule.R.id.ivFusionRgb;
            ImageView ivFusionRgb = (ImageView) ViewFinder.findChildViewById(view, id);
            if (ivFusionRgb == null) {
                break missing;
            }
            id = com.dalvitro.previewmodule.R.id.ivFusionSpo;
            ImageView ivFusionSpo = (ImageView) ViewFinder.findChildViewById(view, id);
            if (ivFusionSpo == null) {
                break missing;
            }
            id = com.dalvitro.previewmodule.R.id.ivFusionStrength;
            if (ViewFinder.findChildViewById(view, id) == null) {
                break missing;
            }
            id = com.dalvitro.previewmodule.R.id.ivFusionStrengthBg;
            if (ViewFinder.findChildViewById(view, id) == null) {
                break missing;
            }
            id = com.dalvitro.previewmodule.R.id.llIr;
            if (ViewFinder.findChildViewById(view, id) == null) {
                break missing;
            }
            id = com.dalvitro.previewmodule.R.id.llMix;
            if (ViewFinder.findChildViewById(view, id) == null) {
                break missing;
            }
            id = com.dalvitro.previewmodule.R.id.llPip;
            if (ViewFinder.findChildViewById(view, id) == null) {
                break missing;
            }
            id = com.dalvitro.previewmodule.R.id.llRgb;
            if (ViewFinder.findChildViewById(view, id) == null) {
                break missing;
            }
            id = com.dalvitro.previewmodule.R.id.llSpo;
            if (ViewFinder.findChildViewById(view, id) == null) {
                break missing;
            }
            id = com.dalvitro.previewmodule.R.id.mtFusionDistance;
            MarqueeTextView mtFusionDistance = (MarqueeTextView) ViewFinder.findChildViewById(view, id);
            if (mtFusionDistance == null) {
                break missing;
            }
            id = com.dalvitro.previewmodule.R.id.mtFusionStrength;
            MarqueeTextView mtFusionStrength = (MarqueeTextView) ViewFinder.findChildViewById(view, id);
            if (mtFusionStrength == null) {
                break missing;
            }
            id = com.dalvitro.previewmodule.R.id.roundAutoCalibration;
            RoundFrameLayout roundAutoCalibration = (RoundFrameLayout) ViewFinder.findChildViewById(view, id);
            if (roundAutoCalibration == null) {
                break missing;
            }
            id = com.dalvitro.previewmodule.R.id.rsFusionDistance;
            RangeSeekBar rsFusionDistance = (RangeSeekBar) ViewFinder.findChildViewById(view, id);
            if (rsFusionDistance == null) {
                break missing;
            }
            id = com.dalvitro.previewmodule.R.id.rsFusionStrength;
            RangeSeekBar rsFusionStrength = (RangeSeekBar) ViewFinder.findChildViewById(view, id);
            if (rsFusionStrength == null) {
                break missing;
            }
            id = com.dalvitro.previewmodule.R.id.tvFusionDistanceProgress;
            TextView tvFusionDistanceProgress = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvFusionDistanceProgress == null) {
                break missing;
            }
            id = com.dalvitro.previewmodule.R.id.tvFusionStrengthProgress;
            TextView tvFusionStrengthProgress = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvFusionStrengthProgress == null) {
                break missing;
            }
            // Reached only when all lookups succeeded; the arguments must keep the constructor's
            // parameter order.
            binding = new FragmentDualMixModeBinding(root, clFusionDistance, clFusionMode, clFusionStrength,
                    imgAutoCalibration, ivFusionIr, ivFusionMix, ivFusionPip, ivFusionRgb, ivFusionSpo,
                    mtFusionDistance, mtFusionStrength, roundAutoCalibration, rsFusionDistance, rsFusionStrength,
                    tvFusionDistanceProgress, tvFusionStrengthProgress);
            return root;
        }
        // Only reached through a break, so id names the first missing view, e.g. clFusionMode when
        // clFusionDistance was found but clFusionMode was not.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initData(Context context) {
        // The font is loaded from app assets on each initData call; a missing asset makes
        // createFromAsset throw here.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/DouyinSansBold.otf");
        binding.mtFusionStrength.setTypeface(font);
        binding.mtFusionDistance.setTypeface(font);
    }

    @Override
    public void initView(View view) {
        // percent is set before the private initView because that method formats the strength
        // label with it.
        percent = getString(R.string.progerss);
        initView();
    }

    @Override
    public void onClick(View view) {
        // Each of the five mode branches follows the same order: save the mode string, tell the
        // preview manager, then redraw. updateMixModeUI re-reads the saved string, so the write
        // must come first or the old mode would be drawn.
        if (view.getId() == binding.ivFusionRgb.getId()) { //第一个选项
            if (isEdit) {
                MMKVUtil.getInstance().putString("IJ_MIX_MODE", "SINGLE_VL");
            } else {
                MMKVUtil.getInstance().putString("mix_mode", "SINGLE_VL");
            }
            DualFusionCameraPreviewManager.getInstance().setFusionMode(DualCommonParams.DualMixMode.SINGLE_VL);
            updateMixModeUI();
        } else if (view.getId() == binding.ivFusionIr.getId()) { //第二个选项
            if (isEdit) {
                MMKVUtil.getInstance().putString("IJ_MIX_MODE", "SINGLE_IR");
            } else {
                MMKVUtil.getInstance().putString("mix_mode", "SINGLE_IR");
            }
            DualFusionCameraPreviewManager.getInstance().setFusionMode(DualCommonParams.DualMixMode.SINGLE_IR);
            updateMixModeUI();
        } else if (view.getId() == binding.ivFusionMix.getId()) { //第三个选项
            if (isEdit) {
                MMKVUtil.getInstance().putString("IJ_MIX_MODE", "MODE_MIX");
            } else {
                MMKVUtil.getInstance().putString("mix_mode", "MODE_MIX");
            }
            DualFusionCameraPreviewManager.getInstance().setFusionMode(DualCommonParams.DualMixMode.MODE_MIX);
            updateMixModeUI();
        } else if (view.getId() == binding.ivFusionPip.getId()) {//第四个选项
            if (isEdit) {
                MMKVUtil.getInstance().putString("IJ_MIX_MODE", "MODE_VL_IN_IR");
            } else {
                MMKVUtil.getInstance().putString("mix_mode", "MODE_VL_IN_IR");
            }
            DualFusionCameraPreviewManager.getInstance().setFusionMode(DualCommonParams.DualMixMode.MODE_VL_IN_IR);
            updateMixModeUI();
        } else if (view.getId() == binding.ivFusionSpo.getId()) {//第五个选项
            if (isEdit) {
                MMKVUtil.getInstance().putString("IJ_MIX_MODE", "MODE_SPO");
            } else {
                MMKVUtil.getInstance().putString("mix_mode", "MODE_SPO");
            }
            DualFusionCameraPreviewManager.getInstance().setFusionMode(DualCommonParams.DualMixMode.MODE_SPO);
            updateMixModeUI();
        } else if (view.getId() == binding.roundAutoCalibration.getId()) {
            // Flips the in-memory flag, then updates the icon and the manager from that same value
            // so the two stay in step.
            isOpenAutoCalibration = !isOpenAutoCalibration;
            binding.imgAutoCalibration.setImageResource(isOpenAutoCalibration ? R.drawable.open_auto_calibration : R.drawable.close_auto_calibration);
            DualFusionCameraPreviewManager.getInstance().setAutoAlignEnable(isOpenAutoCalibration);
        }
        // Runs after every handled click, mode change or calibration toggle alike.
        if (onDualEditChangedListener != null) {
            onDualEditChangedListener.changed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProvider(this) ties the model to this fragment, so it lives as long as the
        // fragment, not the host activity.
        dualViewMode = new ViewModelProvider(this).get(DualViewMode.class);
        // Read here, before the view-building methods run, because initView, onResume and the
        // slider callbacks all branch on it.
        isEdit = getArguments().getBoolean(IS_EDIT_IJ, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same key choice as elsewhere; with nothing saved yet the result is "MODE_MIX".
        String mixMode = isEdit ? MMKVUtil.getInstance().getString("IJ_MIX_MODE", "MODE_MIX") : MMKVUtil.getInstance().getString("mix_mode", "MODE_MIX");
        // Only MODE_MIX shows the calibration button, so the icon is refreshed only then, from the
        // in-memory flag.
        if (mixMode.equals("MODE_MIX")) {
            binding.imgAutoCalibration.setImageResource(isOpenAutoCalibration ? R.drawable.open_auto_calibration : R.drawable.close_auto_calibration);
        }
        // Reapplies the saved screen rotation on every resume; 0 when nothing is stored.
        updateOrientation(MMKVUtil.getInstance().getInt("SCREEN_ROTATE_DEGREE", 0));
    }

    /**
     * May be called at any time; events before it is set are dropped.
     */
    public void setOnDualEditChangedListener(OnDualEditChangedListener onDualEditChangedListener) {
        this.onDualEditChangedListener = onDualEditChangedListener;
    }

    /**
     * Wires the six click targets to onClick, then sets the selected icon and panel visibility
     * from the saved mode. Both sliders get listeners and starting values.
     */
    private void initView() {
        binding.ivFusionRgb.setOnClickListener(this);
        binding.ivFusionIr.setOnClickListener(this);
        binding.ivFusionMix.setOnClickListener(this);
        binding.ivFusionPip.setOnClickListener(this);
        binding.ivFusionSpo.setOnClickListener(this);
        binding.roundAutoCalibration.setOnClickListener(this);
// 当前双光融合模式
        String mixMode = isEdit ? MMKVUtil.getInstance().getString("IJ_MIX_MODE", "MODE_MIX") : MMKVUtil.getInstance().getString("mix_mode", "MODE_MIX");
        // Only the selected icon is set here; the others keep their layout backgrounds. Later taps
        // go through updateMixModeUI, which sets all five.
        if (mixMode.equals("MODE_MIX")) {
            binding.ivFusionMix.setBackgroundResource(R.mipmap.icon_mix_selected);
            binding.clFusionStrength.setVisibility(View.VISIBLE);
            binding.roundAutoCalibration.setVisibility(View.VISIBLE);
            binding.clFusionDistance.setVisibility(View.GONE);
            // Stored ratio runs 0 to 3.1 and is shown as a percent of 3.1. For example, 1.55 gives
            // 1.55 / 3.1 * 100 = 50. Larger saved values are clamped to 3.1, i.e. 100.
            float mixRatio = MMKVUtil.getInstance().getFloat("MIX_FUSION_STRENGTH", 3.1f);
            mixRatio = mixRatio > 3.1f ? 3.1f : mixRatio;
            // The int cast truncates toward zero, so a ratio just under a step shows the lower
            // whole percent.
            int newProgress = (int) ((float) (mixRatio / 3.1f) * 100);
            LogUtils.d(CommonUtils2.concatIntAndString(newProgress, "双光融合强度===设置的进度="));
            binding.tvFusionStrengthProgress.setText(String.format(percent, newProgress));
        } else {
            // The calibration button belongs only to MODE_MIX, so every other mode hides it.
            binding.roundAutoCalibration.setVisibility(View.GONE);
            if (mixMode.equals("SINGLE_VL")) {
                binding.ivFusionRgb.setBackgroundResource(R.mipmap.icon_rgb_selected);
            } else if (mixMode.equals("SINGLE_IR")) {
                binding.ivFusionIr.setBackgroundResource(R.mipmap.icon_ir_selected);
            } else if (mixMode.equals("MODE_VL_IN_IR")) {
                binding.ivFusionPip.setBackgroundResource(R.mipmap.icon_pip_selected);
            } else if (mixMode.equals("MODE_SPO")) {
                // SPO strength is stored directly on the 0–100 scale with a default of 20, so no
                // ratio conversion is needed.
                binding.clFusionDistance.setVisibility(View.GONE);
                binding.ivFusionSpo.setBackgroundResource(R.mipmap.icon_sop_selected);
                binding.clFusionStrength.setVisibility(View.VISIBLE);
                float score = MMKVUtil.getInstance().getFloat("SPO_FUSION_STRENGTH", 20);
                // The cast truncates, so a saved 20.7 is shown as 20.
                binding.tvFusionStrengthProgress.setText(String.format(percent, (int) score));
            }
        }

        // One slider serves both strength modes; the callback reads the saved mode on each change
        // to decide which meaning leftValue has.
        binding.rsFusionStrength.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                String mixMode = isEdit ? MMKVUtil.getInstance().getString("IJ_MIX_MODE", "MODE_MIX") : MMKVUtil.getInstance().getString("mix_mode", "MODE_MIX");
                if ("MODE_MIX".equals(mixMode)) {
                    // Inverse of the progress formula above. Slider 50 gives 50 * 0.031 = 1.55,
                    // and 100 gives 3.1, the top of the stored range.
                    float mixRatio = leftValue * 0.031f;
                    LogUtils.d(CommonUtils2.concat("双光融合强度====", mixRatio));
                    dualViewMode.setMixStrength(mixRatio);
                    MMKVUtil.getInstance().putFloat("MIX_FUSION_STRENGTH", mixRatio);
                    if (onDualEditChangedListener != null) {
                        onDualEditChangedListener.mixIntensityChanged(leftValue);
                    }
                } else if ("MODE_SPO".equals(mixMode)) {
                    // SPO strength is passed on and stored unscaled, in slider units.
                    dualViewMode.setSpoStrength(leftValue);
                    MMKVUtil.getInstance().putFloat("SPO_FUSION_STRENGTH", leftValue);
                    if (onDualEditChangedListener != null) {
                        onDualEditChangedListener.spoIntensityChanged(leftValue);
                    }
                }
                // The label is updated in every mode, even when the saved mode is neither MIX nor
                // SPO and nothing was stored.
                binding.tvFusionStrengthProgress.setText(String.format(percent, (int) leftValue));
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        LogUtils.e("mixMode = " + mixMode);
        // Both strength modes use a 0–100 slider; they differ only in how the stored value maps to
        // a slider position.
        if (mixMode.equals("MODE_SPO")) {
            binding.rsFusionStrength.setRange(0, 100);
            float score = MMKVUtil.getInstance().getFloat("SPO_FUSION_STRENGTH", 20);
            binding.rsFusionStrength.setProgress(score);
        } else if (mixMode.equals("MODE_MIX")) {
            binding.rsFusionStrength.setRange(0, 100);
            float mixRatio = MMKVUtil.getInstance().getFloat("MIX_FUSION_STRENGTH", 3.1f);
            mixRatio = mixRatio > 3.1f ? 3.1f : mixRatio;
            int newProgress = (int) ((float) (mixRatio / 3.1f) * 100);
            LogUtils.d(CommonUtils2.concatIntAndString(newProgress, "双光融合强度=12==设置的进度="));
            binding.rsFusionStrength.setProgress(newProgress);
        }

        // Stores the raw slider position (8–143), not a distance; the default 133 is also a slider
        // position.
        float memoryDache = MMKVUtil.getInstance().getFloat("FUSION_DISTANCE", 133);
        // Two DualCommonUtils steps turn a slider position into metres. The position first goes to
        // the value given to the view model, then to the distance shown.
        float distance = DualCommonUtils.mixDistanceMapping(DualCommonUtils.mixDistanceFormula(memoryDache));
        // "#.##" keeps at most two decimals and drops trailing zeros, with half-up rounding. For
        // example, 1.234 gives "1.23" and 2.0 gives "2".
        DecimalFormat df = new DecimalFormat("#.##");
        df.setRoundingMode(RoundingMode.HALF_UP);
        String formattedMixDistance = df.format(distance);
        binding.tvFusionDistanceProgress.setText(formattedMixDistance + "m");
        // Slider positions run from 8 to 143; the saved value is restored after the range is set.
        binding.rsFusionDistance.setRange(8, 143);
        binding.rsFusionDistance.setProgress(memoryDache);
        binding.rsFusionDistance.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // The converted value, not the raw position, is what the view model and listener
                // receive.
                float dache = DualCommonUtils.mixDistanceFormula(leftValue);
                dualViewMode.setMixDistance(dache);
                if (onDualEditChangedListener != null) {
                    onDualEditChangedListener.onDistanceChanged(dache);
                }
                // Same two-step mapping and formatting as the initial label, so the label matches
                // whether it came from storage or from a drag.
                float mixDistance = DualCommonUtils.mixDistanceMapping(dache);
                DecimalFormat df = new DecimalFormat("#.##");
                df.setRoundingMode(RoundingMode.HALF_UP);
                String temp = df.format(mixDistance);
                binding.tvFusionDistanceProgress.setText(temp + "m");
                // Saves the raw position so the next initView can restore the slider and recompute
                // the label through the same formulas.
                MMKVUtil.getInstance().putFloat("FUSION_DISTANCE", leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
    }

    /**
     * Rotates each child of the mode row and the strength title and value in place. The distance
     * views are not rotated.
     */
    public void updateOrientation(int degree) {
        int childCount = binding.clFusionMode.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = binding.clFusionMode.getChildAt(i);
            child.setRotation(degree);
        }
        binding.mtFusionStrength.setRotation(degree);
        binding.tvFusionStrengthProgress.setRotation(degree);
    }

    /**
     * Redraws all five mode icons and the panels for the saved mode. A string matching no branch
     * changes nothing but hides the calibration button.
     */
    private void updateMixModeUI() {
        String mixMode = isEdit ? MMKVUtil.getInstance().getString("IJ_MIX_MODE", "MODE_MIX") : MMKVUtil.getInstance().getString("mix_mode", "MODE_MIX");
        if (mixMode.equals("SINGLE_VL")) {
            binding.ivFusionRgb.setBackgroundResource(R.mipmap.icon_rgb_selected);
            binding.ivFusionIr.setBackgroundResource(R.mipmap.icon_ir_unselected);
            binding.ivFusionMix.setBackgroundResource(R.mipmap.icon_mix_unselected);
            binding.ivFusionPip.setBackgroundResource(R.mipmap.icon_pip_unselected);
            binding.ivFusionSpo.setBackgroundResource(R.mipmap.icon_sop_unselected);
            // INVISIBLE keeps the panels' space in the layout for modes with no slider, so the
            // mode row does not shift.
            binding.clFusionDistance.setVisibility(View.INVISIBLE);
            binding.clFusionStrength.setVisibility(View.INVISIBLE);
        } else if (mixMode.equals("SINGLE_IR")) {
            binding.ivFusionRgb.setBackgroundResource(R.mipmap.icon_rgb_unselected);
            binding.ivFusionIr.setBackgroundResource(R.mipmap.icon_ir_selected);
            binding.ivFusionMix.setBackgroundResource(R.mipmap.icon_mix_unselected);
            binding.ivFusionPip.setBackgroundResource(R.mipmap.icon_pip_unselected);
            binding.ivFusionSpo.setBackgroundResource(R.mipmap.icon_sop_unselected);
            binding.clFusionDistance.setVisibility(View.INVISIBLE);
            binding.clFusionStrength.setVisibility(View.INVISIBLE);
        } else if (mixMode.equals("MODE_MIX")) {
            binding.ivFusionRgb.setBackgroundResource(R.mipmap.icon_rgb_unselected);
            binding.ivFusionIr.setBackgroundResource(R.mipmap.icon_ir_unselected);
            binding.ivFusionMix.setBackgroundResource(R.mipmap.icon_mix_selected);
            binding.ivFusionPip.setBackgroundResource(R.mipmap.icon_pip_unselected);
            binding.ivFusionSpo.setBackgroundResource(R.mipmap.icon_sop_unselected);
            // Distance is GONE and strength is VISIBLE here, the same as in SPO mode; the distance
            // panel is never made visible by this method.
            binding.clFusionDistance.setVisibility(View.GONE);
            binding.clFusionStrength.setVisibility(View.VISIBLE);
            // The slider is reset from the stored ratio on every switch to MIX, because SPO may
            // have left it at an unrelated value.
            binding.rsFusionStrength.setRange(0, 100);
            float mixRatio = MMKVUtil.getInstance().getFloat("MIX_FUSION_STRENGTH", 3.1f);
            mixRatio = mixRatio > 3.1f ? 3.1f : mixRatio;
            int newProgress = (int) ((float) (mixRatio / 3.1f) * 100);
            LogUtils.d(CommonUtils2.concatIntAndString(newProgress, "双光融合强度=12==设置的进度="));
            binding.rsFusionStrength.setProgress(newProgress);
        } else if (mixMode.equals("MODE_VL_IN_IR")) {
            binding.ivFusionRgb.setBackgroundResource(R.mipmap.icon_rgb_unselected);
            binding.ivFusionIr.setBackgroundResource(R.mipmap.icon_ir_unselected);
            binding.ivFusionMix.setBackgroundResource(R.mipmap.icon_mix_unselected);
            binding.ivFusionPip.setBackgroundResource(R.mipmap.icon_pip_selected);
            binding.ivFusionSpo.setBackgroundResource(R.mipmap.icon_sop_unselected);
            binding.clFusionDistance.setVisibility(View.INVISIBLE);
            binding.clFusionStrength.setVisibility(View.INVISIBLE);
        } else if (mixMode.equals("MODE_SPO")) {
            binding.ivFusionRgb.setBackgroundResource(R.mipmap.icon_rgb_unselected);
            binding.ivFusionIr.setBackgroundResource(R.mipmap.icon_ir_unselected);
            binding.ivFusionMix.setBackgroundResource(R.mipmap.icon_mix_unselected);
            binding.ivFusionPip.setBackgroundResource(R.mipmap.icon_pip_unselected);
            binding.ivFusionSpo.setBackgroundResource(R.mipmap.icon_sop_selected);
            binding.clFusionDistance.setVisibility(View.GONE);
            binding.clFusionStrength.setVisibility(View.VISIBLE);
            binding.rsFusionStrength.setRange(0, 100);
            float score = MMKVUtil.getInstance().getFloat("SPO_FUSION_STRENGTH", 20);
            binding.rsFusionStrength.setProgress(score);
        }
        // Done after the branches so every mode, including an unknown one, gets a definite button
        // visibility.
        if (mixMode.equals("MODE_MIX")) {
            binding.roundAutoCalibration.setVisibility(View.VISIBLE);
        } else {
            binding.roundAutoCalibration.setVisibility(View.GONE);
        }
    }
}
