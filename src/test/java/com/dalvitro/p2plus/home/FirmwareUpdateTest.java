/*
 * Drives the home page's update check end to end. Each test resets the app's static state, points
 * the app at a local UpdateServer through MMKV, plugs a P3 StandInCamera and launches to the home
 * page, then polls popups on the main looper. The offer and result popups are told apart by which
 * view id their content holds, and a TextWatcher captures the progress popup's status lines. Tests
 * cover firmware with a camera restart, config, no newer version, and a device detail closed
 * early.
 */
package com.dalvitro.p2plus.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.common.baselibrary.R;
import com.common.baselibrary.update.UpdateTesting;
import com.common.baselibrary.util.APIUtils;
import com.common.baselibrary.util.PermissionHelper;
import com.common.baselibrary.util.PublicModuleInfoUtils;
import com.dalvitro.p2plus.Screens;
import com.dalvitro.p2plus.StandInUsb;
import com.dalvitro.settingmodule.SettingActivity;
import com.dalvitro.settingmodule.SettingScreens;
import com.dalvitro.updatelibrary.server.UpdateServer;
import com.energy.iruvc.standin.StandInCamera;
import com.energy.iruvc.standin.StandInFlash;
import com.energy.iruvc.standin.StandInScene;
import com.tencent.mmkv.MMKV;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The update check of a P3 camera on the home page, against the update server stand-in and the stand-in camera. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest {

  /**
   * A fresh server for each test instance; onlineWithStorage starts it and stopServerAndUnplug
   * stops it.
   */
  private final UpdateServer server = new UpdateServer();
  private StandInCamera camera;
  private HomePageActivity home;

  /**
   * As a class rule, the property is set before this class's tests and cleared after them, so
   * other test classes keep Robolectric's default binding.
   */
  @ClassRule
  public static final TestRule REAL_SERVICES = StandInUsb.realServices();

  @Before
  public void onlineWithStorage() throws Exception {
    // Reset first: a camera, listener or version left by an earlier test in the same JVM would
    // change what this one sees.
    newProcess();
    // With the agreement stored, Screens.launch lands on the home page rather than the guide.
    MMKV.defaultMMKV().encode("IS_AGREE_STATEMENT", true);
    UpdateTesting.online();
    // Mounted storage and the write permission let the download be saved.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHelper.getWritePermission());
    server.start(0);
    // The app takes its update server address from this key, so it is stored before any launch.
    MMKV.defaultMMKV().encode(APIUtils.KEY_UPDATE_SERVER_URL, server.url());
  }

  @After
  public void stopServerAndUnplug() {
    server.stop();
    newProcess();
  }

  /** What a new process starts with: Robolectric keeps the app's singletons from one test to the next. */
  private static void newProcess() {
    StandInUsb.newProcess();
    // snCode must start as null: p3AttachedAndHomePageOpen waits for it to become non-null, and a
    // value left from an earlier test would end that wait at once.
    PublicModuleInfoUtils.getInstance().snCode = null;
    PublicModuleInfoUtils.getInstance().firmwareVersion = null;
    PublicModuleInfoUtils.getInstance().systemConfigParamsVersion = null;
  }

  /** Plugs a P3 stand-in camera in and opens the home page, which sees it connected. */
  private void p3AttachedAndHomePageOpen() throws Exception {
    // The scene is two rows of two cell temperatures.
    camera = new StandInCamera("P3", StandInScene.parse("20 30\n25 35", "scene"));
    StandInUsb.plug(camera);
    home = (HomePageActivity) Screens.launch();
    // the check starts a second after the camera connects; by then the camera has told its versions
    assertTrue(UpdateTesting.idleUntil(() -> PublicModuleInfoUtils.getInstance().getSnCode() != null, 5000));
    // Advances the main looper's clock by that second, so the check has started when this returns.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  private static PopupWindow popup() {
    // Only a popup that is still showing counts, so a dismissed one reads as null while callers
    // poll for the next.
    PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    return popup != null && popup.isShowing() ? popup : null;
  }

  private static String text(PopupWindow popup, int id) {
    // Null when the popup has no view with this id; this tells the offer popup
    // (tvUpdateCheckConfirm) from the result popup (tvNoticeContent).
    TextView view = popup.getContentView().findViewById(id);
    return view == null ? null : view.getText().toString();
  }

  private static boolean offerShown(long timeoutMs) throws InterruptedException {
    return UpdateTesting.idleUntil(() -> popup() != null && text(popup(), R.id.tvUpdateCheckConfirm) != null, timeoutMs);
  }

  /** Keeps every status line that the progress popup (in front now) shows from now on. */
  private static List<String> statusesOfTheProgressPopup() {
    List<String> statuses = new ArrayList<>();
    // Must be called once the progress popup is in front and before it updates, or early status
    // lines are missed.
    TextView status = popup().getContentView().findViewById(R.id.tvUpdateStatus);
    status.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
      @Override public void afterTextChanged(Editable s) { statuses.add(s.toString()); }
    });
    return statuses;
  }

  /** Waits for the result popup; its text. */
  private static String result() throws InterruptedException {
    UpdateTesting.idleUntil(() -> popup() != null && text(popup(), R.id.tvNoticeContent) != null, 15000);
    // A timeout gives null here instead of failing, so the caller's assertEquals shows the
    // expected text.
    return popup() == null ? null : text(popup(), R.id.tvNoticeContent);
  }

  private String downloading(int percent) {
    // Fills the resource's placeholder with the percent in brackets; for example, 42 gives the
    // text with (42%).
    return String.format(home.getString(com.energy.reslibrary.R.string.downloading), "(" + percent + "%)");
  }

  private String updating(int percent) {
    return String.format(home.getString(com.energy.reslibrary.R.string.updating), "(" + percent + "%)");
  }

  @Test
  @Config(qualifiers = "h1000dp") // device detail's rows all on screen
  public void newerFirmwareIsOfferedDownloadedAndInstalledOnTheCamera() throws Exception {
    server.offer("fw_p3", "test", "1.0.2.0", "1.0.0.0", "Faster shutter", "RS300_P3_1.0.2.0.zip",
        StandInFlash.image("P3", StandInFlash.FIRMWARE, "1.0.2.0", 300 * 1024)).downloadSpeed(400 * 1024);
    p3AttachedAndHomePageOpen();

    assertTrue("no version popup", offerShown(5000));
    PopupWindow offer = popup();
    assertEquals(home.getString(com.energy.reslibrary.R.string.update_check_version, "1.0.2.0"),
        text(offer, R.id.tvUpdateCheckVersion));
    assertEquals("Faster shutter", text(offer, R.id.tvUpdateCheckLog));

    offer.getContentView().findViewById(R.id.tvUpdateCheckConfirm).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // keep the camera plugged in: the notice asks before the download starts
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    // Registered after the notice is accepted, while the progress popup is in front.
    List<String> statuses = statusesOfTheProgressPopup();
    assertEquals(home.getString(com.energy.reslibrary.R.string.firmware_update_success), result());
    // More than five downloading lines, matched on the resource text without its (0%), show that
    // progress came in steps.
    assertTrue(statuses.toString(), statuses.stream().filter(t -> t.startsWith(downloading(0).replace("(0%)", ""))).count() > 5);
    assertTrue(statuses.toString(), statuses.contains(downloading(100)));
    // indexOf gives -1 for a missing line, so this fails when updating(100) is absent as well as
    // when it comes first.
    assertTrue(statuses.toString(), statuses.indexOf(updating(100)) > statuses.indexOf(downloading(100)));
    assertEquals("1.0.2.0", camera.firmwareVersion);
    // the camera restarts to run it: it leaves the USB bus and comes back
    assertTrue(UpdateTesting.idleUntil(() -> !camera.isAttached(), 5000) && UpdateTesting.idleUntil(camera::isAttached, 5000));

    // OK goes back to the home page, which meets the camera again and reads its new version
    popup().getContentView().findViewById(R.id.tvNoticeSubmit).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
    home = (HomePageActivity) Screens.follow(next);
    // Waits for the version read from the camera once it is back; a timeout here is caught by the
    // device detail check below.
    UpdateTesting.idleUntil(() -> "1.0.2.0".equals(PublicModuleInfoUtils.getInstance().getFirmwareVersion()), 5000);
    // The connection label is device_connected, then device_separator, then the product name P3.
    String p3 = home.getString(com.dalvitro.p2plus.R.string.device_connected) + home.getString(com.dalvitro.p2plus.R.string.device_separator) + "P3";
    assertEquals(p3, home.viewBinding.stvConnectState.getLeftTextView().getText().toString());
    Activity detail = SettingScreens.tap(((SettingActivity) SettingScreens.tap(home.viewBinding.stvSetting)).binding.stDeviceDetail);
    List<String> texts = Screens.visibleTexts(detail.getWindow().getDecorView());
    assertTrue(texts.toString(), texts.contains(p3) && texts.contains("1.0.2.0"));
    assertFalse("offered again", offerShown(3000));
  }

  @Test
  public void nothingIsOfferedWhenTheServerHasNoNewerVersion() throws Exception {
    // The server's version equals the camera's, so nothing newer is offered.
    server.offer("fw_p3", "test", "1.0.0.0", "1.0.0.0", "Same", "RS300_P3_1.0.0.0.zip",
        StandInFlash.image("P3", StandInFlash.FIRMWARE, "1.0.0.0", 1024));
    p3AttachedAndHomePageOpen();

    // the firmware step asks with the camera's version, then the config step with its own
    assertTrue(UpdateTesting.idleUntil(() -> server.queries().size() == 2, 5000));
    assertTrue(server.queries().get(0), server.queries().get(0).contains("version=1.0.0"));
    assertTrue(server.queries().get(1), server.queries().get(1).contains("tenantAppId=p3_system_config"));
    // With both queries answered, no offer popup and no other popup is showing.
    assertFalse(offerShown(1000));
    assertNull(popup());
  }

  @Test
  public void aDeviceDetailClosedBeforeItsCheckStartsChecksNothing() throws Exception {
    p3AttachedAndHomePageOpen();
    assertTrue(UpdateTesting.idleUntil(() -> server.queries().size() == 2, 5000));
    Activity detail = SettingScreens.tap(((SettingActivity) SettingScreens.tap(home.viewBinding.stvSetting)).binding.stDeviceDetail);
    // back within the second that the device detail waits before its check
    detail.finish();
    // front destroys the finished detail and resumes the settings screen beneath it.
    Screens.front();
    // Two seconds covers the detail's one-second wait, so any check it had scheduled would have
    // run by now.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertFalse(server.queries().toString(), UpdateTesting.idleUntil(() -> server.queries().size() > 2, 2000));
  }

  @Test
  public void newerConfigIsOfferedAndWrittenToTheCamera() throws Exception {
    // The config offer leaves the second version argument empty, unlike the firmware offers.
    server.offer("p3_system_config", "test", "00.00.1.1", "", "New ranges", "encrypt_system_cfg_p300.00.1.1.bin",
        StandInFlash.image("P3", StandInFlash.CONFIG, "1.1", 20 * 1024));
    p3AttachedAndHomePageOpen();

    assertTrue("no version popup", offerShown(5000));
    assertEquals(home.getString(com.energy.reslibrary.R.string.update_check_version, "00.00.1.1"),
        text(popup(), R.id.tvUpdateCheckVersion));
    // Unlike the firmware path, no notice dialog is answered here; the test goes straight to the
    // progress popup.
    popup().getContentView().findViewById(R.id.tvUpdateCheckConfirm).performClick();

    List<String> statuses = statusesOfTheProgressPopup();
    assertEquals(home.getString(com.energy.reslibrary.R.string.firmware_update_success), result());
    assertTrue(statuses.toString(), statuses.contains(downloading(100)));
    assertTrue(statuses.toString(), statuses.indexOf(updating(100)) > statuses.indexOf(downloading(100)));
    // The camera, found again by its device name, reports P3_CFG-1.1 for the 1.1 config image
    // written to it.
    assertEquals("P3_CFG-1.1", StandInCamera.find(camera.deviceName).deviceInfo(
        com.energy.iruvc.utils.CommonParams.DeviceInfoType.DEV_INFO_SYSTEM_CONFIG_VERSION));
  }
}
