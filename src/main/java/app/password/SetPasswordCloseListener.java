/*
 * Click handler that closes the set-password activity.
 */
package app.password;

import android.view.View;

import com.common.baselibrary.base.BaseActivity;
import com.dalvitro.settingmodule.userinfo.SetPasswordActivity;

public final class SetPasswordCloseListener extends BaseActivity.NoDoubleClickListener {

    public final SetPasswordActivity activity;
    public SetPasswordCloseListener(SetPasswordActivity activity){
          this.activity=activity;
    }
    @Override
    public void onNoDoubleClick(View v) {
        activity.finish();
    }
}
