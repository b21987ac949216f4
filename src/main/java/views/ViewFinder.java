/*
 * Finds a view by id below a root view, the lookup that generated view bindings use
 * (androidx.viewbinding.ViewBindings.findChildViewById, a library not served here).
 */
package views;

import android.view.View;
import android.view.ViewGroup;

public final class ViewFinder {

    private ViewFinder() {
    }

    /**
     * Returns the first direct child of rootView with the id, else searches each child's subtree in
     * turn; null when rootView is not a ViewGroup or nothing below it has the id.
     */
    public static <T extends View> T findChildView(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        int childCount = rootViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            T view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** The same lookup under the view-binding library's name (ViewBindings.findChildViewById). */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        return findChildView(rootView, id);
    }
}
