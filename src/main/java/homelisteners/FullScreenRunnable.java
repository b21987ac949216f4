/*
 * Runnable of the preview host (kind 20): puts the host back into full screen.
 */
package homelisteners;

import com.branomex.album.util.BarHelper;
import com.dalvitro.p2plus.home.HomeActivity;

public final class FullScreenRunnable implements Runnable {

    public final HomeActivity activity;
    public final int kind;

    public FullScreenRunnable(HomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            BarHelper.setStatusBarFullScreen(activity);
        }
    }
}
