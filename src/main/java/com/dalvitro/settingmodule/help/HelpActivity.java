/*
 * Shows the help menu of SuperTextView items and opens other screens through ARouter paths when
 * they are tapped. getContentView must run before initView, which wires the close action and the
 * click callback and then applies the OTG state. onClickListener opens the document pages in
 * ShowOffActivity with the page to show and the isP2Pro flag, or opens the feedback center or the
 * version info screen. initData subscribes to the SENSOR_INFO event channel for the activity's
 * lifetime. One item's clickability and colours follow BaseApplication's isOTGAttached flag.
 */
package com.dalvitro.settingmodule.help;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allen.library.SuperTextView;
import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.base.BaseApplication;
import com.common.rootbaselibrary.global.ShowOffState;
import com.dalvitro.settingmodule.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mmkv.MMKV;

import app.binding.DualViewBinding;

import help.SensorInfoObserver;
import views.ViewFinder;

import com.alibaba.android.arouter.launcher.ARouter;


@Route(path = "/setting/HelpActivity")
public class HelpActivity extends BaseActivity implements SuperTextView.OnSuperTextViewClickListener {
    public static final int defaultState = 0;
    /**
     * The generated ARouter injector reads it from the IS_P2_PRO intent extra and keeps its
     * current value when the extra is absent. The three ShowOffActivity routes pass it on.
     */
    public boolean isP2Pro;
    public DualViewBinding binding;

    public HelpActivity() {
        MMKV.defaultMMKV();
    }

    @Override
    public final View getContentView() {
        // Same lookup pattern: id holds the view last tried, so the thrown exception names the
        // first view that is missing.
        View view = getLayoutInflater().inflate(R.layout.activity_help, null, false);
        int id = R.id.stAboutUs;
        SuperTextView stAboutUs = (SuperTextView) ViewFinder.findChildViewById(view, id);
        if (stAboutUs != null) {
            id = R.id.stFeedback;
            SuperTextView stFeedback = (SuperTextView) ViewFinder.findChildViewById(view, id);
            if (stFeedback != null) {
                id = R.id.stHeadbar;
                RelativeLayout stHeadbar = (RelativeLayout) ViewFinder.findChildViewById(view, id);
                if (stHeadbar != null) {
                    id = R.id.stHelpDoc;
                    SuperTextView stHelpDoc = (SuperTextView) ViewFinder.findChildViewById(view, id);
                    if (stHelpDoc != null) {
                        id = R.id.stUserAgreement;
                        SuperTextView stUserAgreement = (SuperTextView) ViewFinder.findChildViewById(view, id);
                        if (stUserAgreement != null) {
                            id = R.id.stVerInfo;
                            SuperTextView stVerInfo = (SuperTextView) ViewFinder.findChildViewById(view, id);
                            if (stVerInfo != null) {
                                ConstraintLayout root = (ConstraintLayout) view;
                                binding = new DualViewBinding(root, stAboutUs, stFeedback, stHeadbar, stHelpDoc,
                                        stUserAgreement, stVerInfo, 1);
                                return root;
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // Observes Boolean values on SENSOR_INFO, bound to this activity's lifecycle. The handling
        // is in SensorInfoObserver.
        LiveEventBus.get("SENSOR_INFO", Boolean.class).observe(this, new SensorInfoObserver(this, 0));
    }

    /**
     * The footer view closes the screen, and the five other items are each given this activity,
     * which implements the click callback below. The OTG state is applied last, so the first look
     * already matches isOTGAttached.
     */
    @Override
    public final void initView() {
        ((RelativeLayout) binding.footerView).setOnClickListener(view -> {
            finish();
        });
        ((SuperTextView) binding.headerView).setOnSuperTextViewClickListener(this);
        ((SuperTextView) binding.rightView).setOnSuperTextViewClickListener(this);
        ((SuperTextView) binding.leftView).setOnSuperTextViewClickListener(this);
        ((SuperTextView) binding.bodyView).setOnSuperTextViewClickListener(this);
        ((SuperTextView) binding.rootGroup).setOnSuperTextViewClickListener(this);
        updateOtgItems();
    }

    /**
     * Each tap is sent on by the view id. The three document pages share ShowOffActivity and
     * differ only in the ShowOffState passed, each with isP2Pro. Feedback and version info are
     * opened with no extras, and any other id does nothing.
     */
    @Override
    public final void onClickListener(SuperTextView superTextView) {
        // jump to ShowOffAct
        if (superTextView.getId() == R.id.stAboutUs) {
            ARouter.getInstance().build("/setting/ShowOffActivity")
                    .withSerializable("SHOW_OFF_PAGE", ShowOffState.ABOUT_US)
                    .withBoolean("IS_P2_PRO", isP2Pro)
                    .navigation();
        } else if (superTextView.getId() == R.id.stUserAgreement) {
            ARouter.getInstance().build("/setting/ShowOffActivity")
                    .withSerializable("SHOW_OFF_PAGE", ShowOffState.USER_AGREEMENT)
                    .withBoolean("IS_P2_PRO", isP2Pro)
                    .navigation();
        } else if (superTextView.getId() == R.id.stHelpDoc) {
            ARouter.getInstance().build("/setting/ShowOffActivity")
                    .withSerializable("SHOW_OFF_PAGE", ShowOffState.HELP_DOC)
                    .withBoolean("IS_P2_PRO", isP2Pro)
                    .navigation();
        } else if(superTextView.getId() == R.id.stFeedback){
            ARouter.getInstance().build("/setting/PAGE_FeedBackCenterActivity")
                    .navigation();
        } else if (superTextView.getId() == R.id.stVerInfo) {
            ARouter.getInstance().build("/setting/VersionInfoActivity").navigation();
        }

    }

    @Override
    public final void updateFonts() {

    }


    /**
     * Reads isOTGAttached fresh on each call. When attached, leftView is clickable with alpha 1.0,
     * a white chevron and white text. When detached, it is not clickable and has alpha 0.8, a gray
     * chevron and gray text.
     */
    public final void updateOtgItems() {
        ((SuperTextView) binding.leftView).setClickable(BaseApplication.getInstance().isOTGAttached);
        if (BaseApplication.getInstance().isOTGAttached) {
            ((SuperTextView) binding.leftView).setAlpha(1.0F);
            SuperTextView iconView = (SuperTextView) binding.leftView;
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.sharp_chevron_right_white_24);
            // The icon change and the text colour change each happen only when the item's member
            // is non-null. Otherwise only alpha and clickability change.
            if (iconView.rightIconIV != null) {
                iconView.rightImgParams.setMargins(0, 0, iconView.rightIconMarginRight, 0);
                iconView.rightIconIV.setImageDrawable(drawable);
            }
            SuperTextView textView = (SuperTextView) binding.leftView;
            int color = ContextCompat.getColor(this, R.color.white);
            ColorStateList colors = ColorStateList.valueOf(color);
            if (textView.leftView != null) {
                textView.leftView.getCenterTextView().setTextColor(colors);
            }
        } else {
            ((SuperTextView) binding.leftView).setAlpha(0.8F);
            SuperTextView iconView = (SuperTextView) binding.leftView;
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.sharp_chevron_right_gray_24);
            if (iconView.rightIconIV != null) {
                iconView.rightImgParams.setMargins(0, 0, iconView.rightIconMarginRight, 0);
                iconView.rightIconIV.setImageDrawable(drawable);
            }
            SuperTextView textView = (SuperTextView) binding.leftView;
            int color = ContextCompat.getColor(this, R.color.gray);
            ColorStateList colors = ColorStateList.valueOf(color);
            if (textView.leftView != null) {
                textView.leftView.getCenterTextView().setTextColor(colors);
            }
        }
    }

}
