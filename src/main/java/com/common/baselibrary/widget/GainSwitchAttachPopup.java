/*
 * The gain switch of the live preview, shown below its gain button: high or low gain. A choice is
 * handed to the preview (setGainStatus) and announced as GAIN_CHANGE, whose observer sends it to the
 * camera once the previous gain has settled; the popup closes.
 */
package com.common.baselibrary.widget;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.baselibrary.R;
import com.common.baselibrary.base.BaseApplication;
import com.dalvitro.previewmodule.UsbIRFragment;
import com.energy.iruvc.utils.CommonParams;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.core.AttachPopupView;

public class GainSwitchAttachPopup extends AttachPopupView {

    public TextView tvHighGain;
    public TextView tvLowGain;

    public GainSwitchAttachPopup(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate() {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xE6202428);
        tvHighGain = choice(list, R.string.high_gain, CommonParams.GainStatus.HIGH_GAIN);
        tvLowGain = choice(list, R.string.low_gain, CommonParams.GainStatus.LOW_GAIN);
        addView(list);
    }

    private TextView choice(LinearLayout list, int text, CommonParams.GainStatus status) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        tv.setPadding(pad * 2, pad, pad * 2, pad);
        tv.setOnClickListener(v -> {
            if (BaseApplication.getInstance().getCurrentFragment() instanceof UsbIRFragment) {
                ((UsbIRFragment) BaseApplication.getInstance().getCurrentFragment()).setGainStatus(status);
            }
            LiveEventBus.get("GAIN_CHANGE").post(status.name());
            dismiss();
        });
        list.addView(tv);
        return tv;
    }
}
