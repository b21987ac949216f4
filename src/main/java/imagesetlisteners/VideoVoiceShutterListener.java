/*
 * Switch of the image settings row stVideoVoiceShutter (record sound with video): stores its state
 * under VIDEO_VOICE_SHUTTER in the screen's store, where the capture code reads it.
 */
package imagesetlisteners;

import android.widget.CompoundButton;

import com.allen.library.SuperTextView;
import com.dalvitro.settingmodule.imageset.ImageSetActivity;

public final class VideoVoiceShutterListener implements SuperTextView.OnSwitchCheckedChangeListener {

    public final ImageSetActivity activity;

    public VideoVoiceShutterListener(ImageSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.kvStore.encode("VIDEO_VOICE_SHUTTER", isChecked);
    }
}
