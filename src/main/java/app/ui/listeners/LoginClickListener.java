/*
 * Routes taps on the login screen to one handler per view id: clearing the email, toggling
 * password visibility, toggling remember-password, submitting login, and going to forgot-password,
 * register or back. The handlers read and write LoginActivity's binding and flags directly, so the
 * activity must have its binding set before any tap arrives. Login runs the local checks first.
 * Only when all of them pass does it disable binding.loginButton and send a LoginRequest, handing the reply
 * to MultiModeApiCallback in mode 1 together with the typed password.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.http.ApiManager;
import com.common.baselibrary.http.requestbody.LoginRequest;
import com.common.baselibrary.util.AppUtil;
import com.dalvitro.p2plus.R;
import com.dalvitro.p2plus.login.LoginActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import app.password.MultiModeApiCallback;

/**
 * 登录界面点击事件监听器
 * 使用BaseActivity框架的事件处理机制
 * 集成了防重复点击功能
 */
public final class LoginClickListener extends BaseActivity.NoDoubleClickListener {

    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        // An id that matches none of the branches below is ignored, so a view that has this
        // listener but no case does nothing.
        int viewId = v.getId();

        if (viewId == R.id.iv_email_clear) {
            // 处理邮箱清除按钮
            handleEmailClear();
        } else if (viewId == R.id.iv_password_eye) {
            // 处理密码显示/隐藏按钮
            handlePasswordVisibilityToggle();
        } else if (viewId == R.id.tv_remember) {
            // 处理记住密码按钮
            handleRememberPassword();
        } else if (viewId == R.id.tvLogin) {
            // 处理登录按钮
            handleLogin();
        } else if (viewId == R.id.tv_forget) {
            // 处理忘记密码按钮
            handleForgetPassword();
        } else if (viewId == R.id.goBack) {
            // 处理返回按钮
            handleGoBack();
        } else if (viewId == R.id.tv_register) {
            // 处理注册按钮
            handleRegister();
        }
    }

    /**
     * 处理邮箱清除
     */
    private void handleEmailClear() {
        activity.binding.accountInput.setText("");
        // The clear icon is hidden and the login button refreshed here directly, rather than
        // waiting for a text watcher to react to the emptied field.
        activity.binding.accountIcon.setVisibility(View.GONE);
        // 清除后更新按钮状态
        LoginActivity.updateLoginButton(activity);
    }

    /**
     * 处理密码显示/隐藏切换
     */
    private void handlePasswordVisibilityToggle() {
        // 切换密码可见性状态
        activity.passwordVisible = !activity.passwordVisible;
        // Visible shows plain text with the open-eye icon, hidden masks the text with the
        // closed-eye icon. Swapping the transformation method can move the cursor, so the
        // selection is set back to the end of the text afterwards.
        if (activity.passwordVisible) {
            // 显示密码
            activity.binding.passwordIcon.setImageResource(R.mipmap.icon_opne_eye);
            activity.binding.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            // 隐藏密码
            activity.binding.passwordIcon.setImageResource(R.mipmap.icon_close_eyes);
            activity.binding.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // 光标移到末尾
        activity.binding.passwordInput.setSelection(activity.binding.passwordInput.getText().toString().length());
    }

    /**
     * 处理记住密码功能
     */
    private void handleRememberPassword() {
        // 切换记住密码状态
        activity.updateRememberIcon(!activity.rememberPassword);
    }

    /**
     * 处理登录功能
     */
    private void handleLogin() {
        // 获取邮箱和密码输入值
        String email = activity.binding.accountInput.getText().toString();
        // Both values are taken exactly as typed, with no trimming, so leading or trailing spaces
        // count toward the email check and the password length.
        String password = activity.binding.passwordInput.getText().toString();
        // 验证邮箱格式
        if (!TextUtils.isEmpty(email) && !AppUtil.checkEmail(email)) {
            // An empty email passes this check. Only a non-empty email that fails
            // AppUtil.checkEmail is rejected.
            AppUtil.showCenterToast(R.string.feedback_emai_wrong);
            return;
        }
        // 验证密码是否为空
        if (TextUtils.isEmpty(password)) {
            AppUtil.showCenterToast(R.string.login_password_tips);
            return;
        }
        // 验证密码长度
        if(password.length()<8||password.length()>20){
            // The length is counted in UTF-16 chars and must be from 8 to 20 inclusive: 7 fails, 8
            // and 20 pass, and 21 fails. This check shows the same toast resource as the
            // empty-password check.
            AppUtil.showCenterToast(R.string.login_password_tips);
            return;
        }
        // 禁用登录按钮防止重复提交
        activity.binding.loginButton.setEnabled(false);
        // 创建登录请求
        LoginRequest loginRequest = new LoginRequest(email,password);
        // 调用登录API，使用多模式回调
        ApiManager.getInstance()
                .login(loginRequest)
                .call(new MultiModeApiCallback(1,password,activity));
    }

    /**
     * 处理忘记密码功能
     */
    private void handleForgetPassword() {
        // 忘记密码页面跳转
        ARouter.getInstance().build("/setting/ForgetPasswordActivity").navigation();
    }

    /**
     * 处理返回功能
     */
    private void handleGoBack() {
        // 返回上一页
        activity.finish();
    }

    /**
     * 处理注册功能
     */
    private void handleRegister() {
        // 注册页面跳转
        ARouter.getInstance().build("/app/RegisterActivity").navigation();
    }
}
