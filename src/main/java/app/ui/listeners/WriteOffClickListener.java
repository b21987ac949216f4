/*
 * Starts account write-off. It reads the text typed into binding.codeInput, refuses empty input with a
 * toast, and otherwise shows a confirmation dialog. The positive button passes that text to
 * AccountWriteOffConfirmListener, which sends the request, and the negative button only dismisses
 * the dialog.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.util.AppUtil;
import com.dalvitro.p2plus.R;
import com.dalvitro.p2plus.login.LoginOutActivity;

/**
 * 账户注销界面注销按钮点击监听器
 * 使用BaseActivity的NoDoubleClickListener框架
 */
public final class WriteOffClickListener extends BaseActivity.NoDoubleClickListener {

    public final LoginOutActivity activity;

    public WriteOffClickListener(LoginOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoDoubleClick(View view) {
        // 获取用户输入的验证码
        String email = activity.binding.codeInput.getText().toString();
        
        // 验证验证码是否为空
        if (TextUtils.isEmpty(email)) {
            AppUtil.showCenterToast(R.string.input_write_off_code);
            return;
        }
        
        // 显示确认注销对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.tips));
        builder.setMessage(R.string.write_off_account_confirm);
        // The text is captured as a String before the dialog opens, so anything typed while the
        // dialog is showing is not sent.
        builder.setPositiveButton(activity.getString(R.string.confirm),
                new AccountWriteOffConfirmListener(activity, email));
        builder.setNegativeButton(activity.getString(R.string.cancel),
                new DialogDismissListener(0));
        builder.create().show();
    }
}
