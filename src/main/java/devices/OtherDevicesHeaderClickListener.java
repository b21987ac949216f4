/*
 * The back area of the other-devices screen's title bar: closes the screen.
 */
package devices;

import android.view.View;

import com.dalvitro.settingmodule.device.OtherDevicesActivity;

public final class OtherDevicesHeaderClickListener implements View.OnClickListener {

    public final OtherDevicesActivity activity;

    public OtherDevicesHeaderClickListener(OtherDevicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
