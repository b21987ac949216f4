/*
 * Connection of the home page to the USB monitor service: once bound, the activity is registered
 * with the service as its UpDateHomePageListener, so connect and disconnect of the camera reach
 * HomePageActivity.upDateConnectState. kind is the merged class's variant; the home page uses 1.
 */
package homepage;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.blankj.utilcode.util.LogUtils;
import com.dalvitro.p2plus.home.HomePageActivity;
import com.dalvitro.previewmodule.base.USBMonitorService;

public final class HomeServiceConnection implements ServiceConnection {

    public final HomePageActivity activity;
    public final int kind;

    public HomeServiceConnection(HomePageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        LogUtils.d("HomeServiceConnection onServiceConnected " + name);
        // Only the USB monitor service's binder carries the service; any other binder is ignored.
        if (service instanceof USBMonitorService.USBMonitorBinder) {
            ((USBMonitorService.USBMonitorBinder) service).getService().setUpDateHomePageListener(activity);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        LogUtils.d("HomeServiceConnection onServiceDisconnected " + name);
    }
}
