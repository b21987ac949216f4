/*
 * Row taps of the device detail screen's two lists, told apart by index. Index 0 is the version list:
 * the firmware upgrade row starts a manual update check (app, then firmware, then config), the other
 * rows only show their values. Index 1 is the restore list: its row asks, in a dialog, whether to
 * restore the settings; confirming clears the stored settings (ConfirmDialogListener mode 1), cancel
 * only closes the dialog.
 */
package devices;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.common.baselibrary.update.UpdateFromWhere;
import com.common.rootbaselibrary.bean.SettingUiBean;
import com.dalvitro.settingmodule.device.DeviceDetailActivity;
import com.dalvitro.updatelibrary.util.NetWorkUtils;
import com.energy.reslibrary.R;

import adapter.SettingUiAdapter;
import app.ui.listeners.ConfirmDialogListener;
import app.ui.listeners.DialogDismissListener;

public final class DeviceDetailItemClickListener implements SettingUiAdapter.OnItemClickListener {

    public final DeviceDetailActivity activity;
    public final int index;

    public DeviceDetailItemClickListener(DeviceDetailActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (index == DeviceDetailActivity.DEFAULT_INDEX) {
            SettingUiBean bean = (SettingUiBean) activity.infoList.get(position);
            if (activity.getString(R.string.firmware_upgrade).equals(bean.uiName)) {
                activity.dealVersionUpdateCheck(NetWorkUtils.isNetworkAvailable(activity), 0, true, false,
                        UpdateFromWhere.CLICK_UPDATE);
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.restore_setting));
            builder.setMessage(R.string.restore_setting_notice);
            builder.setPositiveButton(activity.getString(R.string.confirm), new ConfirmDialogListener(activity, 1));
            builder.setNegativeButton(activity.getString(R.string.cancel), new DialogDismissListener(1));
            builder.create().show();
        }
    }
}
