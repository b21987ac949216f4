/*
 * Accepts taps through BaseActivity.NoDoubleClickListener and does nothing with them.
 */
package app.ui.listeners;

import android.view.View;

import com.common.baselibrary.base.BaseActivity;

/**
 * 空点击监听器
 */
public final class EmptyClickListener extends BaseActivity.NoDoubleClickListener {

    @Override
    public void onNoDoubleClick(View v) {
        // 空实现
    }
}
