/*
 * Callback for four kinds of API replies, chosen by mode, each paired with its own target object.
 * Mode 0 handles the forgot-password email code, 1 the login, 2 the register code request, and any
 * other value a nickname change. The target is cast per mode, so mode and target type must match.
 * On success it updates the screen and persistent user data, and it starts a CodeCountDownTimer
 * for the code modes. On failure it undoes the pending state so the user can try again.
 */
package app.password;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.common.baselibrary.http.CallAdapter.ApiCallback;
import com.common.baselibrary.http.responsedata.BaseData;
import com.common.baselibrary.http.responsedata.LoginData;
import com.common.baselibrary.http.responsedata.RegisterData;
import com.common.baselibrary.util.Base64Utils;
import com.common.baselibrary.util.MMKVUtil;
import com.common.rootbaselibrary.widget.MarqueeTextView;
import com.energy.reslibrary.R;
import com.dalvitro.p2plus.login.LoginActivity;
import com.dalvitro.p2plus.login.RegisterActivity;
import com.dalvitro.p2plus.login.UserInfoActivity;
import com.dalvitro.settingmodule.SettingActivity;
import com.dalvitro.settingmodule.userinfo.ForgetPasswordActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.ui.listeners.NicknameEditListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class MultiModeApiCallback extends ApiCallback {
   /**
    * Selects both the branch and the cast applied to target.
    */
   public final int mode;
   public final Object target;
   /**
    * Holds the email in mode 0, the password in mode 1, the form key in mode 2 and the new
    * nickname otherwise.
    */
   public final String value;
   public MultiModeApiCallback(int mode, String value, Object target){
      super();
      this.mode=mode;
      this.target=target;
      this.value=value;
   }
    @Override
    public void onFail(int code, Throwable throwable) {
       switch (mode){
          case 0:
             // Clearing the stored code makes any code entered before a later successful send fail
             // to match in ForgetPasswordNextListener.
             super.onFail(code, throwable);
             ((ForgetPasswordActivity)target).code = "";
             break;
          case 1:
             super.onFail(code, throwable);
             ((TextView) ((LoginActivity)target).binding.tvLogin).setEnabled(true);
             break;
          case 2:
             super.onFail(code, throwable);
             // Undoes what a pending code request left behind: the button is enabled again, the
             // form entry under value is removed and the flag is set back to true.
             RegisterActivity registerActivity=(RegisterActivity)target;
             ((MarqueeTextView) registerActivity.mbinding.tvGetCode).setEnabled(true);
             registerActivity.formValues.remove(value);
             registerActivity.passwordFilled = true;
             break;
          default:
             // The nickname dialog closes on failure as well as on success.
             super.onFail(code, throwable);
             ((NicknameEditListener)target).owner.activity.nicknameDialog.dismiss();
             break;
       }

    }

    @Override
    public void onSuccess(Object   baseData) {
       switch (mode){
          case 0:
             RegisterData registerData=(RegisterData) baseData;
             super.onSuccess(registerData);
             // Only errno 0 moves the screen from the email step to the code step. Any other reply
             // leaves the email panel showing.
             if (registerData.errno == 0) {
                ForgetPasswordActivity fActivity =((ForgetPasswordActivity)target);
                ((ConstraintLayout) fActivity.mbinding.clEmail).setVisibility( View.GONE);
                ((ConstraintLayout) fActivity.mbinding.clCode).setVisibility( View.VISIBLE);
                ((TextView) fActivity.mbinding.tvRetrieve).setVisibility( View.VISIBLE);

                // The input field is reused for the code, so its old email text is cleared and its
                // hint replaced.
                fActivity.mbinding.etInput.setText("");
                fActivity.mbinding.etInput.setHint(fActivity.getString( R.string.input_email_code));
                fActivity.mbinding.tvTip.setText(fActivity.getString(R.string.send_email_code, value));
                // Starts the 60 second lock on the retrieve button of this activity.
                new CodeCountDownTimer(fActivity, 0).start();
                // Saved for ResendCodeClickListener and for the hand-off to the set-password
                // screen.
                fActivity.userEmail = value;
                fActivity.code =   registerData.code;
             }
             break;
          case 1:
             LoginData   loginData=(LoginData) baseData;
             super.onSuccess(loginData);
             LoginActivity loginActivity=(LoginActivity)target;
             ((TextView) loginActivity.binding.tvLogin).setEnabled(true);
             // The password is stored Base64-encoded whenever remember-password is on, before
             // errno is checked.
             if (loginActivity.rememberPassword) {
                String encodeStr = Base64Utils.getBase64(value);
                MMKVUtil.getInstance().putString("user_login_password", encodeStr);
             }
             if (loginData != null && loginData.errno == 0) {//给token重新赋值
                MMKVUtil.getInstance().putString("user_token", loginData.token);
                // The account is taken from the input field because the saved user info is built
                // from this object.
                loginData.userAccount = ((EditText) loginActivity.binding.etAccount).getText().toString();
                String userInfoString;
                //保存当前用户登录信息
                try {
                   // The user name arrives URL-encoded and is decoded as UTF-8 before the object
                   // is saved as JSON and posted on login_success.
                   loginData.userName = URLDecoder.decode(loginData.userName, "utf-8");
                   userInfoString = GsonUtils.toJson(loginData);
                   MMKVUtil.getInstance().putJsonString("user_info_key", userInfoString);
                   LiveEventBus.get("login_success").post(loginData);
                   String userAccount = ((EditText) loginActivity.binding.etAccount).getText().toString();
                   // A blank account, or remember-password switched off, stores an empty string,
                   // so nothing from an earlier login stays remembered.
                   if (loginActivity.rememberPassword && !TextUtils.isEmpty(userAccount)) {
                      MMKVUtil.getInstance().putBase64String("remember_password", userAccount);
                   } else {
                      MMKVUtil.getInstance().putBase64String("remember_password", "");
                   }
                } catch (UnsupportedEncodingException e) {
                   // UTF-8 is always supported, so this throw is not expected to run.
                   throw new RuntimeException(e);
                } finally {
                   // Runs even when the decode throws, closing screens above SettingActivity while
                   // keeping SettingActivity open.
                   ActivityUtils.finishToActivity(SettingActivity.class, false);
                }
             }
             break;
          case 2:
             RegisterData data=(RegisterData) baseData;
             // The reply is logged before super handles it.
             LogUtils.d("当前返回结果 ==== " + data.toString());
             super.onSuccess(data);
             RegisterActivity rg=(RegisterActivity)target;
             ((MarqueeTextView) rg.mbinding.tvGetCode).setEnabled(true);
             // Only errno 0 records the code and starts the countdown, but the button is
             // re-enabled either way.
             if (data.errno == 0) {
                // The code is stored under value, which onFail removes again.
                rg.formValues.put(value, data.code);
                // Mode 3 selects the RegisterActivity default branch of CodeCountDownTimer.
                new CodeCountDownTimer(rg, 3).start();
             }
             // Set on every success, while a running countdown holds it false on each tick until
             // it finishes.
             rg.passwordFilled = true;
             break;
          default:
             BaseData base=(BaseData) baseData;
             super.onSuccess(base);
             // On errno 0 the nickname is written to the in-memory user info, the label and the
             // stored JSON, so all three stay the same.
             if (base.errno == 0) {
                NicknameEditListener nameEditListener=((NicknameEditListener)target);
                UserInfoActivity     userInfoAc= nameEditListener.owner.activity;
                userInfoAc.userInfo.userName=value;
                userInfoAc.binding.tvNickname.setText(value);
                MMKVUtil.getInstance().putJsonString("user_info_key", GsonUtils.toJson(userInfoAc.userInfo));
             }

             ((NicknameEditListener)target).owner.activity.nicknameDialog.dismiss();
             break;
       }

    }


}
