/*
 * Row taps of a settings list, by kind. Kind 8 (the only one used) is the other-settings list: row 0 opens
 * About us, row 1 the privacy policy document (ShowOffActivity, USER_AGREEMENT), passing on the
 * screen's IS_P2_PRO.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.rootbaselibrary.global.ShowOffState;
import com.dalvitro.settingmodule.help.AboutUsActivity;
import com.dalvitro.settingmodule.other.OtherSettingActivity;

import adapter.SettingUiAdapter;

public final class SettingItemClickListener implements SettingUiAdapter.OnItemClickListener {

    public final Object target;
    public final int kind;

    public SettingItemClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onItemClick(View view, int position) {
        // kind 8, the only list that uses this listener
        OtherSettingActivity activity = (OtherSettingActivity) target;
        if (position == 0) {
            activity.startActivity(new Intent(activity, AboutUsActivity.class));
        } else if (position == 1) {
            ARouter.getInstance().build("/setting/ShowOffActivity")
                    .withSerializable("SHOW_OFF_PAGE", ShowOffState.USER_AGREEMENT)
                    .withBoolean("IS_P2_PRO", activity.isP2Pro)
                    .navigation(activity);
        }
    }
}
