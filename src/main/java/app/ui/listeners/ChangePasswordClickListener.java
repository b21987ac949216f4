/*
 * Opens /setting/ChangePasswordActivity through ARouter on a tap. It holds no state, so
 * one instance can serve any view.
 */
package app.ui.listeners;

import android.view.View;

import com.common.baselibrary.base.BaseActivity;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 修改密码点击监听器
 * 处理修改密码点击事件，跳转到修改密码界面
 */
public final class ChangePasswordClickListener extends BaseActivity.NoDoubleClickListener {

    @Override
    public void onNoDoubleClick(View v) {
        // 跳转到修改密码页面
        ARouter.getInstance().build("/setting/ChangePasswordActivity").navigation();
    }
}
