package com.dalvitro.settingmodule;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import com.dalvitro.p2plus.Screens;
import com.dalvitro.p2plus.home.HomePageActivity;
import com.tencent.mmkv.MMKV;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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

  /** The text of the last toast (the app's centred toasts have their own view). */
  public static String lastToast() {
    idle();
    Toast toast = ShadowToast.getLatestToast();
    if (toast == null || toast.getView() == null) return ShadowToast.getTextOfLatestToast();
    TextView text = toast.getView().findViewById(android.R.id.message);
    return text == null ? ShadowToast.getTextOfLatestToast() : text.getText().toString();
  }

  public static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }
}
