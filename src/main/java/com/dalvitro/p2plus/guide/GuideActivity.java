/*
 * Runs a four-page onboarding pager. getContentView inflates the layout and builds the view
 * binding. initData picks Chinese or English page layouts from the app language and hands them to
 * PageFrameLayout, with this activity as the page listener. Each page selection records the page
 * and redraws the dots, title and button. On restart, checkAgreement either shows the agreement
 * dialog or calls enterHome, which may request permissions before opening HomeActivity.
 */
package com.dalvitro.p2plus.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.clicks.GuideNextClickListener;
import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.global.Constant;
import com.common.baselibrary.util.AppUtil;
import com.common.baselibrary.util.PermissionHelper;
import com.dalvitro.p2plus.R;
import com.dalvitro.p2plus.home.HomeActivity;

import binding.GuideBinding;

import java.lang.ref.WeakReference;

import dialog.AgreementDialog;
import callback.CallbackWrapper;
import support.PermissionCallback;

import views.ViewFinder;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Assigned only by getContentView; initView, initData and updateDots all dereference it, so
     * they rely on getContentView having returned normally.
     */
    public GuideBinding views;
    public static final int INITIAL_PAGE = 0;
    public int currentPage = INITIAL_PAGE;
    public long timestamp;

    public AgreementDialog agreementDialog;

    @Override
    public final View getContentView() {
        // Each lookup is nested, so the first missing child ends the chain, and missingId always
        // holds the id being looked for; the exception then reports that id by resource name.
        View root = getLayoutInflater().inflate(R.layout.activity_guide, null, false);
        // 记录缺失的控件ID，用于异常信息
        int missingId = 2131296496;
        PageFrameLayout pageLayout = (PageFrameLayout) ViewFinder.findChildViewById(root, 2131296496);
        if (pageLayout != null) {
            missingId = 2131296818;
            ImageView dot1 = (ImageView) ViewFinder.findChildViewById(root, 2131296818);
            if (dot1 != null) {
                missingId = 2131296819;
                ImageView dot2 = (ImageView) ViewFinder.findChildViewById(root, 2131296819);
                if (dot2 != null) {
                    missingId = 2131296820;
                    ImageView dot3 = (ImageView) ViewFinder.findChildViewById(root, 2131296820);
                    if (dot3 != null) {
                        missingId = 2131296821;
                        ImageView dot4 = (ImageView) ViewFinder.findChildViewById(root, 2131296821);
                        if (dot4 != null) {
                            missingId = 2131297435;
                            TextView title = (TextView) ViewFinder.findChildViewById(root, 2131297435);
                            if (title != null) {
                                missingId = 2131297443;
                                TextView button = (TextView) ViewFinder.findChildViewById(root, 2131297443);
                                if (button != null) {
                                    missingId = 2131297500;
                                    // This last view must exist, but it is only checked and is not
                                    // kept in the binding.
                                    if ((TextView) ViewFinder.findChildViewById(root, 2131297500) != null) {
                                        // The cast assumes the inflated root is a LinearLayout;
                                        // any other root type throws ClassCastException.
                                        LinearLayout rootLayout = (LinearLayout) root;
                                        views = new GuideBinding(rootLayout, pageLayout, dot1, dot2, dot3, dot4, title, button);
                                        return rootLayout;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void initView() {
        views.tvButton.setOnClickListener(new GuideNextClickListener(this, 17));
    }

    @Override
    public final void updateFonts() {

    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // Chinese page layouts are used when AppUtil judges the app context language to be
        // Chinese; every other language gets the English set. The activity is passed both as host
        // and as page listener.
        if (AppUtil.isCurrentLanguageZh(LanguageUtils.getAppContextLanguage().getLanguage())) {
            views.pageLayout.setupPages(this,
                    new int[]{
                            R.layout.view_guide_1_zh,
                            R.layout.view_guide_2_zh,
                            R.layout.view_guide_3_zh,
                            R.layout.view_guide_4_zh
                    }, this);
        } else {
            views.pageLayout.setupPages(this,
                    new int[]{
                            R.layout.view_guide_1_en,
                            R.layout.view_guide_2_en,
                            R.layout.view_guide_3_en,
                            R.layout.view_guide_4_en
                    }, this);
        }
        // Draws the indicator for currentPage, which starts at INITIAL_PAGE (0), so the first dot
        // and title 1 show before any page change is reported.
        updateDots(currentPage);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        LogUtils.i("onPageSelected->position=" + position);
        // currentPage is kept in step with the pager so later redraws use the selected page.
        currentPage = position;
        updateDots(position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    /**
     * All four dots are reset first and then only the one for position is lit; a position outside
     * 0 to 3 leaves every dot off and the title and button text unchanged.
     */
    public final void updateDots(int position) {
        views.ivDot1.setImageResource(R.mipmap.dot_off);
        views.ivDot2.setImageResource(R.mipmap.dot_off);
        views.ivDot3.setImageResource(R.mipmap.dot_off);
        views.ivDot4.setImageResource(R.mipmap.dot_off);
        if (position == 0) {
            views.ivDot1.setImageResource(R.mipmap.dot_on);
            views.tvTitle.setText(R.string.guide_title_1);
            views.tvButton.setText(R.string.entry_experience);
        } else if (position == 1) {
            views.ivDot2.setImageResource(R.mipmap.dot_on);
            views.tvTitle.setText(R.string.guide_title_2);
            views.tvButton.setText(R.string.entry_experience);
        } else if (position == 2) {
            views.ivDot3.setImageResource(R.mipmap.dot_on);
            views.tvTitle.setText(R.string.guide_title_3);
            views.tvButton.setText(R.string.entry_experience);
        } else if (position == 3) {
            views.ivDot4.setImageResource(R.mipmap.dot_on);
            views.tvTitle.setText(R.string.guide_title_4);
            // Only the last page switches the button to entry_experience_end; for example, swiping
            // from page 2 to page 3 changes the text, and swiping back restores it.
            views.tvButton.setText(R.string.entry_experience_end);
        }
    }


    public final void enterHome() {
        // With TEST_NO_USB_DEVICE set, every permission from PermissionHelper must be granted
        // before navigating; if any is missing, a request is made with a PermissionCallback
        // holding this activity. Otherwise navigation happens directly, with no permission check.
        boolean ignoreDevice = Constant.TEST_NO_USB_DEVICE;
        if (ignoreDevice) {
            if (PermissionUtils.isGranted(PermissionHelper.allPermissions())) {
                // The activity is passed through a WeakReference, so the navigation call holds no
                // strong reference to it.
                HomeActivity.jumpToHomePage(new WeakReference<>(this), "GuideActivity");
            } else {
                PermissionUtils.permission(PermissionHelper.allPermissions())
                        .callback(new PermissionCallback(this))
                        .request();
            }
        } else {
            HomeActivity.jumpToHomePage(new WeakReference<>(this), "GuideActivity");
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // onRestart runs only when returning from the stopped state, so the agreement is checked
        // then and not on first creation.
        checkAgreement();
    }

    public final void checkAgreement() {
        // Reads the flag from mmkv, inherited from BaseActivity; with the false default, the
        // dialog shows unless true was stored under this key.
        boolean hasAgree = mmkv.decodeBool("IS_AGREE_STATEMENT", false);
        if (!hasAgree) { //弹出
            // The dialog is kept in a field so onDestroy can dismiss it; its listener is attached
            // after show. One still showing from before a restart is dismissed first.
            if (agreementDialog != null) {
                agreementDialog.dismiss();
            }
            agreementDialog = new AgreementDialog(this, 0);
            agreementDialog.show();
            agreementDialog.setAgreementListener(new CallbackWrapper(this, 9));
        } else {
            enterHome();
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving its activity; clearing the field
        // drops the reference.
        if (agreementDialog != null) {
            agreementDialog.dismiss();
            agreementDialog = null;
        }
    }
}
