/*
 * Observer of SHOW_PERMISSION_NOTIFICATION: when the USB permission of the camera module was not
 * granted (true), kind 2, the home page, tells the user with a toast. kind is the merged class's
 * variant.
 */
package permission;

import androidx.lifecycle.Observer;

import com.common.baselibrary.util.AppUtil;
import com.dalvitro.p2plus.R;
import com.dalvitro.p2plus.home.HomePageActivity;

public final class PermissionNotificationObserver implements Observer<Boolean> {

    public final HomePageActivity activity;
    public final int kind;

    public PermissionNotificationObserver(HomePageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Boolean show) {
        if (kind == 2 && Boolean.TRUE.equals(show)) {
            AppUtil.showCenterToast(activity.getString(R.string.usb_permission_denied_notice));
        }
    }
}
