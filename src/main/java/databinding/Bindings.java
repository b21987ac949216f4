/*
 * The lookup that the account screens' own bindings share: a view below the root by id, or a
 * failure naming the missing view.
 */
package databinding;

import android.view.View;

final class Bindings {

    private Bindings() {
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T require(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        return (T) view;
    }
}
