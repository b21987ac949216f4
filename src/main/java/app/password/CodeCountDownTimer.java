/*
 * Runs a countdown that drives a "send code" button on one of several activities, chosen by mode,
 * or a delayed USB service shutdown on the home screen. The first constructor runs for 60 seconds
 * and the HomeActivity constructor runs for 15, both ticking each second. Each tick disables the
 * button and shows the seconds left, and finish restores its text, colour and enabled state. Mode
 * 0 casts the activity to ForgetPasswordActivity, mode 2 to LoginOutActivity and any other value
 * except 1 to RegisterActivity, so the mode must match the activity passed in or the cast throws.
 */
package app.password;

import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.base.BaseApplication;
import com.common.rootbaselibrary.global.USBMonitorState;
import com.common.rootbaselibrary.widget.MarqueeTextView;
import com.dalvitro.p2plus.R;
import com.dalvitro.p2plus.home.HomeActivity;
import com.dalvitro.p2plus.login.LoginOutActivity;
import com.dalvitro.p2plus.login.RegisterActivity;
import com.dalvitro.settingmodule.userinfo.ForgetPasswordActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * Each switch branch casts activity to its own type, so mode and activity are coupled and must
 * come in matching pairs.
 */
public final class CodeCountDownTimer extends CountDownTimer {

    public final BaseActivity activity;
    /**
     * 0 is ForgetPasswordActivity, 1 is HomeActivity, 2 is LoginOutActivity, and anything else is
     * RegisterActivity. MultiModeApiCallback passes 0 and 3.
     */
    public final int mode;
    public CodeCountDownTimer(BaseActivity activity,int mode) {
        // 60,000 ms in total with a tick every 1,000 ms.
        super(1000 * 60, 1 * 1000);
        this.mode=mode;
        this.activity=activity;
    }
    /**
     * Always uses mode 1, so ticks do nothing and only onFinish acts, 15 seconds after start.
     */
    public CodeCountDownTimer(HomeActivity activity){
        super(15000, 1 * 1000);
        this.mode=1;
        this.activity=activity;
    }
    @Override
    public void onTick(long millisUntilFinished) {
        switch (mode){
            case 0:
                ForgetPasswordActivity forgetPasswordActivity=(ForgetPasswordActivity)activity;
                if (!forgetPasswordActivity.isFinishing()) {
                    // Integer division truncates. For example, 59,400 ms left gives 59, and the
                    // label shows the retrieve-again text followed by "59s".
                    int remainTime = (int) (millisUntilFinished / 1000);
                    LogUtils.e("jdoe","======remainTime=====".concat(String.valueOf(remainTime)));
                    ((TextView) forgetPasswordActivity.mbinding.tvRetrieve).setEnabled(false);
                    ((TextView) forgetPasswordActivity.mbinding.tvRetrieve).setText(forgetPasswordActivity.getString(com.energy.reslibrary.R.string.retrieve_again) + remainTime + "s");
                    ((TextView) forgetPasswordActivity.mbinding.tvRetrieve).setTextColor(ContextCompat.getColor(forgetPasswordActivity.mContext, com.energy.reslibrary.R.color.color_c9c9c9));
                }
                break;
            // The home timer only needs its end event, so ticks are ignored.
            case 1:
                break;
            case 2:
                LoginOutActivity loginOutActivity=(LoginOutActivity)activity;
                if (!loginOutActivity.isFinishing()) {
                    int remainTime = (int) (millisUntilFinished / 1000);
                    LogUtils.e("jdoe","======remainTime=====".concat(String.valueOf(remainTime)));
                    loginOutActivity.binding.tvGetCode.setEnabled(false);
                    loginOutActivity.binding.tvGetCode.setText(loginOutActivity.getString(R.string.retrieve_again) + remainTime + "s");
                    loginOutActivity.binding.tvGetCode.setTextColor(ContextCompat.getColor(loginOutActivity.mContext, R.color.color_c9c9c9));
                }
                break;
            default:
                // Any mode other than 0, 1 or 2 lands here.
                RegisterActivity registerActivity=(RegisterActivity)activity;
                if (!registerActivity.isFinishing()) {
                    int remainTime = (int) (millisUntilFinished / 1000);
                    LogUtils.e("jdoe","======remainTime=====".concat(String.valueOf(remainTime)));
                    ((MarqueeTextView) registerActivity.mbinding.tvGetCode).setEnabled(false);
                    // The flag is held false for the whole countdown and set back to true in
                    // onFinish.
                    registerActivity.passwordFilled=false;
                    ((MarqueeTextView) registerActivity.mbinding.tvGetCode).setText( remainTime+"s");
                    ((MarqueeTextView) registerActivity.mbinding.tvGetCode).setTextColor(ContextCompat.getColor(registerActivity.mContext, R.color.color_c9c9c9));
                }
                break;
        }
    }

    @Override
    public void onFinish() {
        // Each branch restores the enabled state and the normal colour. Unlike onTick, the
        // branches here do not check isFinishing first.
        switch (mode){
            case 0:
                LogUtils.e("jdoe","======onFinish=====");
                ForgetPasswordActivity fActivity =((ForgetPasswordActivity)activity);
                ((TextView) fActivity.mbinding.tvRetrieve).setEnabled(true);
                ((TextView) fActivity.mbinding.tvRetrieve).setText(fActivity.getString(com.energy.reslibrary.R.string.retrieve_again));
                ((TextView) fActivity.mbinding.tvRetrieve).setTextColor(ContextCompat.getColor(fActivity.mContext, com.energy.reslibrary.R.color.color395ED1));
                break;
            case 1:
                HomeActivity homeActivity=((HomeActivity)activity);
                // The unbind runs only when a connection exists and the started flag is set.
                // Clearing the flag and the application-wide serviceStarted afterwards stops a
                // second unbind of the same connection.
                if (homeActivity.usbServiceConnection != null && homeActivity.startedFlag) {
                    homeActivity.unbindService(homeActivity.usbServiceConnection);
                    homeActivity.startedFlag = false;
                    BaseApplication.getInstance().serviceStarted = false;
                    // Announces the detach so that listeners on USB_DEVICE_STATE update as if the
                    // device had been removed.
                    LiveEventBus.get("USB_DEVICE_STATE").post(USBMonitorState.ONDETTACH);
                }
                break;
            case 2:
                LogUtils.e("jdoe","======onFinish=====");
                LoginOutActivity loginOutActivity=(LoginOutActivity)activity;
                loginOutActivity.binding.tvGetCode.setEnabled(true);
                loginOutActivity.binding.tvGetCode.setText(loginOutActivity.getString(R.string.retrieve_again));
                loginOutActivity.binding.tvGetCode.setTextColor(ContextCompat.getColor(loginOutActivity.mContext, R.color.color395ED1));

                break;
            default:
                LogUtils.e("jdoe","======onFinish=====");
                RegisterActivity registerActivity=(RegisterActivity)activity;
                ((MarqueeTextView) registerActivity.mbinding.tvGetCode).setEnabled(true);
                // Re-allows the state that was held false during the countdown.
                // MultiModeApiCallback also sets it to true when a register-code call returns.
                registerActivity.passwordFilled=true;
                ((MarqueeTextView) registerActivity.mbinding.tvGetCode).setText(registerActivity.getString(R.string.retrieve_again));
                ((MarqueeTextView) registerActivity.mbinding.tvGetCode).setTextColor(ContextCompat.getColor(registerActivity.mContext, R.color.color395ED1));
                break;
        }

    }
}
