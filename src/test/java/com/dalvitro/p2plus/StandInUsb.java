package com.dalvitro.p2plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import com.common.baselibrary.base.BaseApplication;
import com.common.baselibrary.global.Constant;
import com.dalvitro.p2plus.home.HomeActivity;
import com.dalvitro.p2plus.home.HomePageActivity;
import com.dalvitro.previewmodule.UsbIRFragment;
import com.dalvitro.previewmodule.base.SingletonHelper;
import com.dalvitro.previewmodule.dual.DualFusionCameraPreviewManager;
import com.dalvitro.previewmodule.dual.RxjavaUtil;
import com.dalvitro.previewmodule.rs300.CameraPreviewManager;
import com.dalvitro.previewmodule.rs300.Rs300USBMonitorManager;
import com.energy.iruvc.standin.StandInCamera;
import com.jeremyliao.liveeventbus.core.LiveEventBusCore;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.RuntimeEnvironment;

/** The host's side of the stand-in camera (stubs/com/energy/iruvc/standin): plugs it into Robolectric's USB bus
 *  (ShadowUsbManager, with the app's permission for it, and the attach broadcast) and unplugs it (detach
 *  broadcast); a camera restarting after a firmware update leaves and comes back through it. Shared by the tests
 *  and the start command. */
public final class StandInUsb {
  private static final Map<StandInCamera, UsbDevice> PLUGGED = new ConcurrentHashMap<>();

  private StandInUsb() {}

  /** Plugs in the camera that the setting (camera.model / CAMERA_MODEL, camera.scene / CAMERA_SCENE) names;
   *  null, and nothing plugged, when the setting names none. */
  public static StandInCamera plugFromSetting() throws IOException {
    StandInCamera camera = StandInCamera.fromSetting();
    if (camera != null) plug(camera);
    return camera;
  }

  public static void plug(StandInCamera camera) {
    StandInCamera.bus = BUS;
    BUS.plug(camera);
    shadowOf(Looper.getMainLooper()).idle();
  }

  public static void unplug(StandInCamera camera) {
    BUS.unplug(camera);
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The bus itself, which the camera also uses when it restarts, from a thread of its own (the broadcasts reach
   *  the app on the main looper). */
  private static final StandInCamera.Bus BUS = new StandInCamera.Bus() {
    @Override
    public void plug(StandInCamera camera) {
      Application app = RuntimeEnvironment.getApplication();
      camera.attach();
      UsbDevice device = camera.usbDevice();
      PLUGGED.put(camera, device);
      shadowOf(app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(device, true);
      app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
    }

    @Override
    public void unplug(StandInCamera camera) {
      Application app = RuntimeEnvironment.getApplication();
      UsbDevice device = PLUGGED.remove(camera);
      camera.detach();
      if (device == null) return;
      shadowOf(app.getSystemService(UsbManager.class)).removeUsbDevice(device);
      app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
    }
  };

  /** What a new process starts with: no camera plugged, the app's USB monitor and preview idle. Robolectric
   *  keeps the app's static singletons from one test to the next in the same JVM. */
  public static void newProcess() {
    for (StandInCamera camera : PLUGGED.keySet()) camera.detach();
    PLUGGED.clear();
    Rs300USBMonitorManager usb = SingletonHelper.getInstance(Rs300USBMonitorManager.class);
    usb.registered = false;
    usb.currentDevice = null;
    usb.connection = null;
    usb.setOnUSBConnectListener(null);
    CameraPreviewManager.getInstance().setOnFrameListener(null);
    CameraPreviewManager.getInstance().destroyPreview();
    RxjavaUtil.getInstance().stopTimer();
    RxjavaUtil.getInstance().stopTimerForHeartPacket();
    DualFusionCameraPreviewManager.getInstance().setOnFusionFrameListener(null);
    DualFusionCameraPreviewManager.getInstance().setDualStartCallback(null);
    DualFusionCameraPreviewManager.getInstance().destroyPreview();
    forgetEventObservers();
    Constant.CURRENT_PRODUCT_NAME = null;
  }

  /** The event bus is a static of the app, kept from one test to the next: the screens of earlier tests (never
   *  destroyed by Robolectric) would still get its events, as no screen of a new process does. */
  private static void forgetEventObservers() {
    try {
      Field bus = LiveEventBusCore.class.getDeclaredField("bus");
      bus.setAccessible(true);
      ((Map<?, ?>) bus.get(LiveEventBusCore.get())).clear();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  /** A class rule: the app's services (the USB monitor, the preview's services) bind as on a device, not as
   *  Robolectric's empty binding. */
  public static TestRule realServices() {
    return new ExternalResource() {
      @Override
      protected void before() {
        System.setProperty("robolectric.bindRealServices", "true");
      }

      @Override
      protected void after() {
        System.clearProperty("robolectric.bindRealServices");
      }
    };
  }

  /** A scene file for the stand-in camera (rows of cell temperatures). */
  public static File sceneFile(String scene) throws IOException {
    File file = File.createTempFile("scene", ".txt");
    Files.write(file.toPath(), scene.getBytes(StandardCharsets.UTF_8));
    return file;
  }

  /** With the stand-in camera plugged, from the home page: Start, the preview's first frame, the shutter;
   *  the path of the thermal photo the preview wrote. */
  public static String takePhoto(HomePageActivity home) throws Exception {
    Looper main = Looper.getMainLooper();
    shadowOf(main).idleFor(Duration.ofMillis(1300));
    home.viewBinding.btnStart.performClick();
    shadowOf(main).idleFor(Duration.ofMillis(300));
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    Screens.follow(next);
    UsbIRFragment preview = (UsbIRFragment) BaseApplication.getInstance().getCurrentFragment();
    for (int i = 0; i < 200 && !preview.binding.temperatureView.hasFrame(); i++) {
      Thread.sleep(20);
      shadowOf(main).idle();
    }
    assertTrue("no frame", preview.binding.temperatureView.hasFrame());
    preview.binding.ivCapture.performClick();
    shadowOf(main).idle();
    assertNotNull(preview.lastSavedPath);
    return preview.lastSavedPath;
  }
}
