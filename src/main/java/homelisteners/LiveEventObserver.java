/*
 * Observers of the preview host, one per kind (raw Observer, as the two channels carry different
 * types). Kind 0 (USB_DEVICE_STATE, USBMonitorState): an attached camera has the host bind the USB
 * monitor service; a connected one clears the stored permission refusal and its dialog. Kind 1
 * (PERMISSION_DENIED, Boolean): the refusal is stored, which has onResume check the permission
 * again, and a dialog offers the system settings where the user can allow the camera.
 */
package homelisteners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.LogUtils;
import com.common.rootbaselibrary.global.USBMonitorState;
import com.dalvitro.p2plus.R;
import com.dalvitro.p2plus.home.HomeActivity;
import com.dalvitro.previewmodule.base.USBMonitorService;

@SuppressWarnings("rawtypes")
public final class LiveEventObserver implements Observer {

    public final HomeActivity activity;
    public final int kind;

    public LiveEventObserver(HomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        LogUtils.d("LiveEventObserver kind = " + kind + " value = " + value);
        if (kind == 0) {
            onUsbState((USBMonitorState) value);
        } else {
            onPermissionDenied(Boolean.TRUE.equals(value));
        }
    }

    private void onUsbState(USBMonitorState state) {
        if (state == USBMonitorState.ONATTACH) {
            if (!activity.startedFlag) {
                activity.bindService(new Intent(activity, USBMonitorService.class), activity.usbServiceConnection, Context.BIND_AUTO_CREATE);
            }
        } else if (state == USBMonitorState.ONCONNECT) {
            activity.mmkv.encode("PERMISSION_DENIED", false);
            if (activity.dialog != null && activity.dialog.isShowing()) {
                activity.dialog.dismiss();
            }
        }
    }

    private void onPermissionDenied(boolean denied) {
        activity.mmkv.encode("PERMISSION_DENIED", denied);
        if (!denied || activity.isFinishing() || (activity.dialog != null && activity.dialog.isShowing())) {
            return;
        }
        activity.dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.usb_permission_denied_tip)
                .setPositiveButton(R.string.usb_permission_go_setting, (d, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
