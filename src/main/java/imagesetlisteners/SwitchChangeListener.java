/*
 * Settings of the image settings screen that share one listener, by kind. Kind 0, the logo watermark
 * switch: stores LOGO_WATER_ENABLE and posts the state on LOGO_WATER_SETTING. Kind 1, the date
 * watermark switch: stores date_show_or_not. Kind 2, the split window count dialog: stores the
 * accepted count under split_window_amount and shows it in its row.
 */
package imagesetlisteners;

import android.widget.CompoundButton;

import com.allen.library.SuperTextView;
import com.common.baselibrary.util.TemperatureRangeDialog;
import com.dalvitro.settingmodule.imageset.ImageSetActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

public final class SwitchChangeListener implements SuperTextView.OnSwitchCheckedChangeListener,
        TemperatureRangeDialog.RangDialogCallBack {

    public final ImageSetActivity activity;
    public final int kind;

    public SwitchChangeListener(ImageSetActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0:
                activity.kvStore.encode("LOGO_WATER_ENABLE", isChecked);
                LiveEventBus.get("LOGO_WATER_SETTING").post(isChecked);
                break;
            case 1:
                activity.kvStore.encode("date_show_or_not", isChecked);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRangeConfirm(String value) {
        activity.kvStore.encode("split_window_amount", value);
        activity.binding.stvSplitWindow.setRightString(value);
    }
}
