/*
 * Handles the positive button of the account write-off confirmation. It sends a write-off request
 * built from the stored text, passes the reply to LoginOutCallback in mode 0, and then dismisses
 * the dialog.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.common.baselibrary.http.ApiManager;
import com.common.baselibrary.http.requestbody.LoginOutRq;
import com.dalvitro.p2plus.login.LoginOutActivity;

/**
 * 账户注销确认监听器
 */
public final class AccountWriteOffConfirmListener implements DialogInterface.OnClickListener {

    public final LoginOutActivity activity;
    /**
     * Holds the text that WriteOffClickListener read from binding.codeInput. It goes into LoginOutRq
     * unchanged.
     */
    public final String email;

    public AccountWriteOffConfirmListener(LoginOutActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handleConfirmLogout(dialog);
    }

    /**
     * 处理确认注销逻辑
     */
    private void handleConfirmLogout(DialogInterface dialog) {
        // 调用注销API
        ApiManager.getInstance().writeOff(new LoginOutRq(email)).call(new LoginOutCallback(activity, 0));
        
        // 关闭对话框
        dialog.dismiss();
    }
}
