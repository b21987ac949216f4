package com.dalvitro.settingmodule.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.branomex.album.global.LoadViewState;
import com.common.baselibrary.base.BaseApplication;
import com.common.baselibrary.util.PublicModuleInfoUtils;
import com.dalvitro.p2plus.StandInUsb;
import com.dalvitro.settingmodule.SettingActivity;
import com.dalvitro.settingmodule.SettingScreens;
import com.energy.iruvc.standin.StandInCamera;
import com.energy.reslibrary.R;
import com.tencent.mmkv.MMKV;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Device detail (/setting/DeviceDetailActivity, from the settings hub's device row): the attached stand-in camera's
 *  model, serial and firmware, the copy to the clipboard, the disconnected state on detach, restore settings. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDetailTest {

  private File sceneFile;

  @ClassRule
  public static final TestRule REAL_SERVICES = StandInUsb.realServices();

  @Before
  public void agreedWithCameraPermission() throws Exception {
    StandInUsb.newProcess();
    // The first test waits until getSnCode() is no longer empty, so a serial left over from an
    // earlier test would end that wait before this camera was read.
    PublicModuleInfoUtils.getInstance().snCode = "";
    PublicModuleInfoUtils.getInstance().firmwareVersion = "";
    // This also removes IS_AGREE_STATEMENT; openHub writes it back before launching the app.
    MMKV.defaultMMKV().clearAll();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    // Two lines of scene data for the camera; they are used only once a test points SETTING_SCENE
    // at this file.
    sceneFile = StandInUsb.sceneFile("20 21\n22 35.5\n");
  }

  @After
  public void unplugged() {
    closeOpened();
    StandInUsb.newProcess();
    // System properties outlive the test, so they are cleared here instead of being left to
    // configure the next plug.
    System.clearProperty(StandInCamera.SETTING_MODEL);
    System.clearProperty(StandInCamera.SETTING_SCENE);
    System.clearProperty(StandInCamera.SETTING_SERIAL);
    System.clearProperty(StandInCamera.SETTING_FIRMWARE);
    sceneFile.delete();
  }

  @Test
  public void showsTheAttachedCameraCopiesItsDetailsAndTurnsDisconnectedOnDetach() throws Exception {
    System.setProperty(StandInCamera.SETTING_MODEL, "P2L");
    System.setProperty(StandInCamera.SETTING_SCENE, sceneFile.getPath());
    System.setProperty(StandInCamera.SETTING_SERIAL, "P2L-TEST-0042");
    System.setProperty(StandInCamera.SETTING_FIRMWARE, "2.3.4");
    StandInCamera camera = StandInUsb.plugFromSetting();
    assertEquals("P2L-TEST-0042", camera.serialNumber);
    assertEquals("2.3.4", camera.firmwareVersion);
    SettingActivity hub = SettingScreens.openHub();
    // the home page has read the camera's serial and firmware over its command channel
    await(() -> !PublicModuleInfoUtils.getInstance().getSnCode().isEmpty());

    // open() starts the screen from the recorded intent itself, so it is kept in OPENED and
    // destroyed after the test.
    DeviceDetailActivity detail = (DeviceDetailActivity) open(hub.binding.stDeviceDetail);
    String p2Lite = detail.getString(R.string.p2_lite);
    // The expected status is three resource strings joined with no separator: the connect label,
    // homepage_special, then the model name.
    assertEquals(detail.getString(R.string.device_connect) + detail.getString(R.string.homepage_special) + p2Lite,
        detail.binding.stConnectStatus.getLeftTextView().getText().toString());
    assertEquals(View.VISIBLE, detail.binding.ivDevice.getVisibility());
    assertEquals(View.GONE, detail.binding.ivDeviceDisconnectDown.getVisibility());
    // While attached, the application's load state holds the P2L value; after the unplug below it
    // must be NO_DATA.
    assertEquals(LoadViewState.USB_IR_RS300_P2L, BaseApplication.getInstance().currentLoadViewState);
    List<String> texts = allTexts(detail.getWindow().getDecorView());
    assertTrue(texts.toString(), texts.contains(p2Lite));
    assertTrue(texts + " " + camera.serialNumber, texts.contains(camera.serialNumber));
    assertTrue(texts + " " + camera.firmwareVersion, texts.contains(camera.firmwareVersion));

    detail.binding.tvCopy.performClick();
    // 100 ms of main-looper time lets the clipboard write and the toast run.
    idle(100);
    ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
    String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    // Each copied line is a label, a full-width colon U+FF1A, the value and a newline; only their
    // presence is checked, not their order.
    assertTrue(copied, copied.contains(detail.getString(R.string.product_name) + "\uFF1A" + p2Lite + "\n"));
    assertTrue(copied, copied.contains(detail.getString(R.string.hard_version) + "\uFF1A" + camera.firmwareVersion + "\n"));
    assertTrue(copied, copied.contains(detail.getString(R.string.serial_number) + "\uFF1A" + camera.serialNumber + "\n"));
    assertEquals(detail.getString(R.string.has_copy_data), lastToast());

    StandInUsb.unplug(camera);
    // 300 ms of looper time for the detach to reach both the screen and the application's load
    // state.
    idle(300);
    assertEquals(detail.getString(R.string.device_disconnect),
        detail.binding.stConnectStatus.getLeftTextView().getText().toString());
    assertEquals(View.GONE, detail.binding.ivDevice.getVisibility());
    assertEquals(View.VISIBLE, detail.binding.ivDeviceDisconnectDown.getVisibility());
    assertEquals(View.VISIBLE, detail.binding.ivDeviceDisconnectUp.getVisibility());
    assertEquals(LoadViewState.NO_DATA, BaseApplication.getInstance().currentLoadViewState);
  }

  @Test
  public void withNoCameraItIsDisconnectedAndRestoreKeepsOnlyTheStartKeys() throws Exception {
    SettingActivity hub = SettingScreens.openHub();
    // Written after openHub, so both keys are stored when restore runs: LANGUAGE_SET must survive
    // it and CONTINUE_CAPTURE must not.
    MMKV.defaultMMKV().encode("LANGUAGE_SET", "en");
    MMKV.defaultMMKV().encode("CONTINUE_CAPTURE", true);

    DeviceDetailActivity detail = (DeviceDetailActivity) open(hub.binding.stDeviceDetail);
    assertEquals(detail.getString(R.string.device_disconnect),
        detail.binding.stConnectStatus.getLeftTextView().getText().toString());
    assertEquals(View.GONE, detail.binding.ivDevice.getVisibility());
    // no camera has reported: the version list has the software version and the firmware upgrade only
    assertEquals(2, detail.adapter.getItemCount());

    // Tapping the first row asks for confirmation; the positive button performs the restore
    // checked below.
    detail.binding.rvDate.findViewHolderForAdapterPosition(0).itemView.performClick();
    AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
    ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle(100);
    // After restore the dialog is closed, CONTINUE_CAPTURE is gone, and the language, agreement
    // and guide keys hold their values.
    assertFalse(ask.isShowing());
    assertFalse(MMKV.defaultMMKV().containsKey("CONTINUE_CAPTURE"));
    assertEquals("en", MMKV.defaultMMKV().decodeString("LANGUAGE_SET"));
    assertTrue(MMKV.defaultMMKV().decodeBool("IS_AGREE_STATEMENT", false));
    assertTrue(MMKV.defaultMMKV().decodeBool("IS_GUIDE_DISPLAYED", false));
  }

  /** Screens opened by open(), destroyed after each test: LiveEventBus outlives a test's application, and a
   *  device detail left resumed would go on answering the USB states of the next tests. */
  private static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();

  /** Taps the hub's row and starts the screen it opens (the router may start it a main-loop turn later). */
  @SuppressWarnings("unchecked")
  static Activity open(View row) throws Exception {
    row.performClick();
    // peekNextStartedActivity does not consume the intent, so it can be polled; the get that
    // follows removes it, so the next open only sees its own screen.
    await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertNotNull(next);
    // The shadow application only records the start, so the class is loaded from the intent's
    // component name and setup() creates, starts and resumes it with that intent.
    Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
    ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next).setup();
    OPENED.add(controller);
    // Idling after setup lets work posted during start-up run before the caller inspects the
    // screen.
    shadowOf(Looper.getMainLooper()).idle();
    return controller.get();
  }

  static void closeOpened() {
    for (ActivityController<? extends Activity> controller : OPENED) {
      // Each controller is taken through pause, stop and destroy in that order, and the list is
      // emptied so the next test starts with none.
      controller.pause().stop().destroy();
    }
    OPENED.clear();
  }

  private static void idle(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  /** Runs the main looper until done holds (the camera's data is read on a thread of its own). */
  private static void await(BooleanSupplier done) throws InterruptedException {
    // Wall clock, not looper time, because the awaited data comes from another thread: the loop
    // sleeps 20 ms between idles and fails after ten seconds.
    long end = System.currentTimeMillis() + 10_000;
    while (!done.getAsBoolean()) {
      if (System.currentTimeMillis() > end) fail("timed out");
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  /**
   * Same as SettingScreens.lastToast but without idling first, so callers idle the looper
   * themselves.
   */
  static String lastToast() {
    android.widget.Toast toast = ShadowToast.getLatestToast();
    if (toast == null || toast.getView() == null) return ShadowToast.getTextOfLatestToast();
    TextView text = toast.getView().findViewById(android.R.id.message);
    return text == null ? ShadowToast.getTextOfLatestToast() : text.getText().toString();
  }

  /** Texts of every TextView below the view, shown or scrolled away. */
  static List<String> allTexts(View v) {
    List<String> out = new ArrayList<>();
    // Empty TextViews are skipped so blank labels don't show up in lists that tests compare
    // exactly.
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
    if (v instanceof ViewGroup) {
      // Depth-first, parent before children, so the list follows the layout order of the views,
      // which callers compare in sequence.
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(allTexts(((ViewGroup) v).getChildAt(i)));
    }
    return out;
  }
}
