/*
 * Hosts the bottom navigation of a dual-image edit screen, where three mutually exclusive
 * checkable buttons each show one child panel (mix mode, pseudo-color or pro measurement) in a
 * shared container, plus a separate ruler toggle. A tap goes through BottomNavCheckedListener, then
 * buildFragmentTag and createByTag to get or reuse the panel, then switchFragmentByNav to add,
 * show or hide it. Choices are read from and written to MMKV, forwarded to host callbacks, and
 * mix-mode changes are pushed to DualFusionCameraPreviewManager. An orientation detector rotates
 * the buttons and passes the degree to every panel created so far.
 */
package com.dalvitro.previewmodule.dual;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.common.baselibrary.base.BaseFragment;
import com.common.baselibrary.util.AppUtil;
import com.common.baselibrary.util.MMKVUtil;
import com.common.baselibrary.util.OrientationDetector;
import com.common.baselibrary.widget.HorizontalScrollPickView;
import com.common.rootbaselibrary.global.ViewSource;
import com.common.rootbaselibrary.widget.CheckableImageView;
import com.energy.commonlibrary.util.PseudocolorType;
import com.energy.reslibrary.R;
import com.dalvitro.previewmodule.base.SelectedTag;
import com.dalvitro.previewmodule.base.FragmentTag;
import com.dalvitro.previewmodule.listener.CheckedCallback;
import com.dalvitro.previewmodule.listener.IJpegBean0210Builder;
import com.dalvitro.previewmodule.listener.OnDualEditChangedListener;
import com.dalvitro.previewmodule.mode.FakeColor;
import com.dalvitro.previewmodule.rs300.FakeColorFragment;
import com.dalvitro.previewmodule.rs300.ProTemperatureMeasureFragment;
import com.tencent.mmkv.MMKV;

import databinding.FragmentNavigationEditDualBinding;

import pseudocolor.PseudoColorUtils;

public class DualEditNavigationFragment extends BaseFragment implements OrientationDetector.RefreshUIListener {
    private FragmentNavigationEditDualBinding binding;
    /**
     * Default MMKV store; the pseudo-color keys read by the ruler check and written by
     * onPseudoColorSelected live here.
     */
    private final MMKV mmkv = MMKV.defaultMMKV();
    /**
     * Set in onCreate from the "fake_color_data" argument; passed to FakeColorFragment and read
     * for its isDual flag on sensor-source selections.
     */
    private FakeColor fakeColor;
    /**
     * Panels are created lazily on first selection and kept, so state survives switching;
     * onRefresh skips those still null.
     */
    private DualMixModeFragment dualMixModeFragment;
    private FakeColorFragment fakeColorFragment;
    private ProTemperatureMeasureFragment proFragment;
    private OrientationDetector orientationDetector;
    private HorizontalScrollPickView.SelectListener onSelectedListener;
    private IJpegBean0210Builder builder;
    /**
     * Must be set through setIsDualImage before initView runs, or the picture-in-picture button
     * stays visible.
     */
    private boolean isDualImage;
    /**
     * Tag of the panel last acted on; null until the first navigation tap, which is how
     * switchFragmentByNav knows to do a plain add.
     */
    private SelectedTag selectedTag;
    private CheckedCallback<String, Boolean> checkedCallback;
    /**
     * Defaults to SENSOR; IJPEG changes which MMKV key the ruler reads and which flag picks the
     * pseudo-color list.
     */
    private ViewSource viewSource = ViewSource.SENSOR;

    /**
     * The FakeColor travels in the arguments Bundle under "fake_color_data" and is read back in
     * onCreate, so it is kept when the fragment is recreated.
     */
    public static DualEditNavigationFragment newInstance(FakeColor fakeColor) {
        DualEditNavigationFragment fragment = new DualEditNavigationFragment();
        Bundle args = new Bundle();
        args.putSerializable("fake_color_data", fakeColor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public View getContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentNavigationEditDualBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void initView(View view) {
        LogUtils.d("initView");
        setupBottomNav();

        // isDualImage is only checked here, so a later setIsDualImage call does not bring the
        // button back.
        if (!isDualImage) {
            binding.imgPictureInPicture.setVisibility(View.GONE);
        }
        binding.cbImgRuler.setOnCheckedChangeListener(new CheckableImageView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CheckableImageView checkableImageView, boolean isChecked) {
                // In single visible-light mode with an IJPEG source the ruler is refused and
                // unchecked again before any other check.
                if("SINGLE_VL".equals(MMKVUtil.getInstance().getString("IJ_MIX_MODE", "MODE_MIX"))
                        && DualEditNavigationFragment.this.viewSource == ViewSource.IJPEG){
                    AppUtil.showCenterToast(R.string.rgb_not_ruler);
                    checkableImageView.setChecked(false);
                    LogUtils.i("MODE_RGB  do not support ruler, so return");
                    return;
                }
                LogUtils.i("onCheckedChanged isChecked = " + isChecked);
                PseudocolorType type;
                // The stored mode key depends on source: IJPEG uses IJ_CURRENT_PSEUDO_COLOR_MODE,
                // P2LD devices the dual key, others CURRENT_PSEUDO_COLOR_MODE; a missing value
                // falls back to YP0100, which the next check rejects, so the ruler cannot be
                // turned on until a mode is saved.
                if (viewSource == ViewSource.IJPEG) {
                    type = PseudoColorUtils.fromValue(mmkv.decodeString("IJ_CURRENT_PSEUDO_COLOR_MODE", PseudocolorType.YP0100.getValue()));
                } else if (AppUtil.isP2LD()) {
                    type = PseudoColorUtils.fromValue(mmkv.decodeString("CURRENT_PSEUDO_COLOR_MODE_FOR_DUAL", PseudocolorType.YP0100.getValue()));
                } else {
                    type = PseudoColorUtils.fromValue(mmkv.decodeString("CURRENT_PSEUDO_COLOR_MODE", PseudocolorType.YP0100.getValue()));
                }

                // high image no rule (turning it off is still passed on)
                if (isChecked && (type == PseudocolorType.YP0100 || type == PseudocolorType.YP0200)) {
                    AppUtil.showCenterToast(R.string.pseudo_no_ruler);
                    LogUtils.e("YP0100 YP0200 high image no rule, so return");
                    // Forces the toggle back off and shows the inactive icon; the host callback is
                    // not told about the rejected tap.
                    binding.cbImgRuler.setChecked(false);
                    binding.cbImgRuler.setImageResource(R.mipmap.icon_edit_ruler_inactive);
                } else {
                    if (checkedCallback != null) {
                        checkedCallback.onCall(getString(R.string.pro_ruler), isChecked);
                    }

                    // Icon follows the toggle's current state rather than the isChecked argument.
                    if (binding.cbImgRuler.isChecked()) {
                        binding.cbImgRuler.setImageResource(R.mipmap.icon_edit_ruler_active);
                    } else {
                        binding.cbImgRuler.setImageResource(R.mipmap.icon_edit_ruler_inactive);
                    }
                }
            }
        });

        // Created here but enabled in onStart and read in getScreenDegree, so those rely on
        // initView having run first.
        orientationDetector = new OrientationDetector(Utils.getApp(), this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d("onCreate");
        if (getArguments() != null) {
            fakeColor = (FakeColor) getArguments().getSerializable("fake_color_data");
        }
    }

    private void setupBottomNav() {

        CheckableImageView[] nav = new CheckableImageView[]{binding.imgPictureInPicture, binding.imgFakeColor, binding.imgPro};

        for (CheckableImageView iv : nav) {
            // Each button gets its own dispatcher, but all share the same array, so any tap can
            // uncheck the other two.
            iv.setOnCheckedChangeListener(new BottomNavCheckedListener(nav));
        }
    }

    /** A tap on a navigation button, as the top-level MultiCallbackDispatcher hands it on. */
    public static void handleBottomNavChecked(DualEditNavigationFragment fragment, CheckableImageView[] nav,
                                              CheckableImageView checkableImageView, boolean isChecked) {
        fragment.new BottomNavCheckedListener(nav).onCheckedChanged(checkableImageView, isChecked);
    }

    class BottomNavCheckedListener implements CheckableImageView.OnCheckedChangeListener {

        private final CheckableImageView[] nav;

        public BottomNavCheckedListener(CheckableImageView[] nav) {
            this.nav = nav;
        }

        /**
         * Unchecks the siblings first, refuses the pseudo-color panel in single visible-light
         * mode, then shows or hides the panel that matches the tapped button.
         */
        @Override
        public void onCheckedChanged(CheckableImageView checkableImageView, boolean isChecked) {
            // only one navigation item can be checked at a time
            for (CheckableImageView iv : nav) {
                if (checkableImageView != iv) iv.setChecked(false);
            }

            if(checkableImageView.getId() == com.dalvitro.previewmodule.R.id.imgFakeColor
                    && "SINGLE_VL".equals(MMKVUtil.getInstance().getString("IJ_MIX_MODE", "MODE_MIX"))){
                AppUtil.showCenterToast(R.string.rgb_not_fake_color);
                checkableImageView.setChecked(false);
                LogUtils.i("MODE_RGB  do not support FakeColor, so return");
                return;
            }

            LogUtils.i("isChecked = " + isChecked);
            checkableImageView.setChecked(isChecked);
            FragmentTag fragmentTag = buildFragmentTag(checkableImageView);
            switchFragmentByNav(fragmentTag, isChecked);
        }
    }

    /**
     * Maps the tapped button to a tag; any button other than picture-in-picture and pro is treated
     * as FAKE_COLOR.
     */
    private FragmentTag buildFragmentTag(CheckableImageView checkableImageView) {
        FragmentTag fragmentTag = new FragmentTag();
        if (checkableImageView == binding.imgPictureInPicture) {
            fragmentTag.tag = SelectedTag.DUAL_MIX_MODE;
            fragmentTag.fragment = createByTag(fragmentTag.tag);
        } else if (checkableImageView == binding.imgPro) {
            fragmentTag.tag = SelectedTag.PRO;
            fragmentTag.fragment = createByTag(fragmentTag.tag);
        } else {
            fragmentTag.tag = SelectedTag.FAKE_COLOR;
            fragmentTag.fragment = createByTag(fragmentTag.tag);
        }
        return fragmentTag;
    }

    /**
     * Returns the cached panel for a tag, creating it on first use.
     */
    private Fragment createByTag(SelectedTag tag) {
        switch (tag) {
            case DUAL_MIX_MODE:
                if (dualMixModeFragment == null) {
                    dualMixModeFragment = DualMixModeFragment.newInstance(true);
                }

                // The listener is set again on every selection; each change updates the preview
                // manager's value and then calls onEditDraw so the edit preview is redrawn.
                dualMixModeFragment.setOnDualEditChangedListener(new OnDualEditChangedListener() {
                    @Override
                    public void changed() {
                        DualFusionCameraPreviewManager.getInstance().onEditDraw();
                    }

                    @Override
                    public void mixIntensityChanged(float mixIntensity) {
                        DualFusionCameraPreviewManager.getInstance().setMixStrength(mixIntensity);
                        DualFusionCameraPreviewManager.getInstance().onEditDraw();
                    }

                    @Override
                    public void onDistanceChanged(float distance) {
                        DualFusionCameraPreviewManager.getInstance().setMixDistance(distance);
                        DualFusionCameraPreviewManager.getInstance().onEditDraw();
                    }

                    @Override
                    public void spoIntensityChanged(float spoIntensity) {
                        DualFusionCameraPreviewManager.getInstance().setSpoStrength(spoIntensity);
                        DualFusionCameraPreviewManager.getInstance().onEditDraw();
                    }
                });

                return dualMixModeFragment;
            case FAKE_COLOR:

                // The select listener is set only at creation, since the same instance is reused
                // afterwards.
                if (fakeColorFragment == null) {
                    fakeColorFragment = FakeColorFragment.newInstance(fakeColor);
                    fakeColorFragment.setSelectListener(this::onPseudoColorSelected);
                }
                return fakeColorFragment;
            case PRO:
                if (proFragment == null) {
                    proFragment = ProTemperatureMeasureFragment.newInstance();
                }
                // View source and callback are refreshed on every selection, so a later
                // setViewSource call reaches the pro panel the next time it is chosen.
                proFragment.setViewSource(viewSource);
                proFragment.setCheckedCallback(this::onCheckedCallback);
                return proFragment;
        }
        return DualMixModeFragment.newInstance(true);
    }

    /**
     * Example: first tap on pseudo-color with selectedTag null adds that panel; a tap on pro then
     * finds no "pro" fragment, so it is added and the pseudo-color panel hidden; unchecking pro
     * later hits the same-tag branch and hides it.
     */
    private void switchFragmentByNav(FragmentTag fragmentTag, boolean isChecked) {
        if (selectedTag == null) {
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(com.dalvitro.previewmodule.R.id.fragmentContainer, fragmentTag.fragment, fragmentTag.tag.value).commit();
        } else if (!selectedTag.equals(fragmentTag.tag)) {
            Fragment fragmentToHide = getChildFragmentManager().findFragmentByTag(selectedTag.value);
            Fragment fragmentToShow = getChildFragmentManager().findFragmentByTag(fragmentTag.tag.value);
            if (fragmentToShow != null) {
                getChildFragmentManager()
                        .beginTransaction()
                        .show(fragmentToShow)
                        .hide(fragmentToHide)
                        .commit();
            } else {
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.add(com.dalvitro.previewmodule.R.id.fragmentContainer, fragmentTag.fragment, fragmentTag.tag.value).hide(fragmentToHide).commit();
            }
        } else {
            // Same tag tapped again: isChecked decides whether the panel is shown or hidden, so a
            // button works as an open and close toggle.
            Fragment fragmentToShow = getChildFragmentManager().findFragmentByTag(fragmentTag.tag.value);
            if (!isChecked) {
                // hide
                getChildFragmentManager().beginTransaction()
                        .hide(fragmentToShow)
                        .commit();
            } else {
                getChildFragmentManager().beginTransaction()
                        .show(fragmentToShow)
                        .commit();
            }
        }
        // Updated on every path, including a hide, so the next tap compares against the latest
        // panel.
        selectedTag = fragmentTag.tag;
    }

    @Override
    public int getScreenDegree() {
        return orientationDetector.getCurrentNormalizedOrientation();
    }


    @Override
    public void onRefresh(int degree) {
        // Rotates only the button views; the panels rotate their own contents through
        // updateOrientation.
        binding.cbImgRuler.setRotation(degree);
        binding.imgPro.setRotation(degree);
        binding.imgFakeColor.setRotation(degree);
        binding.imgPictureInPicture.setRotation(degree);

        if(dualMixModeFragment != null){
            dualMixModeFragment.updateOrientation(degree);
        }

        if (fakeColorFragment != null) {
            fakeColorFragment.updateOrientation(degree);
        }

        if (proFragment != null) {
            proFragment.updateOrientation(degree);
        }
    }

    @Override
    public int getCurrentRequestedOrientation() {
        // Called by the detector; it depends on the fragment being attached, since getActivity is
        // used directly.
        return getActivity().getRequestedOrientation();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Detector runs only between onStart and onStop, so rotation updates stop while the
        // fragment is not visible.
        orientationDetector.enable();
    }

    @Override
    public void onStop() {
        super.onStop();
        orientationDetector.disable();
    }

    /**
     * Relays the pro panel's checked events to the host's callback, if one is set.
     */
    private void onCheckedCallback(String tag, Boolean isChecked) {
        if (checkedCallback != null) {
            checkedCallback.onCall(tag, isChecked);
        }
    }

    /**
     * Has no effect until the pro panel has been created by a first selection.
     */
    public void enabledClear(boolean isChecked){
        if (proFragment != null) {
            proFragment.enabledClear(isChecked);
        }
    }

    public void resetRuler(){
        if (proFragment != null) {
            proFragment.resetRuler();
        }
    }

    /**
     * Nothing happens, including the MMKV writes, unless the host has set a select listener; the
     * host is notified before the type is resolved.
     */
    private void onPseudoColorSelected(View view, int previous, int position) {
        if (onSelectedListener != null) {
            onSelectedListener.onSelect(view, previous, position);
            PseudocolorType pseudoColorType;
            // The item list is indexed by position; the sensor source uses the
            // FakeColor's isDual flag, other sources use isDualImage.
            if(viewSource.equals(ViewSource.SENSOR)){
                pseudoColorType = PseudoColorUtils.getItems(getActivity(), fakeColor.isDual).get(position).type;
            }else{
                pseudoColorType = PseudoColorUtils.getItems(getActivity(), isDualImage).get(position).type;
                // Only resets the ruler icon; the toggle's checked state is left as it was.
                if (PseudocolorType.YP0100.equals(pseudoColorType) || PseudocolorType.YP0200.equals(pseudoColorType)) {
                    binding.cbImgRuler.setImageResource(R.mipmap.icon_edit_ruler_inactive);
                }
            }

            // Both keys get the same value; the ruler check for an IJPEG source reads
            // IJ_CURRENT_PSEUDO_COLOR_MODE.
            mmkv.encode("IJ_PSEUDO_COLOR_MODE_FOR_TABLE", pseudoColorType.getValue());
            mmkv.encode("IJ_CURRENT_PSEUDO_COLOR_MODE", pseudoColorType.getValue());
        }
    }

    public void setIsDualImage(boolean isDualImage) {
        this.isDualImage = isDualImage;
    }

    public void setSelectListener(HorizontalScrollPickView.SelectListener selectListener) {
        this.onSelectedListener = selectListener;
    }

    public void setCheckedCallback(CheckedCallback<String, Boolean> checkedCallback) {
        this.checkedCallback = checkedCallback;
    }

    public void setIJpegBean0210Builder(IJpegBean0210Builder builder) {
        this.builder = builder;
    }

    /**
     * Read by the ruler check and the pseudo-color selection; the pro panel only receives it the
     * next time it is selected.
     */
    public void setViewSource(ViewSource viewSource) {
        this.viewSource = viewSource;
    }
}
