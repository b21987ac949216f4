package com.dalvitro.previewmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import com.common.baselibrary.base.BaseApplication;
import com.dalvitro.p2plus.R;
import com.dalvitro.p2plus.Screens;
import com.dalvitro.p2plus.StandInUsb;
import com.dalvitro.p2plus.home.HomeActivity;
import com.dalvitro.p2plus.home.HomePageActivity;
import com.dalvitro.ijpeglibrary.util.TempMeasure0210;
import com.dalvitro.previewmodule.rs300.FakeColorFragment;
import com.dalvitro.previewmodule.rs300.ProTemperatureMeasureFragment;
import com.energy.commonlibrary.util.PseudocolorType;
import com.energy.iruvc.standin.StandInCamera;
import com.energy.irutilslibrary.LibIRProcess;
import com.tencent.mmkv.MMKV;
import java.io.File;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stand-in camera from attach to the live preview: the home page shows it connected, Start opens the
 *  preview with the scene's temperatures and palette, a palette change recolours it, a detach disconnects. */
@RunWith(RobolectricTestRunner.class)
public class UsbIRFragmentTest {

  /** 4 x 3 cells; hottest 45.5 (second row), coldest -10.0 (last cell), a warm 30.0 cell in the middle. */
  private static final String SCENE = "# test scene\n20 21 22 23\n24 45.5 30 27\n28 29 30 -10\n";

  /**
   * Written from SCENE before each test and deleted after it.
   */
  private File sceneFile;

  /**
   * A class rule wraps the whole class once, not each test.
   */
  @ClassRule
  public static final TestRule REAL_SERVICES = StandInUsb.realServices();

  @Before
  public void agreedWithCameraPermission() throws Exception {
    StandInUsb.newProcess();
    // Stored in MMKV before any screen is launched, so every test starts past the statement.
    MMKV.defaultMMKV().encode("IS_AGREE_STATEMENT", true);
    // Granted through the shadow application, so no permission request is shown.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    sceneFile = StandInUsb.sceneFile(SCENE);
  }

  @After
  public void unplugged() {
    // Clearing the properties afterwards keeps the next test's plugFromSetting from seeing this
    // model or scene.
    StandInUsb.newProcess();
    System.clearProperty(StandInCamera.SETTING_MODEL);
    System.clearProperty(StandInCamera.SETTING_SCENE);
    sceneFile.delete();
  }

  private StandInCamera plugP2() throws Exception {
    // plugFromSetting reads the model and scene from these properties, so both must be set before
    // it runs.
    System.setProperty(StandInCamera.SETTING_MODEL, "P2");
    System.setProperty(StandInCamera.SETTING_SCENE, sceneFile.getPath());
    return StandInUsb.plugFromSetting();
  }

  /**
   * Moves the main looper's clock forward by ms and runs every task that falls due on the way.
   */
  private static void idle(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  private static List<String> texts(android.app.Activity activity) {
    return Screens.visibleTexts(activity.getWindow().getDecorView());
  }

  private static String connectState(HomePageActivity home) {
    return home.viewBinding.stvConnectState.getLeftTextView().getText().toString();
  }

  /** Home page (connected) -> Start -> the preview, once frames are shown. */
  private UsbIRFragment startPreview(HomePageActivity home) throws Exception {
    // The 300 ms idle lets the click's work start the next activity, which must be HomeActivity.
    home.viewBinding.btnStart.performClick();
    idle(300);
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    Screens.follow(next);
    // Frames arrive off the main thread, so the loop below sleeps in real time (at most 100 × 50
    // ms) and idles the looper to run the posted UI updates. It returns even if the max text stays
    // empty, and the caller's assertions then fail.
    UsbIRFragment fragment = (UsbIRFragment) BaseApplication.getInstance().getCurrentFragment();
    for (int i = 0; i < 100 && fragment.binding.tvMaxTemp.getText().length() == 0; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return fragment;
  }

  private static int pixel(UsbIRFragment fragment, int sensorX, int sensorY) {
    // Indexed in sensor coordinates, so the shown bitmap has the sensor's size.
    Bitmap bitmap = ((BitmapDrawable) fragment.binding.cameraView.getDrawable()).getBitmap();
    return bitmap.getPixel(sensorX, sensorY);
  }

  @Test
  public void withNoCameraTheHomePageSaysNoneIsConnected() throws Exception {
    HomePageActivity home = (HomePageActivity) Screens.launch();
    idle(1300);
    // With nothing plugged, the connect prompt is among the visible texts and Start is hidden.
    assertTrue(texts(home).contains(home.getString(R.string.connect_camera_module)));
    assertEquals(View.GONE, home.viewBinding.btnStart.getVisibility());
  }

  @Test
  public void attachedCameraIsConnectedAndStartShowsTheSceneInThePalette() throws Exception {
    plugP2();
    HomePageActivity home = (HomePageActivity) Screens.launch();
    idle(1300);
    // The state reads connected, then the separator, then the model name "P2".
    assertTrue(connectState(home).startsWith(home.getString(R.string.device_connected) + home.getString(R.string.device_separator) + "P2"));
    assertEquals(View.VISIBLE, home.viewBinding.btnStart.getVisibility());

    UsbIRFragment fragment = startPreview(home);
    assertEquals(View.GONE, fragment.binding.coverView.getVisibility());
    assertEquals("Max 45.5\u00B0C", fragment.binding.tvMaxTemp.getText().toString());
    assertEquals("Min -10.0\u00B0C", fragment.binding.tvMinTemp.getText().toString());
    assertEquals("45.5\u00B0C", fragment.binding.biaochiView.tvMax.getText().toString());
    // The 256x192 sensor sees the 4x3 cells as 64x64 blocks: white hot, the hottest block white, the coldest black.
    assertEquals(0xFFFFFFFF, pixel(fragment, 64 + 10, 64 + 10));
    // The -10.0 cell is in column 3, row 2, so its block starts at x 192, y 128.
    assertEquals(0xFF000000, pixel(fragment, 192 + 10, 128 + 10));
    // The 30.0 cell (column 2, row 1); its low byte is its grey level in white hot.
    int grey = pixel(fragment, 128 + 10, 64 + 10) & 0xFF;

    fragment.binding.tvPalette.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    FakeColorFragment palettes = (FakeColorFragment) fragment.getChildFragmentManager().findFragmentByTag(UsbIRFragment.TAG_FAKE_COLOR);
    // Item 2 selects YP0300, as the MMKV check below confirms.
    palettes.pickView.getItemView(2).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(PseudocolorType.YP0300.getValue(), MMKV.defaultMMKV().decodeString("CURRENT_PSEUDO_COLOR_MODE", ""));
    int iron = pixel(fragment, 128 + 10, 64 + 10);
    // The new palette maps the same grey level through its table, so the pixel equals that table
    // entry at index grey.
    assertEquals(LibIRProcess.getPseudocolorTable(PseudocolorType.YP0300)[grey], iron);
    // Unequal to the grey pixel, so the colour really changed.
    assertNotEquals(0xFF000000 | grey * 0x010101, iron);

    // Measure -> Rectangle, then a drag over the 45.5 cell and the 30.0 cell beside it.
    fragment.binding.tvMeasure.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ProTemperatureMeasureFragment tools = (ProTemperatureMeasureFragment) fragment.getChildFragmentManager().findFragmentByTag(UsbIRFragment.TAG_PRO);
    tools.tvRect.performClick();
    TemperatureView view = fragment.binding.temperatureView;
    // Sensor coordinates scale to view pixels. (72,72) falls in the 45.5 block, columns 64–127 and
    // rows 64–127, and (170,110) falls in the 30.0 block, columns 128–191, so the rectangle spans
    // just those two cells.
    float sx = view.getWidth() / 256f;
    float sy = view.getHeight() / 192f;
    drag(view, 72 * sx, 72 * sy, 170 * sx, 110 * sy);
    // The drag created the first measurement, labelled R1.
    TempMeasure0210 rect = view.getTemp_measure_list().get(0);
    assertEquals("R1", rect.getLabel());
    assertEquals(45.5f, rect.getMax_temp(), 0.01f);
    assertEquals(30.0f, rect.getMin_temp(), 0.01f);
  }

  /**
   * A single MOVE between DOWN and UP, with event times 0, 10 and 20 ms.
   */
  private static void drag(View view, float x1, float y1, float x2, float y2) {
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x2, y2, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x2, y2, 0));
  }

  @Test
  public void detachEndsThePreviewAndTheHomePageIsDisconnected() throws Exception {
    StandInCamera camera = plugP2();
    HomePageActivity home = (HomePageActivity) Screens.launch();
    idle(1300);
    UsbIRFragment fragment = startPreview(home);
    assertTrue(fragment.binding.temperatureView.hasFrame());

    StandInUsb.unplug(camera);
    // Two connect-check periods plus 100 ms, so at least one check runs after the unplug.
    idle(2 * UsbIRFragment.CONNECT_CHECK_MS + 100);
    assertEquals(View.VISIBLE, fragment.binding.coverView.getVisibility());
    assertEquals(home.getString(R.string.preview_disconnected), fragment.binding.coverView.getText().toString());
    // The command object is cleared once the camera is gone.
    assertFalse(BaseApplication.getInstance().ircmd != null);

    // Back finishes the preview, and the home page again shows no camera.
    fragment.requireActivity().onBackPressed();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(fragment.requireActivity().isFinishing());
    assertEquals(home.getString(R.string.connect_camera_module), connectState(home));
    assertEquals(View.GONE, home.viewBinding.btnStart.getVisibility());
  }
}
