/*
 * View binding of a view included in a screen's layout; bind takes the included view as root. The
 * other-devices screen (activity_other_devices) is bound by the same class with its own constructor:
 * the device list, the category list and the title bar.
 */
package settingbindings;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;


public final class OtherDevicesBinding {

    public final View root;

    // other devices
    public final RecyclerView rvContent;
    public final RecyclerView rvTitle;
    public final ToolbarBinding headBar;
    /** Which layout of the merged binding it is; the other-devices screen gives 2. */
    public final int type;

    public OtherDevicesBinding(View root) {
        this.root = root;
        this.rvContent = null;
        this.rvTitle = null;
        this.headBar = null;
        this.type = 0;
    }

    public OtherDevicesBinding(ConstraintLayout root, RecyclerView rvContent, RecyclerView rvTitle,
                               ToolbarBinding headBar, int type) {
        this.root = root;
        this.rvContent = rvContent;
        this.rvTitle = rvTitle;
        this.headBar = headBar;
        this.type = type;
    }

    public static OtherDevicesBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new OtherDevicesBinding(rootView);
    }

    public View getRoot() {
        return root;
    }
}
