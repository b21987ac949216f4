/*
 * View binding of the image settings screen (activity_image_set): the title bar, the capture interval
 * seek bar and the rows of the sound, shutter, continuous capture, watermark, date and split window
 * settings. type tells which layout of the merged binding it is; image settings use 1.
 */
package bindings;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.allen.library.SuperTextView;
import com.energy.commonlibrary.view.rangeseekbar.RangeSeekBar;
import settingbindings.ToolbarBinding;


/**
 * Holds views that were found elsewhere; nothing is inflated or looked up here, and every field is
 * final and set once, in the constructor.
 */
public final class ActivityImageSetBinding implements ViewBinding {

    /**
     * The screen's outer layout, handed out by getRoot.
     */
    public final ConstraintLayout root;
    /**
     * A nested binding for the shared title bar; its own views are reached through it rather than
     * through fields of this class.
     */
    public final ToolbarBinding toolbar;
    public final RangeSeekBar rsbCaptureDuration;
    public final SuperTextView stAutoShutter;
    public final SuperTextView stCaptureDuration;
    public final SuperTextView stContinueCapture;
    public final SuperTextView stHighPixel;
    public final SuperTextView stHighQuality;
    public final SuperTextView stShutter;
    public final SuperTextView stVideoVoiceShutter;
    public final SuperTextView stvDate;
    public final SuperTextView stvSplitWindow;
    public final SuperTextView waterMark;
    /**
     * Stored as passed; this class itself never reads or checks it.
     */
    public final int type;

    /**
     * Each argument is stored unchanged with no null checks, so a view the caller failed to find
     * stays null until a later use of it fails.
     */
    public ActivityImageSetBinding(ConstraintLayout root, ToolbarBinding toolbar, RangeSeekBar rsbCaptureDuration,
                                   SuperTextView stAutoShutter, SuperTextView stCaptureDuration,
                                   SuperTextView stContinueCapture, SuperTextView stHighPixel,
                                   SuperTextView stHighQuality, SuperTextView stShutter,
                                   SuperTextView stVideoVoiceShutter, SuperTextView stvDate,
                                   SuperTextView stvSplitWindow, SuperTextView waterMark, int type) {
        this.root = root;
        this.toolbar = toolbar;
        this.rsbCaptureDuration = rsbCaptureDuration;
        this.stAutoShutter = stAutoShutter;
        this.stCaptureDuration = stCaptureDuration;
        this.stContinueCapture = stContinueCapture;
        this.stHighPixel = stHighPixel;
        this.stHighQuality = stHighQuality;
        this.stShutter = stShutter;
        this.stVideoVoiceShutter = stVideoVoiceShutter;
        this.stvDate = stvDate;
        this.stvSplitWindow = stvSplitWindow;
        this.waterMark = waterMark;
        this.type = type;
    }

    /**
     * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout, so callers get the
     * layout type without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
