/*
 * Click handler that opens the help dialog from the change-password screen.
 */
package app.password;

import android.view.View;

import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.util.DialogUtil;
import com.dalvitro.settingmodule.userinfo.ChangePasswordActivity;

public final class HelpDialogClickListener extends BaseActivity.NoDoubleClickListener {
    public final ChangePasswordActivity activity;
    public HelpDialogClickListener(ChangePasswordActivity activity){
         this.activity=activity;
    }
    @Override
    public void onNoDoubleClick(View v) {

        DialogUtil.showHelpDialog(activity);
    }

}
