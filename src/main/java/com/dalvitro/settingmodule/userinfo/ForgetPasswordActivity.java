/*
 * Forgotten password, in two steps on one screen. First the user enters the account's e-mail and
 * taps next: sendEmailCode asks the server for a reset code, and on success MultiModeApiCallback
 * (mode 0) switches to the code step, keeps the e-mail and the code the server returned, and
 * starts the resend countdown. Then the user enters the code from the e-mail: a matching code opens
 * SetPasswordActivity with the e-mail and the code (ForgetPasswordNextListener).
 */
package com.dalvitro.settingmodule.userinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.http.ApiManager;
import com.common.baselibrary.http.requestbody.RetrieveRq;
import com.common.baselibrary.util.AppUtil;
import com.dalvitro.p2plus.R;

import app.common.CommonUtils2;
import app.password.ForgetPasswordCloseListener;
import app.password.ForgetPasswordNextListener;
import app.password.MultiModeApiCallback;
import app.password.ResendCodeClickListener;

import databinding.ActivityForgetPasswordBinding;

@Route(path = "/setting/ForgetPasswordActivity")
public class ForgetPasswordActivity extends BaseActivity {

    public ActivityForgetPasswordBinding mbinding;

    /** The reset code the server returned for userEmail; "" until one came, and after a failure. */
    public String code = "";

    /** The e-mail the last code was sent to. */
    public String userEmail = "";

    /**
     * Asks the server to send a reset code to email; a missing or malformed e-mail is refused with
     * a toast. The reply goes to MultiModeApiCallback in mode 0.
     */
    public static void sendEmailCode(ForgetPasswordActivity activity, String email) {
        if (TextUtils.isEmpty(email) || !AppUtil.checkEmail(email)) {
            AppUtil.showCenterToast(com.energy.reslibrary.R.string.feedback_emai_wrong);
            return;
        }
        ApiManager.getInstance().getRetrieveCode(new RetrieveRq(email))
                .call(new MultiModeApiCallback(0, email, activity));
    }

    @Override
    public View getContentView() {
        mbinding = ActivityForgetPasswordBinding.inflate(getLayoutInflater());
        return mbinding.root;
    }

    @Override
    public void initView() {
        mbinding.toolbar.titleText.setText(R.string.forget_password_title);
        mbinding.toolbar.backLayout.setOnClickListener(new ForgetPasswordCloseListener(this));
        mbinding.tvNext.setOnClickListener(new ForgetPasswordNextListener(this));
        mbinding.tvRetrieve.setOnClickListener(new ResendCodeClickListener(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void updateFonts() {
        CommonUtils2.applyCustomTypeface(mbinding.toolbar.titleText);
        CommonUtils2.applyCustomTypeface(mbinding.tvNext);
    }
}
