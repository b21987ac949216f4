/*
 * Finishes LoginOutActivity when the close control is tapped. It goes through the onNoDoubleClick
 * hook of BaseActivity.NoDoubleClickListener rather than a plain onClick.
 */
package app.ui.listeners;

import android.view.View;

import com.common.baselibrary.base.BaseActivity;
import com.dalvitro.p2plus.login.LoginOutActivity;

/**
 * 账户注销界面关闭按钮点击监听器
 * 使用BaseActivity的NoDoubleClickListener框架
 */
public final class CloseClickListener extends BaseActivity.NoDoubleClickListener {

    public final LoginOutActivity activity;

    public CloseClickListener(LoginOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        // 关闭当前Activity，返回上一页
        activity.finish();
    }
}
