/*
 * Switch listener on the universal settings screen. It stores the logo watermark on/off state
 * under LOGO_WATER_ENABLE and posts the same Boolean on the LOGO_WATER_SETTING event channel, so
 * other screens can react.
 */
package app.settings.water;

import android.widget.CompoundButton;

import com.allen.library.SuperTextView;
import com.dalvitro.settingmodule.universal.UniversalActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

public final class LogoWaterSwitchListener implements SuperTextView.OnSwitchCheckedChangeListener {
    public final UniversalActivity activity;

    public LogoWaterSwitchListener(UniversalActivity universalActivity) {
        this.activity = universalActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        this.activity.settingsStore.encode("LOGO_WATER_ENABLE", z);
        LiveEventBus.get("LOGO_WATER_SETTING").post(Boolean.valueOf(z));
    }
}
