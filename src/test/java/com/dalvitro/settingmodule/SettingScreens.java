package com.dalvitro.settingmodule;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.dalvitro.p2plus.Screens;
import com.dalvitro.p2plus.home.HomePageActivity;
import com.tencent.mmkv.MMKV;
import org.robolectric.RuntimeEnvironment;

/** Test helper: reaches the settings screens the way a user does, from the home page. */
public final class SettingScreens {
  private SettingScreens() {}

  /** Starts the app (agreement accepted) and opens the settings hub from the home page's Settings row. */
  public static SettingActivity openHub() throws Exception {
    MMKV.defaultMMKV().encode("IS_AGREE_STATEMENT", true);
    HomePageActivity home = (HomePageActivity) Screens.launch();
    return (SettingActivity) tap(home.viewBinding.stvSetting);
  }

  /** Taps the view and follows the screen it opens; returns that screen. */
  public static Activity tap(View view) throws Exception {
    view.performClick();
    idle();
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertNotNull("the tap opened no screen", next);
    return Screens.follow(next);
  }

  /** The screen the app asked to start last, or null. */
  public static Intent nextStarted() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  public static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }
}
