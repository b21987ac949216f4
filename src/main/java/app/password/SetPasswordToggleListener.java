/*
 * Click handler that flips whether the password field on the set-password screen shows plain text.
 */
package app.password;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.common.baselibrary.base.BaseActivity;
import com.dalvitro.settingmodule.userinfo.SetPasswordActivity;

public final class SetPasswordToggleListener extends BaseActivity.NoDoubleClickListener {

    public final SetPasswordActivity activity;
    public SetPasswordToggleListener(SetPasswordActivity activity) {

       this.activity=activity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        // The flag is inverted and saved on the activity before the field and the eye icon are
        // redrawn to match.
        boolean b = !activity.passwordVisible;
        activity.passwordVisible = b;
        SetPasswordActivity.togglePasswordVisibility(activity, b, (EditText) activity.binding.etPassword, (ImageView) activity.binding.ivPasswordEye);
    }
}
