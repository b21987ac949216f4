/*
 * Click handler that asks for a new email code on the forgot-password screen.
 */
package app.password;

import android.view.View;

import com.common.baselibrary.base.BaseActivity;
import com.dalvitro.settingmodule.userinfo.ForgetPasswordActivity;

public final class ResendCodeClickListener extends BaseActivity.NoDoubleClickListener {
    public final ForgetPasswordActivity activity;
    public ResendCodeClickListener(ForgetPasswordActivity activity) {
           this.activity=activity;
    }
    @Override
    public void onNoDoubleClick(View v) {
        // Reuses the address stored by MultiModeApiCallback mode 0 after the first successful
        // send, since the input field now holds the code.
        ForgetPasswordActivity.sendEmailCode(activity, activity.userEmail);
    }
}
