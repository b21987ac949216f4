/*
 * Handles the replies to LoginOutActivity's two requests, chosen by mode: 0 is the write-off
 * request and any other value is the code request. The write-off path runs the base ApiCallback
 * handling first. The code path enables button binding.sendCodeText again, which SendCodeClickListener had
 * disabled, and on success starts a CodeCountDownTimer.
 */
package app.ui.listeners;

import com.blankj.utilcode.util.LogUtils;
import com.common.baselibrary.http.CallAdapter.ApiCallback;
import com.common.baselibrary.http.responsedata.BaseData;
import com.common.baselibrary.http.responsedata.RegisterData;
import com.common.baselibrary.util.MMKVUtil;
import com.dalvitro.p2plus.login.LoginOutActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.password.CodeCountDownTimer;

/**
 * 账户注销界面API回调类
 * 负责处理注销操作的成功和失败回调
 */
public final class LoginOutCallback extends ApiCallback {

    public final int mode;
    public final LoginOutActivity activity;

    public LoginOutCallback(LoginOutActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onFail(int errno, Throwable throwable) {
       switch (mode){
           case 1:
               super.onFail(errno, throwable);
               activity.binding.sendCodeText.setEnabled(true);
               break;
           default:
               super.onFail(errno, throwable);
               break;
       }

    }

    @Override
    public void onSuccess(Object stringBaseData) {

        switch (mode){
            case 0:
                BaseData data = (BaseData) stringBaseData;
                super.onSuccess(data);
                // Local session data is cleared only when errno is 0; any other value leaves the
                // user logged in and the screen open. The user info and token are overwritten with
                // empty strings, then true is posted on the LOGIN_OUt event for any observers, and
                // the activity finishes.
                if(data.errno==0){
                    // 清除用户登录信息
                    MMKVUtil.getInstance().putJsonString("user_info_key","");
                    MMKVUtil.getInstance().putString("user_token","");
                    // 发送登出事件
                    LiveEventBus.get("LOGIN_OUt").post(true);
                    // 关闭当前Activity
                    activity.finish();
                }
                break;
            default:
                RegisterData stringBaseData1 = (RegisterData) stringBaseData;
                LogUtils.d("当前返回结果 ==== " + stringBaseData1.toString());
                activity.binding.sendCodeText.setEnabled(true);
                new CodeCountDownTimer(activity, 2).start();
                break;
        }
    }
}
