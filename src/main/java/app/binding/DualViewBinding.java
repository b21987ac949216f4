/*
 * Bundles a container, header, body, footer, left and right views and a second group under one
 * binding, and reports container as the root; type records which layout the binding came from and
 * decides how getRoot casts container.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DualViewBinding implements ViewBinding {

    /**
     * 0 means container is a CardView; any other value means a ConstraintLayout.
     */
    public final int type;

    public final ViewGroup container;

    public final View headerView;

    public final View bodyView;

    public final View footerView;

    public final View leftView;

    public final View rightView;

    public final ViewGroup rootGroup;

    public DualViewBinding(
            ViewGroup container,
            View headerView,
            View bodyView,
            View footerView,
            View leftView,
            View rightView,
            ViewGroup rootGroup,
            int type) {
        this.type = type;
        this.container = container;
        this.headerView = headerView;
        this.bodyView = bodyView;
        this.footerView = footerView;
        this.leftView = leftView;
        this.rightView = rightView;
        this.rootGroup = rootGroup;
    }

    @Override
    public View getRoot() {
        // The root's class depends on which layout this binding was made for
        switch (type) {
            // A cast throws ClassCastException when container is not the class that type implies,
            // so type must match the layout that was passed in.
            case 0:
                return (CardView) container;
            default:
                return (ConstraintLayout) container;
        }
    }
}
