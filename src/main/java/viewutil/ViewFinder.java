/*
 * Looks a view up among the descendants of a binding's root, as the view-binding library's
 * ViewBindings.findChildViewById does (that library is not served here): each direct child of the
 * root is searched in turn, and null comes back when the root is no ViewGroup or nothing matches.
 */
package viewutil;

import android.view.View;
import android.view.ViewGroup;

public final class ViewFinder {

    private ViewFinder() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootGroup = (ViewGroup) rootView;
        int childCount = rootGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = rootGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return (T) view;
            }
        }
        return null;
    }
}
