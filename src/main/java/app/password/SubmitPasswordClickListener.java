/*
 * Validates the change-password form and, if every check passes, sends the change request with
 * ChangePasswordCallback handling the reply. Each failing check shows one toast and returns, so
 * only the first problem is reported.
 */
package app.password;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.http.ApiManager;
import com.common.baselibrary.http.requestbody.ChangePasswordRq;
import com.common.baselibrary.http.responsedata.LoginData;
import com.common.baselibrary.util.AppUtil;
import com.common.baselibrary.util.MMKVUtil;
import com.energy.reslibrary.R;
import com.dalvitro.settingmodule.userinfo.ChangePasswordActivity;

public final class SubmitPasswordClickListener extends BaseActivity.NoDoubleClickListener {
    public final ChangePasswordActivity activity;
    public SubmitPasswordClickListener(ChangePasswordActivity activity) {
          this.activity=activity;
    }
    @Override
    public void onNoDoubleClick(View v) {
        String emailStr = ((EditText) activity.mbinding.etEmail).getText().toString();
        String oldPassword = ((EditText) activity.mbinding.etOldPassword).getText().toString();
        String newPassword = ((EditText) activity.mbinding.etNewPassword).getText().toString();
        String confirmPassword = ((EditText) activity.mbinding.etConfirmPassword).getText().toString();
        // An empty email skips the format check, but it can still fail the account match further
        // down.
        if (!TextUtils.isEmpty(emailStr)) {
            if (!AppUtil.checkEmail(emailStr)) {
                AppUtil.showCenterToast(R.string.feedback_emai_wrong);
                return;
            }
        }

        // The order of checks decides which message the user sees. For example, an empty old
        // password is reported even when the new passwords also differ.
        if (TextUtils.isEmpty(oldPassword)) {
            AppUtil.showCenterToast(R.string.old_password_not_empty);
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            AppUtil.showCenterToast(R.string.new_password_not_empty);
            return;
        }
        // From here on the confirm value equals the new password, which is why the request is
        // built from confirmPassword.
        if (!TextUtils.equals(newPassword, confirmPassword)) {
            AppUtil.showCenterToast(R.string.two_inputs_are_inconsistent);
            return;
        }

        // The rule check runs first and the length check second, and both show the same tip.
        if (!AppUtil.validatePassword(newPassword)) {
            AppUtil.showCenterToast(R.string.password_check_tips);
            return;
        }

        // A length from 8 to 20 characters passes. For example, 7 or 21 characters is rejected.
        if (newPassword.length() < 8 || newPassword.length() > 20) {
            AppUtil.showCenterToast(R.string.password_check_tips);
            return;
        }

        // With no stored user the account check is skipped. With a stored user the email must
        // equal the saved account exactly, so an empty email fails unless that account is empty
        // too.
        LoginData userBean = MMKVUtil.getInstance().getUserInfo();
        if (userBean != null && !TextUtils.equals(userBean.userAccount, emailStr)) {
            AppUtil.showCenterToast(R.string.mail_not_account);
            return;
        }

        // Disabled to block a second submit while the request is pending. ChangePasswordCallback
        // enables it again on both success and failure.
        activity.mbinding.tvConfirm.setEnabled(false);
        // The arguments go in the order new password, then old password.
        ChangePasswordRq changePasswordRq = new ChangePasswordRq(confirmPassword, oldPassword);
        ApiManager.getInstance().changePassword(changePasswordRq).call(new ChangePasswordCallback(activity));
    }
}
