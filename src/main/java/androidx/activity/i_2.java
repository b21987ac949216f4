/*
 * Runnable of the preview host (kind 20): puts the host back into full screen.
 */
package androidx.activity;

import com.branomex.album.util.BarHelper;
import com.dalvitro.p2plus.home.HomeActivity;

public final class i_2 implements Runnable {

    public final HomeActivity activity;
    public final int kind;

    public i_2(HomeActivity activity, int kind) {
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
