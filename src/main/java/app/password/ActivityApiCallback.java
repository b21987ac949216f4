/*
 * Handles the replies of account calls made straight from a screen, chosen by mode: 1 registration
 * (RegisterActivity: re-enable the register button; on success go back to login), 2 logout
 * (UserInfoActivity: clear the stored user and token, tell the screens, close), 3 setting a new
 * password after a forgotten one (SetPasswordActivity: re-enable the submit button; on success open
 * login). The base ApiCallback handling runs first in every case.
 */
package app.password;


import com.alibaba.android.arouter.launcher.ARouter;
import com.common.baselibrary.http.CallAdapter.ApiCallback;
import com.common.baselibrary.http.responsedata.BaseData;
import com.common.baselibrary.util.AppUtil;
import com.common.baselibrary.util.MMKVUtil;
import com.dalvitro.p2plus.R;
import com.dalvitro.p2plus.login.RegisterActivity;
import com.dalvitro.p2plus.login.UserInfoActivity;
import com.dalvitro.settingmodule.userinfo.SetPasswordActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

public final class ActivityApiCallback extends ApiCallback {

    public final Object activity;
    public final int mode;

    public ActivityApiCallback(Object activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onFail(int code, Throwable throwable) {
        super.onFail(code, throwable);
        switch (mode) {
            case 1:
                ((RegisterActivity) activity).binding.registerButton.setEnabled(true);
                break;
            case 3:
                ((SetPasswordActivity) activity).binding.tvSubmit.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(Object data) {
        BaseData baseData = (BaseData) data;
        super.onSuccess(baseData);
        switch (mode) {
            case 1:
                RegisterActivity registerActivity = (RegisterActivity) activity;
                registerActivity.binding.registerButton.setEnabled(true);
                if (baseData.errno == 0) {
                    AppUtil.showCenterToast(R.string.register_success);
                    registerActivity.finish();
                }
                break;
            case 2:
                if (baseData.errno == 0) {
                    UserInfoActivity userInfoActivity = (UserInfoActivity) activity;
                    MMKVUtil.getInstance().putJsonString("user_info_key", "");
                    MMKVUtil.getInstance().putString("user_token", "");
                    AppUtil.showCenterToast(R.string.logout_success);
                    LiveEventBus.get("LOGIN_OUt").post(true);
                    userInfoActivity.finish();
                }
                break;
            default:
                SetPasswordActivity setPasswordActivity = (SetPasswordActivity) activity;
                setPasswordActivity.binding.tvSubmit.setEnabled(true);
                if (baseData.errno == 0) {
                    AppUtil.showCenterToast(com.energy.reslibrary.R.string.modified_successfully);
                    ARouter.getInstance().build("/app/LoginActivity").navigation();
                    setPasswordActivity.finish();
                }
                break;
        }
    }
}
