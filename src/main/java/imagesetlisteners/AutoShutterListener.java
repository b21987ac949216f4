/*
 * Switch of the image settings row stAutoShutter (automatic shutter): stores its state under
 * AUTO_SHUTTER_STATE in the screen's store, where the capture code reads it.
 */
package imagesetlisteners;

import android.widget.CompoundButton;

import com.allen.library.SuperTextView;
import com.dalvitro.settingmodule.imageset.ImageSetActivity;

public final class AutoShutterListener implements SuperTextView.OnSwitchCheckedChangeListener {

    public final ImageSetActivity activity;

    public AutoShutterListener(ImageSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.kvStore.encode("AUTO_SHUTTER_STATE", isChecked);
    }
}
