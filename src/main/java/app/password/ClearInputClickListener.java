/*
 * Click handler that empties the email field on the change-password screen and hides its clear
 * icon.
 */
package app.password;

import android.view.View;
import android.widget.EditText;

import com.common.baselibrary.base.BaseActivity;
import com.dalvitro.settingmodule.userinfo.ChangePasswordActivity;

public final class ClearInputClickListener extends BaseActivity.NoDoubleClickListener {
    public final ChangePasswordActivity activity;
    public ClearInputClickListener(ChangePasswordActivity activity){
           this.activity=activity;
    }
    @Override
    public void onNoDoubleClick(View v) {
        ((EditText) activity.mbinding.etEmail).setText("");
        activity.mbinding.ivClearEmail.setVisibility(View.GONE);
        // The field was changed in code, so the activity's input check is run again by hand to
        // keep the form state matching the now empty email.
        ChangePasswordActivity.onInputChanged(activity);
    }
}
