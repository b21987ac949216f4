/*
 * System UI visibility of the preview host (kind 0): when the system bars come back, full screen
 * is put back a moment later through the host's handler and runnable.
 */
package homelisteners;

import android.view.View;

import com.dalvitro.p2plus.home.HomeActivity;

public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    public static final long FULL_SCREEN_DELAY = 2000L;

    public final HomeActivity activity;
    public final int kind;

    public SystemUiVisibilityListener(HomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            activity.mainHandler.removeCallbacks(activity.fullScreenRunnable);
            activity.mainHandler.postDelayed(activity.fullScreenRunnable, FULL_SCREEN_DELAY);
        }
    }
}
