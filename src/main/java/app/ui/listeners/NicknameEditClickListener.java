/*
 * Opens the edit-nickname dialog, prefilled with the current userName and with 20 passed to
 * DialogUtil, and stores the dialog in activity.nicknameDialog. Taps are ignored while userInfo is
 * null. The confirm result goes to NicknameEditListener.
 */
package app.ui.listeners;

import android.view.View;

import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.util.DialogUtil;
import com.dalvitro.p2plus.R;
import com.dalvitro.p2plus.login.UserInfoActivity;

public final class NicknameEditClickListener extends BaseActivity.NoDoubleClickListener {
    public final UserInfoActivity activity;
    public NicknameEditClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        if (activity.userInfo != null) {
            // 显示编辑昵称的对话框
            activity.nicknameDialog = DialogUtil.showEditLabelDialog(
                    activity,
                    activity.getString(R.string.edit_nickname),
                    activity.userInfo.userName,
                    20,
                    new NicknameEditListener(this)
                );
        }
    }
    
}
