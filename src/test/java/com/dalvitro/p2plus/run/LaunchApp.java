package com.dalvitro.p2plus.run;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.common.baselibrary.base.BaseApplication;
import com.dalvitro.p2plus.Screens;
import com.dalvitro.p2plus.StandInUsb;
import com.energy.iruvc.standin.StandInCamera;
import java.io.File;
import java.time.Duration;
import listener.ArouterNavigator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Not a test (no *Test name, Surefire skips it): RunApp starts it. Starts the app from its launcher, follows
 *  the activities it starts, prints the texts of the screen in front and saves a screenshot of it.
 *  A stand-in camera named by the setting camera.model / camera.scene (or CAMERA_MODEL / CAMERA_SCENE) is
 *  plugged in first, and the user allows the camera, gallery and microphone permissions; app.clicks (or APP_CLICKS) lists the ids of
 *  views to tap in turn (in the dialog shown, else on the screen in front), e.g. btnStart. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

  @Test
  public void launch() throws Exception {
    System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName()
        + " -> " + BaseApplication.getInstance().getClass().getName());
    for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
      if (item.tag.startsWith("Sophix.") || item.tag.equals(ArouterNavigator.TAG)) {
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
    Activity front = Screens.launch();
    String clicks = setting("app.clicks", "APP_CLICKS");
    if (camera != null || clicks != null) idle(1500);
    if (clicks != null) {
      for (String id : clicks.split("[,\\s]+")) front = click(front, id);
    }
    if (camera != null) {
      for (int i = 0; i < 30; i++) {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
      }
    }
    System.out.println("screen in front: " + front.getClass().getName());
    View root = front.getWindow().getDecorView();
    System.out.println("screen texts:");
    for (String t : Screens.visibleTexts(root)) System.out.println("  " + t);
    File png = Screens.savePng(root, new File(System.getProperty("app.screenshot", "target/screenshots/app.png")));
    System.out.println("screenshot: " + png.getAbsolutePath() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
  }

  private static String setting(String property, String env) {
    String value = System.getProperty(property);
    if (value == null || value.trim().isEmpty()) value = System.getenv(env);
    return value == null || value.trim().isEmpty() ? null : value.trim();
  }

  private static void idle(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  /** Taps the view of that id name, lets the app run for a moment and follows an activity it starts. */
  private static Activity click(Activity front, String idName) throws ClassNotFoundException {
    int id = front.getResources().getIdentifier(idName, "id", front.getPackageName());
    View view = null;
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (id != 0 && dialog != null && dialog.isShowing()) view = dialog.findViewById(id);
    if (id != 0 && view == null) view = front.findViewById(id);
    if (view == null) throw new IllegalStateException("no view with id " + idName + " on " + front.getClass().getName());
    view.performClick();
    idle(1500);
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    if (next != null) front = Screens.follow(next);
    System.out.println("tap " + idName + " -> " + front.getClass().getSimpleName());
    return front;
  }
}
