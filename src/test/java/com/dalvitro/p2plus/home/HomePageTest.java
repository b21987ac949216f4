/*
 * Robolectric tests of the home page that the app opens at launch once the statement has been
 * agreed. A setup step stores that agreement in MMKV and launches the app through Screens before
 * each test. The tests check three things: the disconnected-camera text and the album row, the
 * double back press that finishes the screen and calls System.exit, and a system language change,
 * which recreates the screen once and stores the language in MMKV.
 */
package com.dalvitro.p2plus.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;
import com.dalvitro.p2plus.R;
import com.dalvitro.p2plus.Screens;
import com.tencent.mmkv.MMKV;
import java.security.Permission;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

  private HomePageActivity home;

  @Before
  public void agreedAndStarted() throws Exception {
    // Written before Screens.launch so that the launch finds the agreement already stored; the
    // cast on the next line needs the home page to be the screen in front.
    MMKV.defaultMMKV().encode("IS_AGREE_STATEMENT", true);
    home = (HomePageActivity) Screens.launch();
  }

  @Test
  public void showsTheDisconnectedCameraAndTheAlbumRowOpensTheAlbum() {
    assertTrue(Screens.visibleTexts(home.getWindow().getDecorView()).contains(home.getString(R.string.connect_camera_module)));
    home.viewBinding.stvAlbum.performClick();
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    // The started activity is checked by its class name as a string, so the test needs no
    // compile-time reference to the album's class.
    assertEquals("com.branomex.album.ui.AlbumActivity", next.getComponent().getClassName());
  }

  @Test
  @SuppressWarnings("removal")
  public void backTwiceWithinTwoSecondsExits() {
    KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    // The first press is consumed (returns true) and only shows the double-tap toast; it does not
    // exit.
    assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
    // Runs the main looper so that the toast posted by the key handler is shown before it is read.
    shadowOf(Looper.getMainLooper()).idle();
    TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
    assertEquals(home.getString(R.string.double_tap_to_exit), toast.getText().toString());
    SecurityManager previous = System.getSecurityManager();
    // Makes System.exit throw a SecurityException, so the test JVM survives the exit and the test
    // can catch it. The empty checkPermission lets every other check pass, so that installing the
    // manager does not break the rest of the run.
    System.setSecurityManager(new SecurityManager() {
      @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
      @Override public void checkPermission(Permission perm) { }
    });
    try {
      home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
      // Reached only if the second press returned without calling System.exit.
      fail("the app did not exit");
    } catch (SecurityException expected) {
      // The activity must already be finishing when exit is called, so finish runs before the
      // exit.
      assertTrue(home.isFinishing());
    } finally {
      // Restored in finally, so later tests run under the previous manager even if the assertions
      // fail.
      System.setSecurityManager(previous);
    }
  }

  @Test
  public void aNewSystemLanguageRecreatesTheScreenOnceAndIsRemembered() {
    Configuration german = new Configuration(home.getResources().getConfiguration());
    german.setLocale(Locale.GERMAN);
    home.onConfigurationChanged(german);
    // The new locale is stored by its language code, "de" for Locale.GERMAN.
    assertEquals("de", MMKV.defaultMMKV().decodeString("system_language_set"));
    HomePageActivity recreated = (HomePageActivity) Screens.front();
    recreated.onConfigurationChanged(german);
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(recreated.isDestroyed());
  }
}
