/*
 * Listener for system UI visibility changes on the home page's decor view. When the system bars
 * come back (the full-screen flag is cleared), kind 1, the home page, paints its status bar again
 * with the colour BaseActivity gives every screen.
 */
package homepage;

import android.view.View;

import com.dalvitro.p2plus.home.HomePageActivity;

public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    public final HomePageActivity activity;
    public final int kind;

    public SystemUiVisibilityListener(HomePageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if (kind == 1 && (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            activity.setImmersionBar(com.energy.reslibrary.R.color.black);
        }
    }
}
