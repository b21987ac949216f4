/*
 * Click handler that flips whether the old-password field on the change-password screen shows
 * plain text.
 */
package app.password;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.common.baselibrary.base.BaseActivity;
import com.dalvitro.settingmodule.userinfo.ChangePasswordActivity;

public final class OldPasswordToggleListener extends BaseActivity.NoDoubleClickListener {
    public final ChangePasswordActivity activity;
    public OldPasswordToggleListener(ChangePasswordActivity activity){
        this.activity=activity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        // The activity's flag is inverted in place, and the result picks how the field and its eye
        // icon are shown.
        boolean b = (activity.visibleOld = !activity.visibleOld);
        ChangePasswordActivity.togglePasswordVisibility(activity, b, (EditText) activity.mbinding.etOldPassword, (ImageView) activity.mbinding.ivOldPasswordEye);
    }
}
