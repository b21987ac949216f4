/*
 * Switch of the image settings row stHighPixel (super resolution photo): stores its state under
 * SUPER_RESO_PHOTO in the screen's store, where the capture code reads it.
 */
package imagesetlisteners;

import android.widget.CompoundButton;

import com.allen.library.SuperTextView;
import com.dalvitro.settingmodule.imageset.ImageSetActivity;

public final class SuperResoPhotoListener implements SuperTextView.OnSwitchCheckedChangeListener {

    public final ImageSetActivity activity;

    public SuperResoPhotoListener(ImageSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.kvStore.encode("SUPER_RESO_PHOTO", isChecked);
    }
}
