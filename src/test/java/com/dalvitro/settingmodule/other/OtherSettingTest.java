/*
 * Robolectric test that the other-settings list leads to about-us, the privacy policy and the
 * language screen. The RecyclerView is laid out by hand so its row views exist before they are
 * tapped.
 */
package com.dalvitro.settingmodule.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import com.dalvitro.p2plus.Screens;
import com.dalvitro.settingmodule.SettingScreens;
import com.dalvitro.settingmodule.help.AboutUsActivity;
import com.dalvitro.settingmodule.help.ShowOffActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherSettingTest {

  @Test
  public void rowsOpenAboutUsThePrivacyPolicyAndTheLanguages() throws Exception {
    OtherSettingActivity other = (OtherSettingActivity) SettingScreens.tap(SettingScreens.openHub().binding.stOtherSetting);
    RecyclerView list = (RecyclerView) other.settingBinding.recyclerView;
    // Without a measure and layout pass the RecyclerView creates no children, and getChildAt would
    // return null.
    list.measure(0, 0);
    list.layout(0, 0, 1080, 1000);

    // Row 0 opens about-us and row 1 opens the privacy policy page.
    assertEquals(AboutUsActivity.class, SettingScreens.tap(list.getChildAt(0)).getClass());
    ShowOffActivity policy = (ShowOffActivity) SettingScreens.tap(list.getChildAt(1));
    assertTrue(Screens.visibleTexts(policy.getWindow().getDecorView()).contains(policy.getString(com.dalvitro.settingmodule.R.string.user_xieyi)));
    assertEquals(LanguageActivity.class, SettingScreens.tap((android.view.View) other.settingBinding.languageField).getClass());
  }
}
