/*
 * Opens a policy page when the text of a tapped span matches one of the two strings given at
 * construction. Both matches go to /setting/ShowOffActivity and differ only in the ShowOffState
 * passed as SHOW_OFF_PAGE.
 */
package app.ui.listeners;

import com.common.baselibrary.util.SimpleSpan;
import com.common.rootbaselibrary.global.ShowOffState;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 通用的Span点击监听类
 * 处理用户协议和隐私协议点击事件
 */
public final class SpanClickListener implements SimpleSpan.OnSpanTextClick {

    public final String agreementText;
    public final String protocolText;

    public SpanClickListener(String agreementText, String protocolText) {
        this.agreementText = agreementText;
        this.protocolText = protocolText;
    }

    @Override
    public void onClick(String text) {
        // Matching is exact and case-sensitive, and text that matches neither string is ignored.
        // If the two strings are equal, the agreement page wins because it is tested first.
        if (agreementText.equals(text)) {
            // 用户协议
            ARouter.getInstance().build("/setting/ShowOffActivity")
                    .withSerializable("SHOW_OFF_PAGE", ShowOffState.USER_AGREEMENT).navigation();
        } else if (protocolText.equals(text)) {
            // 隐私协议
            ARouter.getInstance().build("/setting/ShowOffActivity")
                    .withSerializable("SHOW_OFF_PAGE", ShowOffState.USER_PROTOCOL).navigation();
        }
    }
}
