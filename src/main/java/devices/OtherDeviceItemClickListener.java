/*
 * A tap on a camera model of the other-devices list: shows the model's name in a short toast.
 */
package devices;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

import adapter.DeviceContentAdapter;
import devices.DeviceItem;

public final class OtherDeviceItemClickListener implements DeviceContentAdapter.OnItemClickListener {

    @Override
    public void onItemClick(DeviceContentAdapter adapter, View view, int position) {
        Object item = adapter.getItem(position);
        if (item instanceof DeviceItem) {
            ToastUtils.showShort(((DeviceItem) item).name);
        }
    }
}
