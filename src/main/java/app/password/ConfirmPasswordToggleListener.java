/*
 * Click handler that flips whether the confirm-password field on the change-password screen shows
 * its text in plain form.
 */
package app.password;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.common.baselibrary.base.BaseActivity;
import com.dalvitro.settingmodule.userinfo.ChangePasswordActivity;

public final class ConfirmPasswordToggleListener extends BaseActivity.NoDoubleClickListener {
    public final ChangePasswordActivity activity;
    public ConfirmPasswordToggleListener(ChangePasswordActivity activity){
          this.activity=activity;
    }
    @Override
    public void onNoDoubleClick(View v) {
        // The flag on the activity is inverted and stored first, then the new value decides how
        // the field and its eye icon are drawn.
        boolean b = (activity.visibleConfirm = !activity.visibleConfirm);
        ChangePasswordActivity.togglePasswordVisibility(activity, b, (EditText) activity.mbinding.etConfirmPassword, (ImageView) activity.mbinding.ivConfirmPasswordEye);
    }
}
