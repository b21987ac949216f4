package com.dalvitro.p2plus.run;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import com.common.baselibrary.base.BaseApplication;
import com.common.baselibrary.update.UpdateTesting;
import com.dalvitro.p2plus.Screens;
import com.dalvitro.p2plus.StandInUsb;
import com.energy.iruvc.standin.StandInCamera;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import listener.PatchStatusListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Not a test (no *Test name, Surefire skips it): RunApp starts it. Starts the app from its launcher, follows
 *  the activities it starts, prints the texts of the screen in front (and of the popups and dialogs over it)
 *  and saves a screenshot of it.
 *  A stand-in camera named by the setting camera.model / camera.scene (or CAMERA_MODEL / CAMERA_SCENE) is
 *  plugged in first, and the user allows the camera, gallery and microphone permissions; the phone is online
 *  and its storage mounted. app.clicks (or APP_CLICKS) lists the ids of views to tap in turn (in the popup or
 *  dialog in front, else on the screen in front), e.g. btnStart; `back` presses the back key and `id=text` types the
 *  text into that field. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

  @Test
  public void launch() throws Exception {
    System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName()
        + " -> " + BaseApplication.getInstance().getClass().getName());
    for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
      if (item.tag.startsWith("Sophix.") || item.tag.equals(PatchStatusListener.TAG)) {
        System.out.println("  " + item.tag + ": " + item.msg.trim());
      }
    }
    // the host's media provider, which the album reads the gallery folder through
    org.robolectric.Robolectric.setupContentProvider(mediastore.GalleryMediaStore.class, android.provider.MediaStore.AUTHORITY);
    StandInCamera camera = StandInUsb.plugFromSetting();
    if (camera != null) {
      System.out.println("camera: stand-in " + camera.model + " plugged in, scene " + camera.scene.columns + "x"
          + camera.scene.rows + " cells");
      // the camera, and for photos and videos the gallery and the microphone
      shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(com.common.baselibrary.util.PermissionHelper.allPermissions());
    }
    UpdateTesting.online();
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    Activity front = Screens.launch();
    String clicks = setting("app.clicks", "APP_CLICKS");
    if (camera != null || clicks != null) idle(1500);
    if (clicks != null) {
      for (String id : clicks.split(",")) front = click(front, id.trim());
    }
    if (camera != null) idle(1500);
    System.out.println("screen in front: " + front.getClass().getName());
    View root = front.getWindow().getDecorView();
    System.out.println("screen texts:");
    for (String t : Screens.visibleTexts(root)) System.out.println("  " + t);
    for (View window : windowsOver(front)) {
      System.out.println("over it, " + window.getClass().getSimpleName() + ":");
      for (String t : Screens.visibleTexts(window)) System.out.println("  " + t);
    }
    File png = Screens.savePng(root, new File(System.getProperty("app.screenshot", "target/screenshots/app.png")));
    System.out.println("screenshot: " + png.getAbsolutePath() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
  }

  private static String setting(String property, String env) {
    String value = System.getProperty(property);
    if (value == null || value.trim().isEmpty()) value = System.getenv(env);
    return value == null || value.trim().isEmpty() ? null : value.trim();
  }

  /** Lets the app run for that long, on the clock and in real time: a server's answer or a camera's frames
   *  come from other threads, and a user's taps are more than the half second apart below which the app drops
   *  a repeat. */
  private static void idle(long ms) throws InterruptedException {
    for (long t = 0; t < ms; t += 50) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
  }

  /** Taps the view of that id name (or presses back, or types into a field), lets the app run for a moment
   *  and follows an activity it starts. */
  private static Activity click(Activity front, String step) throws Exception {
    if (step.equals("back")) {
      front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
      front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    } else {
      String idName = step.split("=", 2)[0];
      int id = front.getResources().getIdentifier(idName, "id", front.getPackageName());
      View view = id == 0 ? null : find(front, id);
      // a user waits for a view that is still to show (a server's answer, a download): up to half a minute
      for (int waited = 0; id != 0 && view == null && waited < 30000; waited += 100) {
        idle(100);
        view = find(front, id);
      }
      if (view == null) throw new IllegalStateException("no view with id " + idName + " on " + front.getClass().getName());
      if (step.contains("=")) ((TextView) view).setText(step.substring(idName.length() + 1));
      else view.performClick();
    }
    idle(1500);
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    front = next != null ? Screens.follow(next) : Screens.front();
    System.out.println((step.contains("=") ? "type " : "tap ") + step + " -> " + front.getClass().getSimpleName());
    return front;
  }

  /** The shown view of that id in the popup or dialog in front, else on the screen; null when none. */
  private static View find(Activity front, int id) {
    List<View> windows = windowsOver(front);
    windows.add(0, front.getWindow().getDecorView());
    for (int i = windows.size() - 1; i >= 0; i--) {
      View view = windows.get(i).findViewById(id);
      if (view != null && view.isShown()) return view;
    }
    return null;
  }

  /** The windows shown over the activity in front (its dialogs and popups), the top one last. */
  private static List<View> windowsOver(Activity front) {
    WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
    List<View> views = ReflectionHelpers.getField(windows, "mViews");
    List<View> over = new ArrayList<>();
    for (View view : views) {
      Context context = view.getContext();
      while (context instanceof ContextWrapper && !(context instanceof Activity)) {
        context = ((ContextWrapper) context).getBaseContext();
      }
      if (context == front && view != front.getWindow().getDecorView() && view.isShown()) over.add(view);
    }
    return over;
  }
}
