/*
 * Reacts to edits in the login screen's inputs. After each change it shows or hides the icon next
 * to the edited field, and when the field holds text it asks LoginActivity to refresh the login
 * button. One class serves two fields, chosen by mode, and it reads the activity's binding
 * directly.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.dalvitro.p2plus.login.LoginActivity;

/**
 * 登录界面输入框文本监听器
 * 负责监听邮箱和密码输入框的内容变化
 */
public final class LoginTextWatcher implements TextWatcher {

    /**
     * Mode 0 drives the icon binding.accountIcon, and any other value drives binding.passwordIcon, so an
     * unexpected mode is treated as the second field.
     */
    public final int mode;
    public final LoginActivity activity;

    public LoginTextWatcher(LoginActivity activity, int mode) {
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
                if (TextUtils.isEmpty(s.toString())) {
                    // 输入为空时隐藏清除按钮
                    activity.binding.accountIcon.setVisibility(View.GONE);
                } else {
                    // 输入不为空时显示清除按钮
                    activity.binding.accountIcon.setVisibility(View.VISIBLE);
                    // The button refresh runs only when the field holds text. Clearing the field
                    // just hides the icon and leaves the button as it was.
                    LoginActivity.updateLoginButton(activity);
                }
                break;
            default:
                if (TextUtils.isEmpty(s.toString())) {
                    // 输入为空时隐藏密码显示/隐藏按钮
                    activity.binding.passwordIcon.setVisibility(View.GONE);
                } else {
                    // 输入不为空时显示密码显示/隐藏按钮
                    activity.binding.passwordIcon.setVisibility(View.VISIBLE);
                    LoginActivity.updateLoginButton(activity);
                }
                break;
        }

    }
}
