/*
 * Changes the password of the logged-in account: the account's e-mail, the old password and the
 * new one twice. The confirm button is enabled once all four are filled (onInputChanged);
 * SubmitPasswordClickListener checks them and sends the change, and ChangePasswordCallback opens
 * login when it is done. The title bar's right text shows the help dialog.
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
import com.dalvitro.p2plus.R;

import app.common.CommonUtils2;
import app.password.ClearInputClickListener;
import app.password.ConfirmPasswordToggleListener;
import app.password.FinishClickListener;
import app.password.HelpDialogClickListener;
import app.password.InputVisibilityWatcher;
import app.password.NewPasswordToggleListener;
import app.password.OldPasswordToggleListener;
import app.password.SubmitPasswordClickListener;

import databinding.ActivityChangePasswordBinding;

@Route(path = "/setting/ChangePasswordActivity")
public class ChangePasswordActivity extends BaseActivity {

    public ActivityChangePasswordBinding mbinding;

    public boolean visibleOld = false;
    public boolean visibleNew = false;
    public boolean visibleConfirm = false;

    /** Shows the password as text (open eye) or masks it (closed eye), as the register screen does. */
    public static void togglePasswordVisibility(ChangePasswordActivity activity, boolean isVisible,
                                                EditText passwordEditText, ImageView visibilityIcon) {
        RegisterActivity.togglePasswordVisibility(null, isVisible, passwordEditText, visibilityIcon);
    }

    /** Enables the confirm button only when the e-mail and the three passwords are all filled. */
    public static void onInputChanged(ChangePasswordActivity activity) {
        ActivityChangePasswordBinding b = activity.mbinding;
        boolean ready = !TextUtils.isEmpty(b.etEmail.getText().toString())
                && !TextUtils.isEmpty(b.etOldPassword.getText().toString())
                && !TextUtils.isEmpty(b.etNewPassword.getText().toString())
                && !TextUtils.isEmpty(b.etConfirmPassword.getText().toString());
        b.tvConfirm.setEnabled(ready);
    }

    @Override
    public View getContentView() {
        mbinding = ActivityChangePasswordBinding.inflate(getLayoutInflater());
        return mbinding.root;
    }

    @Override
    public void initView() {
        mbinding.toolbar.titleText.setText(R.string.change_password);
        mbinding.toolbar.rightText.setText(R.string.register_help);
        mbinding.toolbar.rightText.setVisibility(View.VISIBLE);
        mbinding.toolbar.rightText.setOnClickListener(new HelpDialogClickListener(this));
        mbinding.toolbar.backLayout.setOnClickListener(new FinishClickListener(this));

        mbinding.etNewPassword.addTextChangedListener(new InputVisibilityWatcher(this, 0));
        mbinding.etConfirmPassword.addTextChangedListener(new InputVisibilityWatcher(this, 1));
        mbinding.etEmail.addTextChangedListener(new InputVisibilityWatcher(this, 2));
        mbinding.etOldPassword.addTextChangedListener(new InputVisibilityWatcher(this, 3));

        mbinding.ivClearEmail.setOnClickListener(new ClearInputClickListener(this));
        mbinding.ivOldPasswordEye.setOnClickListener(new OldPasswordToggleListener(this));
        mbinding.ivNewPasswordEye.setOnClickListener(new NewPasswordToggleListener(this));
        mbinding.ivConfirmPasswordEye.setOnClickListener(new ConfirmPasswordToggleListener(this));
        mbinding.tvConfirm.setOnClickListener(new SubmitPasswordClickListener(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        onInputChanged(this);
    }

    @Override
    public void updateFonts() {
        CommonUtils2.applyCustomTypeface(mbinding.toolbar.titleText);
        CommonUtils2.applyCustomTypeface(mbinding.tvConfirm);
    }
}
