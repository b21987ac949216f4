/*
 * The preview host's connection to the USB monitor service (kind 0): while bound, startedFlag and
 * the application's serviceStarted are set; the screen-off timer unbinds it.
 */
package homelisteners;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.blankj.utilcode.util.LogUtils;
import com.common.baselibrary.base.BaseApplication;
import com.dalvitro.p2plus.home.HomeActivity;

public final class HomeServiceConnection implements ServiceConnection {

    public final HomeActivity activity;
    public final int kind;

    public HomeServiceConnection(HomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        LogUtils.d("HomeActivity service connected " + name);
        activity.startedFlag = true;
        BaseApplication.getInstance().serviceStarted = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        LogUtils.d("HomeActivity service disconnected " + name);
        activity.startedFlag = false;
        BaseApplication.getInstance().serviceStarted = false;
    }
}
