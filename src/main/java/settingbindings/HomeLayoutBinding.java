/*
 * View binding of the preview host's layout: the root and the back button. type tells which layout
 * of the merged binding it is; the preview host uses 0. The feedback page (type 1) is bound by the
 * same class, its header bar as stHeadbar (the same view as backButton).
 */
package settingbindings;

import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class HomeLayoutBinding {

    public final ConstraintLayout root;
    public final RelativeLayout backButton;
    public final int type;
    public final RelativeLayout stHeadbar;

    public HomeLayoutBinding(ConstraintLayout root, RelativeLayout backButton, int type) {
        this.root = root;
        this.backButton = backButton;
        this.type = type;
        this.stHeadbar = backButton;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
