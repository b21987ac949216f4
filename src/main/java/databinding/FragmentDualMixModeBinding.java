/*
 * The views of the fusion panel (layout fragment_dual_mix_mode), as DualMixModeFragment looks them up
 * and hands them over in this constructor's order.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.common.rootbaselibrary.widget.MarqueeTextView;
import com.energy.commonlibrary.view.rangeseekbar.RangeSeekBar;
import com.flyco.roundview.RoundFrameLayout;

/**
 * Holds only the views it is given: it neither inflates nor looks anything up, so each field is
 * exactly what the caller passed, null included.
 */
public final class FragmentDualMixModeBinding {

    /**
     * The layout's root, and also the value that getRoot returns.
     */
    public final ConstraintLayout rootView;
    public final ConstraintLayout clFusionDistance;
    public final ConstraintLayout clFusionMode;
    public final ConstraintLayout clFusionStrength;
    public final ImageView imgAutoCalibration;
    public final ImageView ivFusionIr;
    public final ImageView ivFusionMix;
    public final ImageView ivFusionPip;
    public final ImageView ivFusionRgb;
    public final ImageView ivFusionSpo;
    public final MarqueeTextView mtFusionDistance;
    public final MarqueeTextView mtFusionStrength;
    public final RoundFrameLayout roundAutoCalibration;
    /**
     * rsFusionDistance and rsFusionStrength each have their own progress text,
     * tvFusionDistanceProgress and tvFusionStrengthProgress. Nothing in this class links a slider
     * to its text, so the code using them must keep the two in step.
     */
    public final RangeSeekBar rsFusionDistance;
    public final RangeSeekBar rsFusionStrength;
    public final TextView tvFusionDistanceProgress;
    public final TextView tvFusionStrengthProgress;

    /**
     * Seventeen positional parameters come in runs of one type: four ConstraintLayout counting the
     * root, six ImageView, two MarqueeTextView, two RangeSeekBar and two TextView. A caller that
     * swaps two of a kind still compiles and gets the wrong view in a field, for example the
     * strength slider stored as rsFusionDistance.
     */
    public FragmentDualMixModeBinding(ConstraintLayout rootView, ConstraintLayout clFusionDistance,
                                      ConstraintLayout clFusionMode, ConstraintLayout clFusionStrength,
                                      ImageView imgAutoCalibration, ImageView ivFusionIr, ImageView ivFusionMix,
                                      ImageView ivFusionPip, ImageView ivFusionRgb, ImageView ivFusionSpo,
                                      MarqueeTextView mtFusionDistance, MarqueeTextView mtFusionStrength,
                                      RoundFrameLayout roundAutoCalibration, RangeSeekBar rsFusionDistance,
                                      RangeSeekBar rsFusionStrength, TextView tvFusionDistanceProgress,
                                      TextView tvFusionStrengthProgress) {
        this.rootView = rootView;
        this.clFusionDistance = clFusionDistance;
        this.clFusionMode = clFusionMode;
        this.clFusionStrength = clFusionStrength;
        this.imgAutoCalibration = imgAutoCalibration;
        this.ivFusionIr = ivFusionIr;
        this.ivFusionMix = ivFusionMix;
        this.ivFusionPip = ivFusionPip;
        this.ivFusionRgb = ivFusionRgb;
        this.ivFusionSpo = ivFusionSpo;
        this.mtFusionDistance = mtFusionDistance;
        this.mtFusionStrength = mtFusionStrength;
        this.roundAutoCalibration = roundAutoCalibration;
        this.rsFusionDistance = rsFusionDistance;
        this.rsFusionStrength = rsFusionStrength;
        this.tvFusionDistanceProgress = tvFusionDistanceProgress;
        this.tvFusionStrengthProgress = tvFusionStrengthProgress;
    }

    /**
     * Declared as View rather than ConstraintLayout, so a caller that needs the layout type must
     * read rootView directly or cast.
     */
    public View getRoot() {
        return rootView;
    }
}
