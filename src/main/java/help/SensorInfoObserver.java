/*
 * Observer of SENSOR_INFO (the camera's information was read) for the help screen, by kind. Kind 0
 * (the only one used) refreshes the help screen's rows that depend on an attached camera.
 */
package help;

import androidx.lifecycle.Observer;

import com.dalvitro.settingmodule.help.HelpActivity;

public final class SensorInfoObserver implements Observer<Boolean> {

    public final HelpActivity activity;
    public final int kind;

    public SensorInfoObserver(HelpActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Boolean sensorInfo) {
        activity.updateOtgItems();
    }
}
