/*
 * Switch of the image settings row stContinueCapture (continuous capture): stores its state under
 * CONTINUE_CAPTURE in the screen's store, where the capture code reads it. The capture interval row
 * and its seek bar show only while it is on.
 */
package imagesetlisteners;

import android.view.View;
import android.widget.CompoundButton;

import com.allen.library.SuperTextView;
import com.dalvitro.settingmodule.imageset.ImageSetActivity;

public final class ContinueCaptureListener implements SuperTextView.OnSwitchCheckedChangeListener {

    public final ImageSetActivity activity;

    public ContinueCaptureListener(ImageSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.kvStore.encode("CONTINUE_CAPTURE", isChecked);
        // the capture interval is set only while continuous capture is on
        int visibility = isChecked ? View.VISIBLE : View.GONE;
        activity.binding.stCaptureDuration.setVisibility(visibility);
        activity.binding.rsbCaptureDuration.setVisibility(visibility);
    }
}
