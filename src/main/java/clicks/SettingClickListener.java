/*
 * Clicks of the other-settings screen, by kind. Kind 0 (the only one used) is the language field: it opens the
 * language screen.
 */
package clicks;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

public final class SettingClickListener implements View.OnClickListener {

    public final int kind;

    public SettingClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // kind 0, the only one used
        ARouter.getInstance().build("/setting/LanguageActivity").navigation(v.getContext());
    }
}
