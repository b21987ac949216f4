/*
 * Opens the other-devices screen from the hub through DeviceDetailTest.open and checks its title.
 * The category and model lists are read with allTexts and compared exactly, a tap on the second
 * model must toast its name, and the back area must finish the screen.
 */
package com.dalvitro.settingmodule.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.dalvitro.settingmodule.SettingActivity;
import com.dalvitro.settingmodule.SettingScreens;
import com.energy.reslibrary.R;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Other devices (/setting/OtherDevicesActivity, from the settings hub's row): the phone category and the supported camera models; a tap on a
 *  model names it, the back area closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class OtherDevicesTest {

  @After
  public void closeScreens() {
    // Uses DeviceDetailTest's OPENED list, so screens opened from this class are destroyed the
    // same way.
    DeviceDetailTest.closeOpened();
  }

  @Test
  public void listsTheSupportedModelsUnderThePhoneCategory() throws Exception {
    SettingActivity hub = SettingScreens.openHub();
    OtherDevicesActivity devices = (OtherDevicesActivity) DeviceDetailTest.open(hub.binding.stOtherDevices);
    assertEquals(devices.getString(R.string.other_devices), devices.binding.headBar.titleView.getText().toString());

    List<String> titles = DeviceDetailTest.allTexts(devices.binding.rvTitle);
    // Exact list equality: only one category, and the models in adapter order, since allTexts
    // walks the children in order.
    assertEquals(Arrays.asList(devices.getString(R.string.phone_pl)), titles);
    List<String> models = DeviceDetailTest.allTexts(devices.binding.rvContent);
    assertEquals(Arrays.asList(devices.getString(R.string.p2_pro), devices.getString(R.string.p2_lite),
        devices.getString(R.string.p2l_d)), models);

    // Position 1 is the second model, so the toast must be the p2_lite name.
    devices.binding.rvContent.findViewHolderForAdapterPosition(1).itemView.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(devices.getString(R.string.p2_lite), DeviceDetailTest.lastToast());

    devices.binding.headBar.backLayout.performClick();
    assertTrue(devices.isFinishing());
  }
}
