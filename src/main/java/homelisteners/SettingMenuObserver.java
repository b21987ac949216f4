/*
 * Observers of the preview host. Kind 0 (SETTING_MENU_STATE): the back button hides while the
 * preview's setting menu is open. Kind 1 (ESD_RECREATE): the host is built again, with a new
 * preview.
 */
package homelisteners;

import android.view.View;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.LogUtils;
import com.dalvitro.p2plus.home.HomeActivity;

public final class SettingMenuObserver implements Observer<Boolean> {

    public final HomeActivity activity;
    public final int kind;

    public SettingMenuObserver(HomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Boolean value) {
        LogUtils.d("SettingMenuObserver kind = " + kind + " value = " + value);
        if (kind == 0) {
            activity.homeBinding.backButton.setVisibility(Boolean.TRUE.equals(value) ? View.GONE : View.VISIBLE);
        } else if (Boolean.TRUE.equals(value)) {
            activity.recreate();
        }
    }
}
