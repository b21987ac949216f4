/*
 * View binding of a view included in a screen's layout; bind takes the included view as root.
 */
package j4;

import android.view.View;

public final class OtherDevicesBinding {

    public final View root;

    public OtherDevicesBinding(View root) {
        this.root = root;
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
