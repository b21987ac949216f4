/*
 * The device detail screen's version list: the same rows as a settings list (icon, name, value), made
 * without a context, which the rows take from the list they are shown in. Its rows are the
 * software version, hardware version, firmware upgrade and serial number; a tap goes to the item
 * click listener with the row's position.
 */
package adapter;

import com.common.rootbaselibrary.bean.SettingUiBean;

import java.util.List;

import adapter.SettingUiAdapter;

public class SettingDeviceInfoAdapter extends SettingUiAdapter {

    public SettingDeviceInfoAdapter(List<SettingUiBean> settingUiBeans) {
        super(null, settingUiBeans);
    }
}
