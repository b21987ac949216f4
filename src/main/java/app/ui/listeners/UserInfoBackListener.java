/*
 * Finishes UserInfoActivity when its back control is tapped. It goes through the onNoDoubleClick
 * hook of BaseActivity.NoDoubleClickListener.
 */
package app.ui.listeners;

import android.view.View;

import com.common.baselibrary.base.BaseActivity;
import com.dalvitro.p2plus.login.UserInfoActivity;

/**
 * 用户信息界面返回按钮点击监听器
 */
public final class UserInfoBackListener extends BaseActivity.NoDoubleClickListener {
    public final UserInfoActivity activity;
    
    public UserInfoBackListener(UserInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onNoDoubleClick(View v) {
        // 关闭当前Activity，返回上一页
        activity.finish();
    }
}
