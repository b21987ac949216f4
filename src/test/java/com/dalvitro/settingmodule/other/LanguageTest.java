/*
 * Robolectric tests of the language screen, with every test starting from Chinese stored in MMKV.
 * Choosing a different language asks for confirmation; confirming stores the choice and restarts
 * at the home page in that language. Choosing the current language shows no dialog. Cancelling
 * keeps the stored language and starts nothing.
 */
package com.dalvitro.settingmodule.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import com.common.rootbaselibrary.global.LanguageSet;
import com.dalvitro.p2plus.Screens;
import com.dalvitro.settingmodule.R;
import com.dalvitro.settingmodule.SettingActivity;
import com.dalvitro.settingmodule.SettingScreens;
import com.dalvitro.p2plus.home.HomePageActivity;
import com.tencent.mmkv.MMKV;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

  private final MMKV mmkv = MMKV.defaultMMKV();

  /**
   * Runs before each test so that the hub texts and the current language are Chinese.
   */
  @Before
  public void chinese() {
    mmkv.encode("LANGUAGE_SET", LanguageSet.ZH.toString());
  }

  @Test
  public void choosingEnglishRestartsTheAppInEnglish() throws Exception {
    SettingActivity hub = SettingScreens.openHub();
    // The hub label is compared with the Chinese text, which proves the stored setting was applied
    // before the switch.
    assertEquals("语言", hub.binding.stLanguage.getLeftTextView().getText().toString());
    LanguageActivity language = (LanguageActivity) SettingScreens.tap(hub.binding.stLanguage);

    language.binding.stEnglish.performClick();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertNotNull(dialog);
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    SettingScreens.idle();

    assertEquals(LanguageSet.EN.toString(), mmkv.decodeString("LANGUAGE_SET"));
    // The intent started by the confirmation; a null here means no restart happened.
    Intent relaunch = SettingScreens.nextStarted();
    assertNotNull("the app did not start again", relaunch);
    // Starts the home page from that intent and reopens settings, so the English labels come from
    // a freshly created screen.
    HomePageActivity home = (HomePageActivity) Screens.follow(relaunch);
    SettingActivity englishHub = (SettingActivity) SettingScreens.tap(home.viewBinding.stvSetting);
    assertEquals("Language", englishHub.binding.stLanguage.getLeftTextView().getText().toString());
    assertTrue(Screens.visibleTexts(englishHub.getWindow().getDecorView()).contains("Image settings"));
  }

  @Test
  public void theLanguageInForceAsksNothingAndCancelKeepsIt() throws Exception {
    LanguageActivity language = (LanguageActivity) SettingScreens.tap(SettingScreens.openHub().binding.stLanguage);
    language.binding.stChina.performClick();
    // Picking the language already in force opens no dialog.
    assertNull(ShadowDialog.getLatestDialog());

    language.binding.stAuto.performClick();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    SettingScreens.idle();
    assertEquals(LanguageSet.ZH.toString(), mmkv.decodeString("LANGUAGE_SET"));
    // After cancelling, nothing new is started.
    assertNull(SettingScreens.nextStarted());
  }
}
