/*
 * Builds the image settings screen: switch rows for shutter sounds, auto shutter, continuous
 * capture, watermark and date, plus a seek bar that sets the continuous capture duration. Every
 * switch starts from a flag read from the default MMKV store, and each switch gets a listener
 * object that receives this activity. getContentView must run first because it creates binding,
 * which every later method reads. Seek bar moves come back to onRangeChanged, which rounds the
 * value, stores it and shows it in the duration row.
 */
package com.dalvitro.settingmodule.imageset;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import bindings.ActivityImageSetBinding;

import app.clicks.ClickDispatcher;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allen.library.SuperTextView;
import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.util.TemperatureRangeDialog;
import com.energy.commonlibrary.view.rangeseekbar.OnRangeChangedListener;
import com.energy.commonlibrary.view.rangeseekbar.RangeSeekBar;
import com.dalvitro.settingmodule.R;
import com.tencent.mmkv.MMKV;

import app.common.CommonUtils2;

import imagesetlisteners.AutoShutterListener;
import imagesetlisteners.ContinueCaptureListener;
import imagesetlisteners.ShutterListener;
import imagesetlisteners.SuperResoPhotoListener;
import imagesetlisteners.SwitchChangeListener;
import imagesetlisteners.VideoVoiceShutterListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import settingbindings.ToolbarBinding;
import views.ViewFinder;

/**
 * The ARouter path is how other modules open this screen, so changing it breaks every caller that
 * routes by this string.
 */
@Route(path = "/setting/ImageSetActivity")
public class ImageSetActivity extends BaseActivity implements SuperTextView.OnSuperTextViewClickListener, OnRangeChangedListener {

    /**
     * Null until getContentView returns; findToolbarById, initData, initView and updateFonts all
     * dereference it.
     */
    public ActivityImageSetBinding binding;

    /**
     * Shared by every read and write in this activity, so keys such as CONTINUE_CAPTURE_DURATION
     * land in the same store that the capture code can read.
     */
    public final MMKV kvStore = MMKV.defaultMMKV();

    /**
     * Holds the stored duration read in initView, then the last one that onRangeChanged wrote,
     * already rounded to one decimal place.
     */
    public float captureDuration;

    /**
     * Locale.US fixes the decimal separator as a dot so Float.parseFloat can read the result back;
     * with a comma locale, "1,2" would throw NumberFormatException.
     */
    public final DecimalFormat durationFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));

    public TemperatureRangeDialog temperatureRangeDialog;

    @Override
    public final View getContentView() {
        // Inflated with no parent and not attached; the returned root is handed back to the caller
        // as the content view.
        View rootView = getLayoutInflater().inflate(R.layout.activity_image_set, null, false);
        // Set before each lookup so that after a break it still holds the ID of the first view
        // that was not found.
        int id;
        // binds the layout's views; a missing required view ends in the exception below
        missingId:
        {
            // Lookups run in a fixed order, and the first one to return null breaks out of the
            // block; the toolbar must exist before ToolbarBinding.bind can wrap it.
            id = R.id.advancedImageSettingToolbar;
            View toolbarView = ViewFinder.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            ToolbarBinding tb = ToolbarBinding.bind(toolbarView);
            id = R.id.clImageSetting;
            // The layout, divider and group views are only checked for presence and are not stored
            // in the binding.
            if ((ConstraintLayout) ViewFinder.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.divideLine;
            if (ViewFinder.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.divideLine1;
            if (ViewFinder.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.divideLine2;
            if (ViewFinder.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.divideLine3;
            if (ViewFinder.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.divideLine4;
            if (ViewFinder.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.rsbCaptureDuration;
            RangeSeekBar rsbCaptureDuration = (RangeSeekBar) ViewFinder.findChildViewById(rootView, id);
            if (rsbCaptureDuration == null) {
                break missingId;
            }
            id = R.id.stAutoShutter;
            SuperTextView stAutoShutter = (SuperTextView) ViewFinder.findChildViewById(rootView, id);
            if (stAutoShutter == null) {
                break missingId;
            }
            id = R.id.stCaptureDuration;
            SuperTextView stCaptureDuration = (SuperTextView) ViewFinder.findChildViewById(rootView, id);
            if (stCaptureDuration == null) {
                break missingId;
            }
            id = R.id.stContinueCapture;
            SuperTextView stContinueCapture = (SuperTextView) ViewFinder.findChildViewById(rootView, id);
            if (stContinueCapture == null) {
                break missingId;
            }
            id = R.id.stHighPixel;
            SuperTextView stHighPixel = (SuperTextView) ViewFinder.findChildViewById(rootView, id);
            if (stHighPixel == null) {
                break missingId;
            }
            id = R.id.stHighQuality;
            SuperTextView stHighQuality = (SuperTextView) ViewFinder.findChildViewById(rootView, id);
            if (stHighQuality == null) {
                break missingId;
            }
            id = R.id.stShutter;
            SuperTextView stShutter = (SuperTextView) ViewFinder.findChildViewById(rootView, id);
            if (stShutter == null) {
                break missingId;
            }
            id = R.id.stVideoVoiceShutter;
            SuperTextView stVideoVoiceShutter = (SuperTextView) ViewFinder.findChildViewById(rootView, id);
            if (stVideoVoiceShutter == null) {
                break missingId;
            }
            id = R.id.stvDate;
            SuperTextView stvDate = (SuperTextView) ViewFinder.findChildViewById(rootView, id);
            if (stvDate == null) {
                break missingId;
            }
            id = R.id.stvSplitWindow;
            SuperTextView stvSplitWindow = (SuperTextView) ViewFinder.findChildViewById(rootView, id);
            if (stvSplitWindow == null) {
                break missingId;
            }
            id = R.id.waterMark;
            SuperTextView waterMark = (SuperTextView) ViewFinder.findChildViewById(rootView, id);
            if (waterMark == null) {
                break missingId;
            }
            id = R.id.waterMarkAndDate;
            if ((ConstraintLayout) ViewFinder.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            // Assumes the layout's root element is a ConstraintLayout; any other root type throws
            // ClassCastException here.
            ConstraintLayout root = (ConstraintLayout) rootView;
            // Only the views later code reads are passed in, in the order the binding constructor
            // expects.
            binding = new ActivityImageSetBinding(root, tb, rsbCaptureDuration, stAutoShutter, stCaptureDuration,
                    stContinueCapture, stHighPixel, stHighQuality, stShutter, stVideoVoiceShutter, stvDate,
                    stvSplitWindow, waterMark, 1);
            return root;
        }
        // Turns the numeric ID into its resource name so the exception message names the view that
        // is missing from the layout.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @Override
    public final View findToolbarById() {
        // The base class gets the toolbar's layout through the toolbar binding that getContentView
        // nested inside binding.
        return binding.toolbar.toolbarLayout;
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        ((RangeSeekBar) binding.rsbCaptureDuration).setOnRangeChangedListener(this);
        // The watermark flag defaults to false when the key has never been written; its listener
        // is attached later in initView.
        boolean isWaterMarkEnable = kvStore.decodeBool("LOGO_WATER_ENABLE", false);
        binding.waterMark.setSwitchIsChecked(isWaterMarkEnable);
    }

    @Override
    public final void initView() {
        // The title comes from a string resource, so it follows the app's current language.
        setToolbarTitle(getString(R.string.image_set));

        binding.stVideoVoiceShutter.setSwitchIsChecked(kvStore.decodeBool("VIDEO_VOICE_SHUTTER", true));
        binding.stVideoVoiceShutter.switchCheckedChangeListener = new VideoVoiceShutterListener(this);

        ((SuperTextView) binding.stHighQuality).setVisibility(View.GONE);
        ((SuperTextView) binding.stHighPixel).setVisibility(View.GONE);
        binding.stHighPixel.setSwitchIsChecked(kvStore.decodeBool("SUPER_RESO_PHOTO", false));
        binding.stHighPixel.switchCheckedChangeListener = new SuperResoPhotoListener(this);

        // photo auto shutter default is true
        binding.stShutter.setSwitchIsChecked(kvStore.decodeBool("PHOTO_AUTO_SHUTTER_STATE", true));

        // auto shutter default is true
        binding.stAutoShutter.setSwitchIsChecked(kvStore.decodeBool("AUTO_SHUTTER_STATE", true));

        // register Auto Shutter and Shutter listeners
        binding.stAutoShutter.switchCheckedChangeListener = new AutoShutterListener(this);
        binding.stShutter.switchCheckedChangeListener = new ShutterListener(this);

        // Read once here; it decides both the switch's starting state and whether the duration
        // controls are shown.
        boolean isContinueCapture = kvStore.decodeBool("CONTINUE_CAPTURE", false);
        ((RangeSeekBar) binding.rsbCaptureDuration).setRange(0.3f, 5f, 0.1f);
        // The stored interval (1 s, the capture's default, when none is stored) places the thumb
        // and fills the label.
        captureDuration = kvStore.decodeFloat("CONTINUE_CAPTURE_DURATION", 1.0f);
        binding.rsbCaptureDuration.setProgress(captureDuration);
        binding.stCaptureDuration.setRightString(captureDuration + "S");
        // With continuous capture off at launch, both the duration label and the seek bar start
        // hidden.
        if (!isContinueCapture) {
            ((SuperTextView) binding.stCaptureDuration).setVisibility(View.GONE);
            ((RangeSeekBar) binding.rsbCaptureDuration).setVisibility(View.GONE);
        }
        binding.stContinueCapture.setSwitchIsChecked(isContinueCapture);
        binding.stContinueCapture.switchCheckedChangeListener = new ContinueCaptureListener(this);

        binding.waterMark.switchCheckedChangeListener = new SwitchChangeListener(this, 0);

        // The date and watermark switches share one listener class and are told apart by the
        // second constructor argument, 1 here and 0 for the watermark.
        boolean isOpen = kvStore.decodeBool("date_show_or_not", false);
        binding.stvDate.setSwitchIsChecked(isOpen);
        binding.stvDate.switchCheckedChangeListener = new SwitchChangeListener(this, 1);

        // The split count is kept as a string that defaults to "0". The same value is shown in the
        // row and passed to the click dispatcher, so it reflects the store as it was when the
        // screen opened.
        String splitCount = kvStore.decodeString("split_window_amount", "0");
        binding.stvSplitWindow.setRightString(splitCount);
        ((SuperTextView) binding.stvSplitWindow).setOnClickListener(new ClickDispatcher(this, splitCount, 1));
    }

    @Override
    public final void onClickListener(SuperTextView superTextView) {
        // currently nothing to do for toggle clicks
    }

    @Override
    public final void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
        // This activity is the listener for the seek bar, so the ID check keeps changes from any
        // other RangeSeekBar from being stored.
        if (view.getId() == R.id.rsbCaptureDuration) {
            // Only the left value min is used. It is formatted to one decimal place and parsed
            // back, so for example 1.2499 becomes "1.2" and then 1.2f.
            captureDuration = Float.parseFloat(durationFormat.format(min));
            // The write happens on every change event, including intermediate ones during a drag,
            // so the store always holds the latest shown value.
            kvStore.encode("CONTINUE_CAPTURE_DURATION", captureDuration);
            binding.stCaptureDuration.setRightString(captureDuration + "S");
        }
    }

    @Override
    public final void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
        // no-op
    }

    @Override
    public final void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
        // no-op
    }

    @Override
    public final void updateFonts() {
        // Applies the custom typeface to the left text of each switch row; it needs binding, so it
        // must not run before getContentView.
        CommonUtils2.applyCustomTypefaceCompat(((SuperTextView) binding.stHighQuality).getLeftTextView());
        CommonUtils2.applyCustomTypefaceCompat(((SuperTextView) binding.stShutter).getLeftTextView());
        CommonUtils2.applyCustomTypefaceCompat(((SuperTextView) binding.stVideoVoiceShutter).getLeftTextView());
        CommonUtils2.applyCustomTypefaceCompat(((SuperTextView) binding.stAutoShutter).getLeftTextView());
        CommonUtils2.applyCustomTypefaceCompat(((SuperTextView) binding.waterMark).getLeftTextView());
        CommonUtils2.applyCustomTypefaceCompat(binding.stContinueCapture.getLeftTextView());
        CommonUtils2.applyCustomTypefaceCompat(((SuperTextView) binding.stvDate).getLeftTextView());
    }
}
