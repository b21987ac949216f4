/*
 * Asks UserInfoActivity's user to confirm logout in a dialog. The positive button passes this
 * listener to ConfirmDialogListener in mode 0, which reads its activity field to send the logout
 * request. The negative button uses DialogDismissListener and only closes the dialog.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.common.baselibrary.base.BaseActivity;
import com.dalvitro.p2plus.R;
import com.dalvitro.p2plus.login.UserInfoActivity;

/**
 * 用户信息界面退出登录按钮点击监听器
 */
public final class LogoutClickListener extends BaseActivity.NoDoubleClickListener {
    public final UserInfoActivity activity;
    
    public LogoutClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onNoDoubleClick(View v) {
        // 显示退出登录确认对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.tips));
        builder.setMessage(R.string.sure_to_logout);
        builder.setPositiveButton(activity.getString(R.string.confirm),
                new ConfirmDialogListener(this,0));
        builder.setNegativeButton(activity.getString(R.string.cancel),
                new DialogDismissListener(1));
        builder.create().show();
    }
}
