/*
 * Keeps the icons on the registration screen in step with field content. After each edit it shows
 * or hides the icon for the edited field and asks RegisterActivity to recheck the register
 * buttons. One class serves three fields, chosen by mode, and it writes RegisterActivity's binding
 * directly.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.dalvitro.p2plus.login.RegisterActivity;

/**
 * 注册界面输入框文本监听器
 * 负责监听邮箱、密码和确认密码输入框的内容变化
 */
public final class RegisterTextWatcher implements TextWatcher {

    /**
     * Selects which icon is updated: 0 drives binding.emailClearIcon, 1 drives binding.passwordEye, 3
     * (the code field) none, and any other value drives binding.confirmPasswordEye.
     */
    public final int mode;
    public final RegisterActivity activity;

    public RegisterTextWatcher(RegisterActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 文本改变前的回调，这里不需要处理
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 文本改变时的回调，这里不需要处理
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (mode){
            case 0:
                // In mode 0 the button recheck runs after both branches, so emptying this field
                // can also change the button state.
                if (TextUtils.isEmpty(s.toString())) {
                    // 输入为空时隐藏清除按钮
                    activity.binding.emailClearIcon.setVisibility(View.GONE);
                } else {
                    // 输入不为空时显示清除按钮
                    activity.binding.emailClearIcon.setVisibility(View.VISIBLE);
                }
                // 检查是否可以启用注册按钮
                RegisterActivity.updateRegisterButtons(activity);
                break;
            case 1:
                // As in mode 0, the recheck runs after both branches, so emptying this field turns
                // the register button off.
                if (TextUtils.isEmpty(s.toString())) {
                    // 输入为空时隐藏密码显示/隐藏按钮
                    activity.binding.passwordEye.setVisibility(View.GONE);
                } else {
                    // 输入不为空时显示密码显示/隐藏按钮
                    activity.binding.passwordEye.setVisibility(View.VISIBLE);
                }
                // 检查是否可以启用注册按钮
                RegisterActivity.updateRegisterButtons(activity);
                break;
            case 3:
                // The code field has no icon; its text only takes part in the button check.
                RegisterActivity.updateRegisterButtons(activity);
                break;
            default:
                if (TextUtils.isEmpty(s.toString())) {
                    // 输入为空时隐藏确认密码显示/隐藏按钮
                    activity.binding.confirmPasswordEye.setVisibility(View.GONE);
                } else {
                    // 输入不为空时显示确认密码显示/隐藏按钮
                    activity.binding.confirmPasswordEye.setVisibility(View.VISIBLE);
                }
                // 检查是否可以启用注册按钮
                RegisterActivity.updateRegisterButtons(activity);
                break;
        }

    }
}
