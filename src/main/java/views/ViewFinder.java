/*
 * Finds a view by id below a root view, the lookup that generated view bindings use
 * (androidx.viewbinding.ViewBindings.findChildViewById).
 */
package views;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class ViewFinder {

    private ViewFinder() {
    }

    /**
     * Returns the first direct child of rootView with the id, else searches each child's subtree in
     * turn; null when rootView is not a ViewGroup or nothing below it has the id.
     */
    public static <T extends View> T findChildView(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    /** The same lookup under the view-binding library's name (ViewBindings.findChildViewById). */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        return findChildView(rootView, id);
    }
}
