/*
 * Requests a write-off verification code when the send button is tapped, but only if the
 * activity's loginData is set; otherwise the tap does nothing. Button binding.sendCodeText is disabled
 * first, and LoginOutCallback in mode 1 enables it again on both success and failure.
 */
package app.ui.listeners;

import android.view.View;

import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.http.ApiManager;
import com.dalvitro.p2plus.login.LoginOutActivity;

/**
 * 账户注销界面发送验证码点击监听器
 * 使用BaseActivity的NoDoubleClickListener框架
 */
public final class SendCodeClickListener extends BaseActivity.NoDoubleClickListener {

    public final LoginOutActivity activity;

    public SendCodeClickListener(LoginOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoDoubleClick(View view) {
        // 检查登录数据是否存在
        if (activity.loginData != null) {
            // 禁用发送验证码按钮防止重复点击
            activity.binding.sendCodeText.setEnabled(false);
            // 发送注销验证码
            ApiManager.getInstance().getPreWriteCode().call(new LoginOutCallback(activity, 1));
        }
    }
}
