/*
 * View binding of the common questions screen (activity_common_problem): the root and the title bar.
 * type tells which layout of the merged binding it is; the questions screen uses 2.
 */
package databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import settingbindings.ToolbarBinding;


public final class ProblemBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final ToolbarBinding toolbar;
    public final int type;

    public ProblemBinding(ConstraintLayout root, ToolbarBinding toolbar, int type) {
        this.root = root;
        this.toolbar = toolbar;
        this.type = type;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
