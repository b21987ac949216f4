/*
 * Switch of the image settings row stShutter (calibrate before a photo): stores its state under
 * PHOTO_AUTO_SHUTTER_STATE in the screen's store, where the capture code reads it.
 */
package imagesetlisteners;

import android.widget.CompoundButton;

import com.allen.library.SuperTextView;
import com.dalvitro.settingmodule.imageset.ImageSetActivity;

public final class ShutterListener implements SuperTextView.OnSwitchCheckedChangeListener {

    public final ImageSetActivity activity;

    public ShutterListener(ImageSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.kvStore.encode("PHOTO_AUTO_SHUTTER_STATE", isChecked);
    }
}
