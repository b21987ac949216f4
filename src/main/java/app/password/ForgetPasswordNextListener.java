/*
 * Drives the "next" button of the two-step forgot-password screen. One shared input field holds
 * the email in the first step and the code in the second.
 */
package app.password;

import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.util.AppUtil;
import com.energy.reslibrary.R;
import com.dalvitro.settingmodule.userinfo.ForgetPasswordActivity;
import com.alibaba.android.arouter.launcher.ARouter;

public final class ForgetPasswordNextListener extends BaseActivity.NoDoubleClickListener {

    public final ForgetPasswordActivity activity;
    public ForgetPasswordNextListener(ForgetPasswordActivity activity){
         this.activity=activity;
    }
    @Override
    public void onNoDoubleClick(View v) {
        // The email panel being visible marks the first step. MultiModeApiCallback mode 0 hides it
        // once a code has been sent.
        if (((ConstraintLayout) activity.mbinding.clEmail).getVisibility() == View.VISIBLE) {
            String emailStr = activity.mbinding.etInput.getText().toString();
            ForgetPasswordActivity.sendEmailCode(activity, emailStr);
        } else {
            String codeStr = activity.mbinding.etInput.getText().toString();
            // activity.code is the code the server sent back with a successful email request. A
            // mismatch shows an error and keeps the user on this step.
            if (!TextUtils.equals(codeStr, activity.code)) {
                AppUtil.showCenterToast(R.string.input_code_error);
                return;
            }
            ARouter.getInstance();
            ARouter.getInstance().build("/setting/SetPasswordActivity")
                    .withSerializable("user_email",activity.userEmail )
                    .withString("Forget_code", codeStr)
                    .navigation();
            // The email and the checked code are handed to the set-password screen, so this
            // activity is no longer needed and is closed.
            activity.finish();
        }
    }
}
