/*
 * Observer of CURRENT_UPDATE_FIRMWARE_VERSION (the firmware version that an update check found, or
 * that an upgrade installed) for the device detail screen, by kind. Kind 4 (the only one used) shows
 * the version in the firmware upgrade row of the version list.
 */
package devices;

import androidx.lifecycle.Observer;

import com.common.rootbaselibrary.bean.SettingUiBean;
import com.dalvitro.settingmodule.device.DeviceDetailActivity;
import com.energy.reslibrary.R;

public final class FirmwareVersionObserver implements Observer<String> {

    public final DeviceDetailActivity activity;
    public final int kind;

    public FirmwareVersionObserver(DeviceDetailActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(String version) {
        if (kind != 4) {
            return;
        }
        String upgradeName = activity.getString(R.string.firmware_upgrade);
        for (Object row : activity.infoList) {
            SettingUiBean bean = (SettingUiBean) row;
            if (upgradeName.equals(bean.uiName)) {
                bean.uiValue = version;
            }
        }
        activity.adapter.notifyDataSetChanged();
    }
}
