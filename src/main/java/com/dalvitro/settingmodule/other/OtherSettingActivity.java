/*
 * Runs the "other settings" screen, reached through the ARouter route
 * "/setting/OtherSettingActivity". getContentView inflates the layout, checks that every required
 * child view exists, and stores the result in settingBinding. initView, initData and updateFonts
 * all read settingBinding, so they work only after getContentView has succeeded. initData fills a
 * RecyclerView with two rows through SettingUiAdapter. isP2Pro is set from the launching intent by
 * the matching ARouter injector.
 */
package com.dalvitro.settingmodule.other;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.common.CommonUtils2;

import listeners.SettingItemClickListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.baselibrary.base.BaseActivity;
import com.common.rootbaselibrary.bean.SettingUiBean;
import com.dalvitro.settingmodule.R;

import clicks.SettingClickListener;

import databinding.LoginOutBinding;

import java.util.ArrayList;

import adapter.SettingUiAdapter;

import settingbindings.ToolbarBinding;
import views.ViewFinder;

@Route(path = "/setting/OtherSettingActivity")
public class OtherSettingActivity extends BaseActivity {
    public static final int defaultIndex = 0;
    /**
     * Assigned only in getContentView, and only once every checked view is found; until then it is
     * null, and the other lifecycle methods would throw on it.
     */
    public LoginOutBinding settingBinding;

    /**
     * Filled from the "IS_P2_PRO" intent extra by the ARouter injector; if that extra is absent it
     * stays false.
     */
    public boolean isP2Pro;


    @Override
    public final View getContentView() {
        // Inflated with no parent and attachToRoot false, so the caller attaches the returned root
        // itself.
        View view = getLayoutInflater().inflate(R.layout.activity_other_setting, null, false);
        int id;
        // Every required child view must exist; otherwise the first missing id is reported.
        missingId:
        {
            id = R.id.clLanguageField;
            ConstraintLayout languageField = (ConstraintLayout) ViewFinder.findChildViewById(view, id);
            if (languageField == null) break missingId;
            // imgNext and imgSettingIcon are only checked for presence; they are not stored in the
            // binding.
            id = R.id.imgNext;
            if ((ImageView) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.imgSettingIcon;
            if ((ImageView) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.otherSettingToolbar;
            View toolbarView = ViewFinder.findChildViewById(view, id);
            if (toolbarView == null) break missingId;
            // The toolbar is an included layout, so it gets its own ToolbarBinding, which
            // LoginOutBinding holds.
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
            id = R.id.rvOtherSetting;
            RecyclerView rvOtherSetting = (RecyclerView) ViewFinder.findChildViewById(view, id);
            if (rvOtherSetting == null) break missingId;
            id = R.id.tvCurrentlanguage;
            TextView tvCurrentLanguage = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvCurrentLanguage == null) break missingId;
            id = R.id.tvSettingName;
            TextView tvSettingName = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvSettingName == null) break missingId;
            // Casting assumes the layout's root is a ConstraintLayout; any other root type throws
            // ClassCastException here.
            ConstraintLayout root = (ConstraintLayout) view;
            settingBinding = new LoginOutBinding(root, languageField, toolbarBinding, rvOtherSetting,
                    tvCurrentLanguage, tvSettingName);
            return root;
        }
        // Reached only through a break, so id still holds the first lookup that returned null, and
        // getResourceName turns it into a readable resource name for the message.
        String s = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(s);
    }

    @Override
    public final View findToolbarById() {
        // Gives the base class the root of the included toolbar, which it needs for its toolbar
        // handling, such as the title set in initView.
        return (RelativeLayout) ((ToolbarBinding) settingBinding.toolbar).root;
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // List order fixes row order: the about-us row comes first and the user-agreement row
        // second.
        ArrayList<SettingUiBean> settingUiBeanList = new ArrayList<>();
        settingUiBeanList.add(new SettingUiBean(R.mipmap.ic_about_us, getString(R.string.about_us1)));
        settingUiBeanList.add(new SettingUiBean(R.mipmap.ic_privacy_policy, getString(R.string.user_xieyi)));
        SettingUiAdapter settingUiAdapter = new SettingUiAdapter(OtherSettingActivity.this, settingUiBeanList);
        ((RecyclerView) settingBinding.recyclerView).setAdapter(settingUiAdapter);
        // The listener is built from this activity and the value 8, and the adapter hands it row
        // clicks.
        settingUiAdapter.setOnItemClickListener(new SettingItemClickListener(this, 8));
    }

    @Override
    public final void initView() {
        setToolbarTitle(getString(R.string.other_setting));
        ((ConstraintLayout) settingBinding.languageField).setOnClickListener(new SettingClickListener(0));
    }

    @Override
    public final void updateFonts() {
        // Both text views in the binding get the custom typeface whenever fonts are refreshed.
        CommonUtils2.applyCustomTypeface(settingBinding.settingName);
        CommonUtils2.applyCustomTypeface((TextView) settingBinding.currentLanguage);
    }

}
