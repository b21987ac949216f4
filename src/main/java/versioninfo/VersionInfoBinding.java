/*
 * View binding of the version information screen (activity_version_info): the header bar and the rows of
 * the app version, the firmware version and the serial number.
 */
package versioninfo;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.allen.library.SuperTextView;

public final class VersionInfoBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final SuperTextView stAppVer;
    public final SuperTextView stFirmwareVer;
    public final View stHeadbar;
    public final SuperTextView stSNCode;

    public VersionInfoBinding(ConstraintLayout root, SuperTextView stAppVer, SuperTextView stFirmwareVer,
                              RelativeLayout stHeadbar, SuperTextView stSNCode) {
        this.root = root;
        this.stAppVer = stAppVer;
        this.stFirmwareVer = stFirmwareVer;
        this.stHeadbar = stHeadbar;
        this.stSNCode = stSNCode;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
