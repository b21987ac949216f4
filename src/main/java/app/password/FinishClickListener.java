/*
 * Click handler that closes the change-password activity.
 */
package app.password;

import android.view.View;

import com.common.baselibrary.base.BaseActivity;
import com.dalvitro.settingmodule.userinfo.ChangePasswordActivity;

public final class FinishClickListener extends BaseActivity.NoDoubleClickListener {
    public final ChangePasswordActivity activity;
    public FinishClickListener(ChangePasswordActivity activity){
         this.activity=activity;
    }
    @Override
    public void onNoDoubleClick(View v) {
        activity.finish();
    }
}
