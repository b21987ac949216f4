/*
 * View binding of the preview host's layout: the root and the back button. type tells which layout
 * of the merged binding it is; the preview host uses 0.
 */
package j4;

import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class HomeLayoutBinding {

    public final ConstraintLayout root;
    public final RelativeLayout backButton;
    public final int type;

    public HomeLayoutBinding(ConstraintLayout root, RelativeLayout backButton, int type) {
        this.root = root;
        this.backButton = backButton;
        this.type = type;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
