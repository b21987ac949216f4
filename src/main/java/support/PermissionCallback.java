/*
 * Ends the guide's permission request (made only when Constant.TEST_NO_USB_DEVICE is set): granted
 * or denied, the guide goes on to the home page (which has its own permission notices), so a
 * refusal does not leave the user on the guide.
 */
package support;

import com.blankj.utilcode.util.PermissionUtils;
import com.dalvitro.p2plus.guide.GuideActivity;
import com.dalvitro.p2plus.home.HomeActivity;

import java.lang.ref.WeakReference;

public final class PermissionCallback implements PermissionUtils.SimpleCallback {

    public final GuideActivity activity;

    public PermissionCallback(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        HomeActivity.jumpToHomePage(new WeakReference<>(activity), "GuideActivity");
    }

    @Override
    public void onDenied() {
        HomeActivity.jumpToHomePage(new WeakReference<>(activity), "GuideActivity");
    }
}
