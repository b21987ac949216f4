/*
 * Screen listener of the preview host. Screen off starts the host's 15 s timer, which lets the
 * camera go when the screen stays off; screen on cancels it and, when the timer already let the
 * camera go, binds the USB monitor service again.
 */
package homelisteners;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.LogUtils;
import com.common.baselibrary.util.ScreenListener;
import com.dalvitro.p2plus.home.HomeActivity;
import com.dalvitro.previewmodule.base.USBMonitorService;

public final class ScreenStateListener implements ScreenListener.OnScreenChangeListener {

    public final HomeActivity activity;

    public ScreenStateListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScreenOn() {
        LogUtils.d("HomeActivity screen on");
        if (activity.screenTimer != null) {
            activity.screenTimer.cancel();
        }
        if (!activity.startedFlag && !activity.isFinishing()) {
            activity.bindService(new Intent(activity, USBMonitorService.class), activity.usbServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onScreenOff() {
        LogUtils.d("HomeActivity screen off");
        if (activity.screenTimer != null) {
            activity.screenTimer.cancel();
            activity.screenTimer.start();
        }
    }

    @Override
    public void onUserPresent() {
        LogUtils.d("HomeActivity user present");
    }
}
