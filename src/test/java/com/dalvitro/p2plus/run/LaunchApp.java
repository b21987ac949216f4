package com.dalvitro.p2plus.run;

import android.app.Activity;
import android.view.View;
import com.common.baselibrary.base.BaseApplication;
import com.dalvitro.p2plus.Screens;
import java.io.File;
import listener.ArouterNavigator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** Not a test (no *Test name, Surefire skips it): RunApp starts it. Starts the app from its launcher, follows
 *  the activities it starts, prints the texts of the screen in front and saves a screenshot of it. */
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
    Activity front = Screens.launch();
    System.out.println("screen in front: " + front.getClass().getName());
    View root = front.getWindow().getDecorView();
    System.out.println("screen texts:");
    for (String t : Screens.visibleTexts(root)) System.out.println("  " + t);
    File png = Screens.savePng(root, new File(System.getProperty("app.screenshot", "target/screenshots/app.png")));
    System.out.println("screenshot: " + png.getAbsolutePath() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
  }
}
