/*
 * Observer of SHOW_PERMISSION_DIALOG on the home page: true shows a dialog that explains why the
 * app asks for the USB permission of the camera module, false closes it again.
 */
package homepage;

import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import com.dalvitro.p2plus.R;
import com.dalvitro.p2plus.home.HomePageActivity;

public final class PermissionDialogObserver implements Observer<Boolean> {

    public final HomePageActivity activity;
    /** The dialog on screen, or null. */
    public Dialog dialog;

    public PermissionDialogObserver(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean show) {
        if (Boolean.TRUE.equals(show)) {
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            dialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.usb_permission_title)
                    .setMessage(R.string.usb_permission_message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        } else if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
