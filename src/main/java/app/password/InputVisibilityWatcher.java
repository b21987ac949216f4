/*
 * Text watcher shared by the four inputs of the change-password screen. After each edit it shows
 * the field's icon only while the field is non-empty, then asks the activity to re-check the whole
 * form. The before and on change callbacks do nothing in any mode.
 */
package app.password;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.dalvitro.settingmodule.userinfo.ChangePasswordActivity;

public final class InputVisibilityWatcher implements TextWatcher {
    /**
     * 0 is the new password, 1 is the confirm password, 2 is the email and anything else is the
     * old password.
     */
    public final int mode;
   public final ChangePasswordActivity activity;
    public InputVisibilityWatcher( ChangePasswordActivity activity,int mode){
         this.mode=mode;
         this.activity=activity;
    }
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // No mode needs work here, so every case just breaks.
        switch (mode){
            case 0:
            case 1:
            case 2:
            case 3:
                break;
        }

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        switch (mode){
            case 0:
            case 1:
            case 2:
            case 3:
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // A field emptied to "" hides its icon, and any character makes it visible again.
        switch (mode){
            case 0:
                if (TextUtils.isEmpty(editable.toString())) {
                    ((ImageView) activity.mbinding.ivNewPasswordEye).setVisibility(View.GONE);
                } else {
                    ((ImageView) activity.mbinding.ivNewPasswordEye).setVisibility(View.VISIBLE);
                }
                // Each branch ends with this call, so every edit of any watched field re-runs the
                // form check.
                ChangePasswordActivity.onInputChanged(activity);
                break;
            case 1:
                if (TextUtils.isEmpty(editable.toString())) {
                    ((ImageView) activity.mbinding.ivConfirmPasswordEye).setVisibility(View.GONE);
                } else {
                    ((ImageView) activity.mbinding.ivConfirmPasswordEye).setVisibility(View.VISIBLE);
                }
                ChangePasswordActivity.onInputChanged(activity);
                break;
            // Email uses a clear button instead of an eye toggle. ClearInputClickListener hides
            // the same view when it empties the field.
            case 2:
                if (TextUtils.isEmpty(editable.toString())) {
                    activity.mbinding.ivClearEmail.setVisibility(View.GONE);
                } else {
                    activity.mbinding.ivClearEmail.setVisibility(View.VISIBLE);

                }
                ChangePasswordActivity.onInputChanged(activity);
                break;
            // Any mode other than 0, 1 and 2 watches the old password field.
            default:
                if (TextUtils.isEmpty(editable.toString())) {
                    ((ImageView) activity.mbinding.ivOldPasswordEye).setVisibility(View.GONE);
                } else {
                    ((ImageView) activity.mbinding.ivOldPasswordEye).setVisibility(View.VISIBLE);
                }
                ChangePasswordActivity.onInputChanged(activity);
                break;
        }



    }
}
