/*
 * Sets a new password after a forgotten one. ForgetPasswordNextListener opens it with the account's
 * e-mail (extra user_email, Serializable) and the reset code the user entered (extra Forget_code).
 * Submit checks the password rules (8 to 20 characters, letters and digits) and sends the e-mail,
 * the code and the new password; ActivityApiCallback (mode 3) opens login when it is done.
 */
package com.dalvitro.settingmodule.userinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalvitro.p2plus.login.RegisterActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.http.ApiManager;
import com.common.baselibrary.http.requestbody.UpdatePasswordRq;
import com.common.baselibrary.util.AppUtil;
import com.dalvitro.p2plus.R;

import java.io.Serializable;

import app.common.CommonUtils2;
import app.password.ActivityApiCallback;
import app.password.SetPasswordCloseListener;
import app.password.SetPasswordToggleListener;

import databinding.ActivitySetPasswordBinding;

@Route(path = "/setting/SetPasswordActivity")
public class SetPasswordActivity extends BaseActivity {

    public ActivitySetPasswordBinding binding;

    public boolean passwordVisible = false;

    /** The account's e-mail and the reset code, from the extras. */
    public String userEmail = "";
    public String forgetCode = "";

    /** Shows the password as text (open eye) or masks it (closed eye), as the register screen does. */
    public static void togglePasswordVisibility(SetPasswordActivity activity, boolean isVisible,
                                                EditText passwordEditText, ImageView visibilityIcon) {
        RegisterActivity.togglePasswordVisibility(null, isVisible, passwordEditText, visibilityIcon);
    }

    @Override
    public View getContentView() {
        binding = ActivitySetPasswordBinding.inflate(getLayoutInflater());
        return binding.root;
    }

    @Override
    public void initView() {
        binding.toolbar.titleText.setText(R.string.set_password_title);
        binding.toolbar.backLayout.setOnClickListener(new SetPasswordCloseListener(this));
        binding.ivPasswordEye.setOnClickListener(new SetPasswordToggleListener(this));
        binding.ivPasswordEye.setVisibility(View.VISIBLE);
        binding.tvSubmit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                submit();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Serializable email = getIntent().getSerializableExtra("user_email");
        userEmail = email == null ? "" : email.toString();
        String code = getIntent().getStringExtra("Forget_code");
        forgetCode = code == null ? "" : code;
    }

    private void submit() {
        String password = binding.etPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            AppUtil.showCenterToast(com.energy.reslibrary.R.string.new_password_not_empty);
            return;
        }
        if (!AppUtil.validatePassword(password) || password.length() < 8 || password.length() > 20) {
            AppUtil.showCenterToast(com.energy.reslibrary.R.string.password_check_tips);
            return;
        }
        binding.tvSubmit.setEnabled(false);
        ApiManager.getInstance().updatePassword(new UpdatePasswordRq(forgetCode, userEmail, password))
                .call(new ActivityApiCallback(this, 3));
    }

    @Override
    public void updateFonts() {
        CommonUtils2.applyCustomTypeface(binding.toolbar.titleText);
        CommonUtils2.applyCustomTypeface(binding.tvSubmit);
    }
}
