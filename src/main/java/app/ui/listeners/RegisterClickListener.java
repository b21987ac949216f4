/*
 * Routes taps on the registration screen by view id to handlers that clear the email, toggle
 * either password's visibility, toggle acceptance of the terms, submit registration, request an
 * email code, go back, or show help. The handlers share state through RegisterActivity's flags and
 * binding; confirmVisible, passwordVisible and agreementChecked are flipped here. Registration
 * checks the fields locally in a fixed order and stops with a toast at the first failure. Only
 * when all checks pass does it disable binding.registerButton and send RegisterRequest with the email in
 * its first two arguments, answered by ActivityApiCallback in mode 1. The code request disables
 * binding.sendCodeButton and hands the reply to MultiModeApiCallback in mode 2 with the email.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.http.ApiManager;
import com.common.baselibrary.http.requestbody.EmailRequest;
import com.common.baselibrary.http.requestbody.RegisterRequest;
import com.common.baselibrary.util.AppUtil;
import com.common.baselibrary.util.DialogUtil;
import com.dalvitro.p2plus.R;
import com.dalvitro.p2plus.login.RegisterActivity;

import app.password.ActivityApiCallback;
import app.password.MultiModeApiCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 注册界面点击事件监听器
 * 使用BaseActivity框架的事件处理机制
 * 集成了防重复点击功能
 */
public final class RegisterClickListener extends BaseActivity.NoDoubleClickListener {

    public final RegisterActivity activity;

    public RegisterClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Note that tv_register submits registration while tvRegister requests the code. Any other
        // id is ignored.
        int viewId = v.getId();
        if (viewId == R.id.iv_email_clear) {
            // 处理邮箱清除按钮
            handleEmailClear();
        } else if (viewId == R.id.iv_confirm_eye) {
            // 处理确认密码显示/隐藏按钮
            handleConfirmPasswordVisibility();
        } else if (viewId == R.id.iv_password_eye) {
            // 处理密码显示/隐藏按钮
            handlePasswordVisibility();
        } else if (viewId == R.id.tv_check) {
            // 处理同意注册条款按钮
            handleAgreeRegister();
        } else if (viewId == R.id.tv_register) {
            // 处理注册按钮
            handleRegister();
        } else if (viewId == R.id.tvRegister) {
            // 处理获取验证码按钮
            handleGetVerificationCode();
        } else if (viewId == R.id.goBack) {
            // 处理返回按钮
            handleGoBack();
        } else if (viewId == R.id.help) {
            // 处理帮助按钮
            handleHelp();
        }
    }

    /**
     * 处理邮箱清除
     */
    private void handleEmailClear() {
        activity.binding.emailInput.setText("");
        activity.binding.emailClearIcon.setVisibility(View.GONE);
        // 清除后检查注册按钮状态
        RegisterActivity.updateRegisterButtons(activity);
    }

    /**
     * 处理确认密码显示/隐藏
     */
    private void handleConfirmPasswordVisibility() {
        // 切换确认密码可见性状态
        activity.confirmVisible = !activity.confirmVisible;
        // confirmVisible tracks the confirm field (binding.confirmPasswordInput with icon
        // binding.confirmPasswordEye). RegisterActivity.togglePasswordVisibility receives the new state
        // together with the EditText and icon it should update.
        RegisterActivity.togglePasswordVisibility(activity, activity.confirmVisible,
                activity.binding.confirmPasswordInput, activity.binding.confirmPasswordEye);
    }

    /**
     * 处理密码显示/隐藏
     */
    private void handlePasswordVisibility() {
        // 切换密码可见性状态
        activity.passwordVisible = !activity.passwordVisible;
        // passwordVisible tracks the main password field (binding.passwordInput with icon
        // binding.passwordEye). It is passed to the same helper as the confirm field's flag.
        RegisterActivity.togglePasswordVisibility(activity, activity.passwordVisible,
                activity.binding.passwordInput, activity.binding.passwordEye);
    }

    /**
     * 处理同意注册条款
     */
    private void handleAgreeRegister() {
        // 切换同意注册条款状态
        activity.agreementChecked = !activity.agreementChecked;
        activity.binding.termsCheck.setImageResource(activity.agreementChecked ? R.mipmap.icon_selelct_circular
                : R.mipmap.icon_not_selelct_circular);
    }

    /**
     * 处理注册功能
     */
    private void handleRegister() {
        // 获取用户输入的注册信息
        String email = activity.binding.emailInput.getText().toString();
        String password = activity.binding.passwordInput.getText().toString();
        String passwordConfirm = activity.binding.confirmPasswordInput.getText().toString();
        String code = activity.binding.codeInput.getText().toString();
        
        // 验证邮箱格式
        if (TextUtils.isEmpty(email) || !AppUtil.checkEmail(email)) {
            // An empty email fails here as a malformed one does, as for the code request.
            AppUtil.showCenterToast(R.string.feedback_emai_wrong);
            return;
        }
        
        // 验证密码是否为空
        if (TextUtils.isEmpty(password)) {
            // An empty password fails here, before the match check, so an empty pair never reaches
            // the equality test.
            AppUtil.showCenterToast(R.string.password_not_empty);
            return;
        }
        
        // 验证两次输入的密码是否一致
        if (!TextUtils.equals(passwordConfirm, password)) {
            // TextUtils.equals compares exactly, so a trailing space in only one of the two fields
            // makes the match fail.
            AppUtil.showCenterToast(R.string.two_inputs_are_inconsistent);
            return;
        }
        
        // 验证密码安全性
        if (!AppUtil.validatePassword(password)) {
            AppUtil.showCenterToast(R.string.password_check_tips);
            return;
        }

        // 验证密码长度
        if(password.length()<8||password.length()>20){
            // AppUtil.validatePassword runs first, and both checks show the same toast resource.
            // The length must be from 8 to 20 chars inclusive, so a 21-char password fails here
            // even if validatePassword accepted it.
            AppUtil.showCenterToast(R.string.password_check_tips);
            return;
        }
        
        // 验证验证码是否为空
        if (TextUtils.isEmpty(code)) {
            // The code is checked only after all the password rules, so a user with both a bad
            // password and an empty code sees the password toast first.
            AppUtil.showCenterToast(R.string.input_register_code);
            return;
        }
        
        // 验证用户协议是否勾选
        if (!activity.agreementChecked) {
            // agreementChecked holds the terms state that handleAgreeRegister toggles, and
            // registration is refused until it is true.
            AppUtil.showCenterToast(R.string.agree_terms_first);
            return;
        }
        
        // 禁用注册按钮，防止重复提交
        activity.binding.registerButton.setEnabled(false);

        // 创建注册请求，用户名与修改昵称一样以 utf-8 URL 编码（登录时解码）
        String encodedUserName;
        try {
            encodedUserName = URLEncoder.encode(email, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        RegisterRequest request = new RegisterRequest(encodedUserName,email,password,code);
        // 调用注册API
        ApiManager.getInstance()
                .registerAccount(request)
                .call(new ActivityApiCallback(activity,1));
    }

    /**
     * 处理获取验证码功能
     */
    private void handleGetVerificationCode() {
        // 设置发送标志
        activity.passwordFilled = true;
        
        // 获取用户输入的邮箱
        String email = activity.binding.emailInput.getText().toString();
        
        // 验证邮箱
        if (TextUtils.isEmpty(email) || !AppUtil.checkEmail(email)) {
            AppUtil.showCenterToast(R.string.feedback_emai_wrong);
            return;
        }
        
        // 标志未设置时不发送
        if (!activity.passwordFilled) {
            return;
        }
        
        // 重置发送标志
        activity.passwordFilled = false;
        
        // 禁用验证码按钮
        activity.binding.sendCodeButton.setEnabled(false);
        // 创建邮箱验证请求
        EmailRequest request = new EmailRequest(email);
        // 调用获取验证码API，使用验证码模式回调
        ApiManager.getInstance()
                .getEmailCode(request)
                .call(new MultiModeApiCallback(2,email,activity));


    }

    /**
     * 处理返回功能
     */
    private void handleGoBack() {
        // 返回上一页
        activity.finish();
    }

    /**
     * 处理帮助功能
     */
    private void handleHelp() {
        // 显示帮助对话框
        DialogUtil.showHelpDialog(activity);
    }
}
