/*
 * Opens /app/LoginOutActivity through ARouter on a tap. It holds no state and needs no
 * activity reference.
 */
package app.ui.listeners;

import android.view.View;

import com.common.baselibrary.base.BaseActivity;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 账户注销点击监听器
 * 处理账户注销点击事件，跳转到账户注销页面
 */
public final class LoginOutClickListener extends BaseActivity.NoDoubleClickListener {
    
    @Override
    public void onNoDoubleClick(View v) {
        // 跳转到账户注销页面
        ARouter.getInstance().build("/app/LoginOutActivity").navigation();
    }
}
