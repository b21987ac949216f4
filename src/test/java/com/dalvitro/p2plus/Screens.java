package com.dalvitro.p2plus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.baselibrary.base.BaseApplication;
import java.lang.reflect.Field;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Shared by the tests and the start command: start the app as a launcher would, read and draw the screen. */
public final class Screens {
  private Screens() {}

  /** The activities started and not yet destroyed, bottom first: the app's task, as Android keeps it. */
  private static final List<ActivityController<? extends Activity>> task = new ArrayList<>();

  /** Starts the manifest's launcher activity, then every activity the app starts, until none is started;
   *  returns the activity in front (the last one started that has not finished). */
  public static Activity launch() throws ReflectiveOperationException {
    task.clear();
    restartRouter();
    Context app = RuntimeEnvironment.getApplication();
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    if (intent == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
    return follow(intent);
  }

  /** ARouter keeps its start in static fields, which outlive one test's application in Robolectric's shared
   *  class loader: start it again for this test's application, as a new process of the app would. */
  private static void restartRouter() throws ReflectiveOperationException {
    for (Class<?> c : new Class<?>[] {ARouter.class, Class.forName("com.alibaba.android.arouter.launcher._ARouter")}) {
      Field hasInit = c.getDeclaredField("hasInit");
      hasInit.setAccessible(true);
      hasInit.setBoolean(null, false);
    }
    ARouter.init(BaseApplication.getInstance());
  }

  /** Starts the activity of this intent, then follows the activities it starts; returns the one in front.
   *  As on a phone, the activity below a new one is paused and stopped, and a singleTask activity already in
   *  the task (or any, with FLAG_ACTIVITY_CLEAR_TASK) has the activities above it finished. */
  @SuppressWarnings("unchecked")
  public static Activity follow(Intent intent) throws ClassNotFoundException {
    for (int i = 0; intent != null && i < 20; i++) {
      Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
      boolean clear = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
      int running = clear ? -1 : runningSingleTask(cls);
      for (int j = task.size() - 1; j > running && (clear || running >= 0); j--) task.get(j).get().finish();
      if (running >= 0) {
        task.get(running).newIntent(intent);
        front();
      } else {
        if (!destroyFinished() && !task.isEmpty()) task.get(task.size() - 1).pause().stop();
        task.add(Robolectric.buildActivity(cls, intent).setup());
      }
      shadowOf(Looper.getMainLooper()).idle();
      intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
    return front();
  }

  /** The index in the task of a running instance of this singleTask activity, or -1. */
  private static int runningSingleTask(Class<? extends Activity> cls) {
    Context app = RuntimeEnvironment.getApplication();
    try {
      if (app.getPackageManager().getActivityInfo(new ComponentName(app, cls), 0).launchMode
          != ActivityInfo.LAUNCH_SINGLE_TASK) return -1;
    } catch (android.content.pm.PackageManager.NameNotFoundException e) {
      return -1;
    }
    for (int i = task.size() - 1; i >= 0; i--) if (task.get(i).get().getClass() == cls) return i;
    return -1;
  }

  /** Destroys the finished activities, as Android does, and resumes the one on top when it was stopped;
   *  returns it, the activity in front. */
  public static Activity front() {
    boolean uncovered = destroyFinished();
    if (task.isEmpty()) throw new IllegalStateException("every started activity finished");
    ActivityController<? extends Activity> top = task.get(task.size() - 1);
    if (uncovered) top.restart().resume();
    shadowOf(Looper.getMainLooper()).idle();
    return top.get();
  }

  /** Destroys the finished activities; true when the resumed one on top was among them. */
  private static boolean destroyFinished() {
    ActivityController<? extends Activity> top = task.isEmpty() ? null : task.get(task.size() - 1);
    for (int i = task.size() - 1; i >= 0; i--) {
      if (!task.get(i).get().isFinishing()) continue;
      if (task.get(i) == top) top.pause().stop();
      task.remove(i).destroy();
    }
    return top != null && !task.contains(top);
  }

  /** Draws a laid-out view (e.g. the window's decor view) into a bitmap and writes it as PNG. */
  public static File savePng(View root, File file) throws IOException {
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    file.getAbsoluteFile().getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) throw new IOException("compress failed");
    }
    return file;
  }

  /** Texts of the TextViews (buttons included) that are at least partly on screen, in tree order. */
  public static List<String> visibleTexts(View root) {
    List<String> out = new ArrayList<>();
    collect(root, out);
    return out;
  }

  private static void collect(View v, List<String> out) {
    if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
    if (v instanceof TextView) {
      CharSequence t = ((TextView) v).getText();
      if (t != null && t.length() > 0) out.add(t.toString());
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
    }
  }
}
