/*
 * Checks the settings hub the way a user reaches it: SettingScreens.openHub accepts the agreement,
 * launches the home page and taps its Settings row, then each hub row is tapped and the class of
 * the screen it starts is compared. Each tap takes the next started intent off the application, so
 * the rows are checked one at a time, in order.
 */
package com.dalvitro.settingmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalvitro.settingmodule.community.CommunityActivity;
import com.dalvitro.settingmodule.help.HelpActivity;
import com.dalvitro.settingmodule.imageset.ImageSetActivity;
import com.dalvitro.settingmodule.other.LanguageActivity;
import com.dalvitro.settingmodule.other.OtherSettingActivity;
import com.dalvitro.settingmodule.problem.CommonProblemActivity;
import com.dalvitro.p2plus.Screens;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingHubTest {

  @Test
  public void settingsRowOfTheHomePageOpensTheHubWhoseRowsOpenTheirScreens() throws Exception {
    SettingActivity hub = SettingScreens.openHub();
    // Screens.visibleTexts walks the hub's decor view, so finding the image-set label shows the
    // hub's rows were inflated and not only that the activity started.
    assertTrue(Screens.visibleTexts(hub.getWindow().getDecorView()).contains(hub.getString(R.string.image_set)));
    assertEquals(ImageSetActivity.class, SettingScreens.tap(hub.binding.stImageSet).getClass());
    assertEquals(LanguageActivity.class, SettingScreens.tap(hub.binding.stLanguage).getClass());
    assertEquals(OtherSettingActivity.class, SettingScreens.tap(hub.binding.stOtherSetting).getClass());
    assertEquals(CommonProblemActivity.class, SettingScreens.tap(hub.binding.stCommonProblem).getClass());
    assertEquals(HelpActivity.class, SettingScreens.tap(hub.binding.stHelp).getClass());
    assertEquals(CommunityActivity.class, SettingScreens.tap(hub.binding.stCommunity).getClass());
  }
}
