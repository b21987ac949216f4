/*
 * Handles the server reply to a change-password request sent by SubmitPasswordClickListener. On
 * either outcome it re-enables the confirm button that the submit listener disabled before
 * sending. Only a reply with errno 0 shows the success toast, routes to the login screen and
 * closes the change-password activity.
 */
package app.password;

import com.common.baselibrary.http.CallAdapter.ApiCallback;
import com.common.baselibrary.http.responsedata.BaseData;
import com.common.baselibrary.util.AppUtil;
import com.energy.reslibrary.R;
import com.dalvitro.settingmodule.userinfo.ChangePasswordActivity;
import com.alibaba.android.arouter.launcher.ARouter;

public final class ChangePasswordCallback extends ApiCallback {

    public final ChangePasswordActivity activity;

    public ChangePasswordCallback(ChangePasswordActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onFail(int code, Throwable throwable) {
        super.onFail(code, throwable);
        // The button was disabled just before the request went out, so without this a failed call
        // would leave the form unable to resubmit.
        activity.mbinding.tvConfirm.setEnabled(true);
    }

    @Override
    public void onSuccess(Object response) {
        super.onSuccess((BaseData) response);
        activity.mbinding.tvConfirm.setEnabled(true);
        // A non-zero errno returns here and leaves the activity open with the button usable again,
        // so the user can correct the input and retry.
        if (((BaseData) response).errno != 0) {
            return;
        }
        AppUtil.showCenterToast(R.string. modified_successfully);
        ARouter.getInstance();
        ARouter.getInstance().build("/app/LoginActivity").navigation();
        activity.finish();
    }

}
