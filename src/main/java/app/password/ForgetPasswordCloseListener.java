/*
 * Click handler that closes the forgot-password activity.
 */
package app.password;

import android.view.View;

import com.common.baselibrary.base.BaseActivity;
import com.dalvitro.settingmodule.userinfo.ForgetPasswordActivity;

public final class ForgetPasswordCloseListener extends BaseActivity.NoDoubleClickListener {
    public final ForgetPasswordActivity activity ;
    public ForgetPasswordCloseListener(ForgetPasswordActivity activity) {
          this.activity=activity;
    }
    @Override
    public void onNoDoubleClick(View v) {
        activity.finish();
    }
}
