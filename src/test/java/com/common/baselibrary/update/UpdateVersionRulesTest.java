package com.common.baselibrary.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.branomex.album.global.LoadViewState;
import com.common.baselibrary.util.APIUtils;
import com.common.rootbaselibrary.callback.CrossModuleFactory;
import com.dalvitro.p2plus.Screens;
import com.dalvitro.p2plus.StandInUsb;
import com.dalvitro.updatelibrary.server.UpdateServer;
import com.tencent.mmkv.MMKV;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The version rules of the update check: which answers of the update server are offered to the user. */
@RunWith(RobolectricTestRunner.class)
public class UpdateVersionRulesTest {

  private final UpdateServer server = new UpdateServer();
  private Activity home;
  private LoadViewState camera = LoadViewState.USB_IR_RS300_P2L;

  @Before
  public void homePageAndServer() throws Exception {
    StandInUsb.newProcess();
    MMKV.defaultMMKV().encode("IS_AGREE_STATEMENT", true);
    home = Screens.launch();
    UpdateTesting.online();
    server.start(0);
    MMKV.defaultMMKV().encode(APIUtils.KEY_UPDATE_SERVER_URL, server.url());
  }

  @After
  public void stopServer() {
    server.stop();
    CrossModuleFactory.setService(null);
    StandInUsb.newProcess();
  }

  /** Asks for an update of this kind with the server offering serverVersion; true when it is offered. */
  private boolean offered(UpdateType type, String tenantAppId, String current, String serverVersion, String lowest)
      throws InterruptedException {
    server.offer(tenantAppId, "test", serverVersion, lowest, "notes", "file_" + serverVersion + ".bin", new byte[16]);
    AtomicReference<Boolean> result = new AtomicReference<>();
    UpdateHelper.getInstance().checkVersion(false, false, type, camera, current,
        new WeakReference<>(home), (updateType, success, info) -> result.set(success));
    UpdateTesting.idleUntil(() -> result.get() != null, 5000);
    assertNotNull("no answer to the check of " + current + " against " + serverVersion, result.get());
    return result.get();
  }

  private boolean firmwareOffered(String current, String serverVersion, String lowest) throws InterruptedException {
    return offered(UpdateType.FIRMWARE, "fw_p3", current, serverVersion, lowest);
  }

  private boolean configOffered(String current, String serverVersion) throws InterruptedException {
    return offered(UpdateType.SYSTEM_CONFIG_PARAMS, "p3_system_config", current, serverVersion, "");
  }

  @Test
  public void firmwareIsOfferedOnlyWhenTheServerHasAHigherFourPartVersion() throws Exception {
    // the camera reports three parts; ".0" is added before comparing
    assertTrue(firmwareOffered("1.0.1", "1.0.1.1", "0.0.0.0"));
    assertFalse(firmwareOffered("1.0.1", "1.0.1.0", "0.0.0.0"));
    assertFalse(firmwareOffered("1.0.2", "1.0.1.9", "0.0.0.0"));
    // parts compare as numbers, not as text
    assertTrue(firmwareOffered("1.0.9", "1.0.10.0", "0.0.0.0"));
    // a server version of fewer than four parts is never offered
    assertFalse(firmwareOffered("1.0.1", "1.0.2", "0.0.0.0"));
    // the factory-calibration mark _FC is not part of the version
    assertTrue(firmwareOffered("1.0.1_FC", "1.0.2.0", "0.0.0.0"));
  }

  @Test
  public void firmwareIsNotOfferedToACameraBelowTheLowestAllowedVersion() throws Exception {
    assertFalse(firmwareOffered("1.0.1", "1.0.3.0", "1.0.2.0"));
    assertTrue(firmwareOffered("1.0.2", "1.0.3.0", "1.0.2.0"));
    assertFalse(firmwareOffered("1.0.1", "1.0.3.0", ""));
  }

  @Test
  public void configIsOfferedWhenNewerOrWhenTheSameVersionWasNotWrittenYet() throws Exception {
    assertTrue(configOffered("00.00.1.5", "00.00.1.6"));
    assertFalse(configOffered("00.00.1.5", "00.00.1.4"));
    // same version: offered only while the camera's config data is not from this file
    assertFalse(configOffered("00.00.1.5", "00.00.1.5"));
    CrossModuleFactory.setService(() -> false);
    assertTrue(configOffered("00.00.1.5", "00.00.1.5"));
  }

  @Test
  public void stepsWithNoUpdateChannelAskTheServerNothingEvenAfterTheFirmwareStep() throws Exception {
    assertFalse(offered(UpdateType.APP, "", "1.0.0", "9.9.9.9", "0.0.0.0"));
    assertEquals(0, server.queries().size());
    assertTrue(firmwareOffered("1.0.1", "1.0.2.0", "0.0.0.0"));
    // neither OTA nor the dual-light camera's config has a channel: the firmware step's is not asked again
    assertFalse(offered(UpdateType.OTA, "", "1.0.1", "9.9.9.9", "0.0.0.0"));
    camera = LoadViewState.USB_IR_DUAL_P4;
    assertFalse(configOffered("00.00.1.5", "00.00.1.6"));
    assertEquals(1, server.queries().size());
  }
}
