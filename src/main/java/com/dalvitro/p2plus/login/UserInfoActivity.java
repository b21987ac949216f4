/*
 * The logged-in account: its e-mail and nickname, with rows to edit the nickname
 * (NicknameEditClickListener, whose reply MultiModeApiCallback mode 3 shows here), change the
 * password, write the account off and log out (LogoutClickListener asks first). The user comes
 * from the stored user_info_key; with none stored the screen closes. A write-off elsewhere (LOGIN_OUt) closes it too.
 */
package com.dalvitro.p2plus.login;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.http.responsedata.LoginData;
import com.common.baselibrary.util.MMKVUtil;
import com.dalvitro.p2plus.R;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.common.CommonUtils2;
import app.ui.listeners.ChangePasswordClickListener;
import app.ui.listeners.LoginOutClickListener;
import app.ui.listeners.LogoutClickListener;
import app.ui.listeners.NicknameEditClickListener;
import app.ui.listeners.UserInfoBackListener;

import databinding.ActivityUserInfoBinding;

@Route(path = "/app/UserInfoActivity")
public class UserInfoActivity extends BaseActivity {

    public ActivityUserInfoBinding binding;

    /** The logged-in user; null when none is stored. */
    public LoginData userInfo;

    /** The edit-nickname dialog while it is open. */
    public Dialog nicknameDialog;

    @Override
    public View getContentView() {
        binding = ActivityUserInfoBinding.inflate(getLayoutInflater());
        return binding.root;
    }

    @Override
    public void initView() {
        binding.toolbar.titleText.setText(R.string.user_info);
        binding.toolbar.backLayout.setOnClickListener(new UserInfoBackListener(this));
        binding.llNickname.setOnClickListener(new NicknameEditClickListener(this));
        binding.llChangePassword.setOnClickListener(new ChangePasswordClickListener());
        binding.llWriteOff.setOnClickListener(new LoginOutClickListener());
        binding.tvLogout.setOnClickListener(new LogoutClickListener(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        userInfo = MMKVUtil.getInstance().getUserInfo();
        if (userInfo == null) {
            finish();
            return;
        }
        binding.tvAccount.setText(userInfo.userAccount);
        binding.tvNickname.setText(userInfo.userName);
        LiveEventBus.get("LOGIN_OUt", Boolean.class).observe(this, loggedOut -> finish());
    }

    @Override
    public void onDestroy() {
        if (nicknameDialog != null && nicknameDialog.isShowing()) {
            nicknameDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void updateFonts() {
        CommonUtils2.applyCustomTypeface(binding.toolbar.titleText);
        CommonUtils2.applyCustomTypeface(binding.tvLogout);
    }
}
