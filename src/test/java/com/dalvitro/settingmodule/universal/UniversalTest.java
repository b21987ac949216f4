/*
 * Robolectric test that the logo watermark switch on the universal settings screen stores its
 * state in MMKV and announces it on the LOGO_WATER_SETTING event channel.
 */
package com.dalvitro.settingmodule.universal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import com.dalvitro.settingmodule.SettingScreens;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mmkv.MMKV;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UniversalTest {

  /**
   * Depth-first search that returns the first CompoundButton in a row view, or null; a click on
   * the row itself might not toggle the switch.
   */
  private static CompoundButton switchOf(View view) {
    if (view instanceof CompoundButton) return (CompoundButton) view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        CompoundButton found = switchOf(((ViewGroup) view).getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }

  @Test
  public void logoWatermarkSwitchIsStoredAndAnnounced() throws Exception {
    UniversalActivity universal = (UniversalActivity) SettingScreens.tap(SettingScreens.openHub().binding.stUniversal);
    List<Object> announced = new ArrayList<>();
    // Observing with the screen as lifecycle owner collects every value posted while it is active.
    LiveEventBus.get("LOGO_WATER_SETTING").observe(universal, announced::add);

    switchOf(universal.stLogoWaterMark).performClick();
    // Idling delivers the posted event on the main looper before the checks.
    SettingScreens.idle();
    assertTrue(MMKV.defaultMMKV().decodeBool("LOGO_WATER_ENABLE", false));
    // Only the most recent announcement is checked, so earlier posts do not matter.
    assertEquals(Boolean.TRUE, announced.get(announced.size() - 1));
  }
}
