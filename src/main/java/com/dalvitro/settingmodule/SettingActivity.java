/*
 * The settings hub (/setting/SettingActivity), opened from the home page's settings row. Here it
 * holds the account row: the logged-in nickname, which opens the user info, or the way to log in.
 * The row follows login (login_success, after which login returns here), logout and write-off
 * (LOGIN_OUt), and is read again whenever the hub comes to the front. The other rows open the
 * settings screens by their router paths: image settings, universal settings, language, other
 * settings, common questions, help and the community, and the device screens (device detail, other
 * devices).
 */
package com.dalvitro.settingmodule;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allen.library.SuperTextView;
import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.http.responsedata.LoginData;
import com.common.baselibrary.util.MMKVUtil;
import com.dalvitro.p2plus.R;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.common.CommonUtils2;

import databinding.ActivitySettingBinding;

@Route(path = "/setting/SettingActivity")
public class SettingActivity extends BaseActivity implements SuperTextView.OnSuperTextViewClickListener {

    public ActivitySettingBinding binding;

    @Override
    public View getContentView() {
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        return binding.root;
    }

    @Override
    public void initView() {
        binding.toolbar.titleText.setText(R.string.setting_title);
        binding.toolbar.backLayout.setOnClickListener(v -> finish());
        binding.llUser.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                String path = MMKVUtil.getInstance().getUserInfo() != null
                        ? "/app/UserInfoActivity" : "/app/LoginActivity";
                ARouter.getInstance().build(path).navigation(SettingActivity.this);
            }
        });
        binding.stImageSet.setOnSuperTextViewClickListener(this);
        binding.stUniversal.setOnSuperTextViewClickListener(this);
        binding.stLanguage.setOnSuperTextViewClickListener(this);
        binding.stOtherSetting.setOnSuperTextViewClickListener(this);
        binding.stCommonProblem.setOnSuperTextViewClickListener(this);
        binding.stHelp.setOnSuperTextViewClickListener(this);
        binding.stCommunity.setOnSuperTextViewClickListener(this);
        binding.stDeviceDetail.setOnSuperTextViewClickListener(this);
        binding.stOtherDevices.setOnSuperTextViewClickListener(this);
    }

    /** Opens the screen of the tapped row. */
    @Override
    public void onClickListener(SuperTextView superTextView) {
        int id = superTextView.getId();
        String path;
        if (id == R.id.stImageSet) {
            path = "/setting/ImageSetActivity";
        } else if (id == R.id.stUniversal) {
            path = "/setting/UniversalActivity";
        } else if (id == R.id.stLanguage) {
            path = "/setting/LanguageActivity";
        } else if (id == R.id.stOtherSetting) {
            path = "/setting/OtherSettingActivity";
        } else if (id == R.id.stCommonProblem) {
            path = "/setting/CommonProblemActivity";
        } else if (id == R.id.stHelp) {
            path = "/setting/HelpActivity";
        } else if (id == R.id.stCommunity) {
            path = "/setting/CommunityActivity";
        } else if (id == R.id.stDeviceDetail) {
            path = "/setting/DeviceDetailActivity";
        } else if (id == R.id.stOtherDevices) {
            path = "/setting/OtherDevicesActivity";
        } else {
            return;
        }
        ARouter.getInstance().build(path).navigation(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        LiveEventBus.get("login_success", LoginData.class).observe(this, loginData -> showUser());
        LiveEventBus.get("LOGIN_OUt", Boolean.class).observe(this, loggedOut -> showUser());
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    /** Shows the stored user's nickname (or e-mail), or the log-in text when nobody is logged in. */
    private void showUser() {
        LoginData user = MMKVUtil.getInstance().getUserInfo();
        if (user == null) {
            binding.tvUserName.setText(R.string.setting_not_logged_in);
        } else {
            binding.tvUserName.setText(TextUtils.isEmpty(user.userName) ? user.userAccount : user.userName);
        }
    }

    @Override
    public void updateFonts() {
        CommonUtils2.applyCustomTypeface(binding.toolbar.titleText);
        CommonUtils2.applyCustomTypefaceCompat(binding.stImageSet.getLeftTextView());
        CommonUtils2.applyCustomTypefaceCompat(binding.stUniversal.getLeftTextView());
        CommonUtils2.applyCustomTypefaceCompat(binding.stLanguage.getLeftTextView());
        CommonUtils2.applyCustomTypefaceCompat(binding.stOtherSetting.getLeftTextView());
        CommonUtils2.applyCustomTypefaceCompat(binding.stCommonProblem.getLeftTextView());
        CommonUtils2.applyCustomTypefaceCompat(binding.stHelp.getLeftTextView());
        CommonUtils2.applyCustomTypefaceCompat(binding.stCommunity.getLeftTextView());
        CommonUtils2.applyCustomTypefaceCompat(binding.stDeviceDetail.getLeftTextView());
        CommonUtils2.applyCustomTypefaceCompat(binding.stOtherDevices.getLeftTextView());
    }
}
