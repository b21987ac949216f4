/*
 * Runs the live preview on the P2 model fed from a 2 x 2 scene file: the home page, Start, then
 * the UsbIRFragment, waiting until it has a frame and its command service is ready. It then checks
 * that the manual shutter button is disabled while the shutter runs and is enabled again after one
 * second of main-looper time. It also checks that picking low gain in the gain popup updates the
 * fragment, then the camera's command object, then the gain label.
 */
package com.dalvitro.previewmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import com.common.baselibrary.base.BaseApplication;
import com.common.baselibrary.widget.GainSwitchAttachPopup;
import com.dalvitro.p2plus.Screens;
import com.dalvitro.p2plus.StandInUsb;
import com.dalvitro.p2plus.home.HomePageActivity;
import com.dalvitro.previewmodule.rs300.CameraPreviewManager;
import com.energy.iruvc.standin.StandInCamera;
import com.energy.iruvc.utils.CommonParams;
import com.tencent.mmkv.MMKV;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The live preview's shutter and gain buttons (UsbIRClickListener) on the stand-in P2. */
@RunWith(RobolectricTestRunner.class)
public class UsbIRClickListenerTest {

  @ClassRule
  public static final TestRule REAL_SERVICES = StandInUsb.realServices();

  private File sceneFile;

  @After
  public void unplugged() {
    StandInUsb.newProcess();
    System.clearProperty(StandInCamera.SETTING_MODEL);
    System.clearProperty(StandInCamera.SETTING_SCENE);
    sceneFile.delete();
  }

  private static void await(BooleanSupplier condition) throws InterruptedException {
    // Sleeps before each idle so background camera threads get real time to post their results;
    // 200 rounds of 20 ms cap the wait at about four seconds.
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue("timed out", condition.getAsBoolean());
  }

  @Test
  public void theShutterRestsASecondAndTheGainPopupSwitchesTheCameraGain() throws Exception {
    StandInUsb.newProcess();
    MMKV.defaultMMKV().encode("IS_AGREE_STATEMENT", true);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    sceneFile = StandInUsb.sceneFile("20 21\n30 40\n");
    System.setProperty(StandInCamera.SETTING_MODEL, "P2");
    System.setProperty(StandInCamera.SETTING_SCENE, sceneFile.getPath());
    StandInUsb.plugFromSetting();
    HomePageActivity home = (HomePageActivity) Screens.launch();
    // 1.3 seconds of main-looper time let the home page's posted and delayed work run before Start
    // is clicked.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
    home.viewBinding.btnStart.performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    // Start is expected to have started the preview activity; Screens.follow opens it, and the
    // fragment is then taken from the application's current-fragment record.
    Screens.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    UsbIRFragment preview = (UsbIRFragment) BaseApplication.getInstance().getCurrentFragment();
    // The checks below need a live frame and the command service's completion flag before they
    // click.
    await(() -> preview.binding.temperatureView.hasFrame() && preview.isCMDDataServiceComplete);

    // manual shutter: run off the main thread, the button rests until message 3004 a second later
    preview.binding.ivManFFC.performClick();
    // The disabled state is polled instead of read at once, since the click's effect arrives
    // through other threads and the looper.
    await(() -> !preview.binding.ivManFFC.isEnabled());
    // Exactly one second of looper time must be enough to enable the button again.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    assertTrue(preview.binding.ivManFFC.isEnabled());

    // gain: the popup below the switch, low gain chosen, sent to the camera once the last gain settled
    Thread.sleep(350);
    preview.binding.llStateSwitch.performClick();
    // The popup and the chosen status are read through UsbIRFragment's static accessors.
    GainSwitchAttachPopup popup = (GainSwitchAttachPopup) UsbIRFragment.getGainSwitchPopup(preview);
    assertTrue(popup.isShow());
    // Choosing an item closes the popup and records low gain in the fragment at once; the camera
    // side follows later, hence the await below.
    popup.tvLowGain.performClick();
    assertFalse(popup.isShow());
    assertEquals(CommonParams.GainStatus.LOW_GAIN, UsbIRFragment.getGainStatus(preview));
    await(() -> CameraPreviewManager.getInstance().getIrcmd().getGainStatus() == CommonParams.GainStatus.LOW_GAIN);
    // the next frames show it
    await(() -> preview.getString(R.string.low_gain).equals(preview.binding.tvGainState.getText().toString()));
  }
}
