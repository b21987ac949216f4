/*
 * Click handler that flips whether the new-password field on the change-password screen shows
 * plain text.
 */
package app.password;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.common.baselibrary.base.BaseActivity;
import com.dalvitro.settingmodule.userinfo.ChangePasswordActivity;

public final class NewPasswordToggleListener extends BaseActivity.NoDoubleClickListener {
    public final ChangePasswordActivity activity;
    public NewPasswordToggleListener(ChangePasswordActivity activity) {
          this.activity=activity;
    }

    @Override
    public void onNoDoubleClick(View v) {

        // The activity's flag is inverted in place, and the result picks how the field and its eye
        // icon are shown.
        boolean b = (activity.visibleNew = !activity.visibleNew);
        ChangePasswordActivity.togglePasswordVisibility(activity, b, (EditText) activity.mbinding.etNewPassword, (ImageView) activity.mbinding.ivNewPasswordEye);
    }
}
