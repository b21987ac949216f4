package com.dalvitro.previewmodule.dual;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import com.common.baselibrary.base.BaseApplication;
import com.dalvitro.ijpeglibrary.IJpegUtils;
import com.dalvitro.p2plus.R;
import com.dalvitro.p2plus.Screens;
import com.dalvitro.p2plus.StandInUsb;
import com.dalvitro.p2plus.home.HomeActivity;
import com.dalvitro.p2plus.home.HomePageActivity;
import com.dalvitro.previewmodule.base.RealtimeStatusHolder;
import com.energy.ac020library.bean.DualCommonParams;
import com.energy.commonlibrary.encoder.StandInVideo;
import com.energy.commonlibrary.util.PseudocolorType;
import com.energy.irutilslibrary.LibIRProcess;
import com.energy.iruvc.standin.StandInCamera;
import com.energy.iruvc.standin.StandInVisible;
import com.tencent.mmkv.MMKV;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The dual-light camera from attach to the fused live preview: Start shows DualFragment, each fusion mode
 *  changes the picture as its rule says, the camera's housekeeping (device information, palettes, calibration
 *  copy, heartbeat, VTemp) runs, a photo saves the capture buffer's parts and a recording writes the fused frames. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DualFragmentTest {

  /** 4 x 3 cells: hottest 45.5 (second row, second cell), coldest -10.0 (last cell). */
  private static final String SCENE = "20 21 22 23\n24 45.5 30 27\n28 29 30 -10\n";
  /** The visible camera's view of the same cells, one colour each. */
  private static final int[] CELL_COLOURS = {
      0xFF204080, 0xFF208040, 0xFF802040, 0xFF404040,
      0xFFC08020, 0xFF2080C0, 0xFFE0E020, 0xFF20E0E0,
      0xFF8020C0, 0xFFC02080, 0xFF80C020, 0xFFF0F0F0};

  private File sceneFile;
  private File visibleFile;
  private StandInCamera camera;

  @ClassRule
  public static final TestRule REAL_SERVICES = StandInUsb.realServices();

  @Before
  public void dualCameraPlugged() throws Exception {
    StandInUsb.newProcess();
    MMKV.defaultMMKV().encode("IS_AGREE_STATEMENT", true);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.RECORD_AUDIO);
    sceneFile = StandInUsb.sceneFile(SCENE);
    visibleFile = File.createTempFile("visible", ".png");
    BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
    for (int y = 0; y < 300; y++) {
      for (int x = 0; x < 400; x++) image.setRGB(x, y, CELL_COLOURS[(y / 100) * 4 + x / 100]);
    }
    ImageIO.write(image, "png", visibleFile);
    System.setProperty(StandInCamera.SETTING_MODEL, "P4");
    System.setProperty(StandInCamera.SETTING_SCENE, sceneFile.getPath());
    System.setProperty(StandInCamera.SETTING_VISIBLE, visibleFile.getPath());
    camera = StandInUsb.plugFromSetting();
  }

  @After
  public void unplugged() {
    RxjavaUtil.getInstance().stopTimer();
    RxjavaUtil.getInstance().stopTimerForHeartPacket();
    DualFusionCameraPreviewManager.getInstance().setOnFusionFrameListener(null);
    DualFusionCameraPreviewManager.getInstance().destroyPreview();
    StandInUsb.newProcess();
    System.clearProperty(StandInCamera.SETTING_MODEL);
    System.clearProperty(StandInCamera.SETTING_SCENE);
    System.clearProperty(StandInCamera.SETTING_VISIBLE);
    sceneFile.delete();
    visibleFile.delete();
  }

  private static void idle(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      Thread.sleep(40);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(what, condition.getAsBoolean());
  }

  /** Home page (connected) -> Start -> the dual-light preview, once fused frames are shown. */
  private DualFragment startPreview() throws Exception {
    HomePageActivity home = (HomePageActivity) Screens.launch();
    idle(1300);
    assertTrue(home.viewBinding.stvConnectState.getLeftTextView().getText().toString()
        .endsWith(home.getString(R.string.product_p4_upper)));
    home.viewBinding.btnStart.performClick();
    idle(300);
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    FragmentActivity host = (FragmentActivity) Screens.follow(next);
    DualFragment fragment = (DualFragment) host.getSupportFragmentManager().findFragmentByTag("/usbir/DualFragment");
    assertNotNull(fragment);
    waitFor("the first fused frame", () -> fragment.binding.tvMaxTemp.getText().length() > 0
        && fragment.binding.cameraView.getDrawable() instanceof BitmapDrawable);
    return fragment;
  }

  private static Bitmap picture(DualFragment fragment) {
    return ((BitmapDrawable) fragment.binding.cameraView.getDrawable()).getBitmap();
  }

  /** The pixel of the fused picture once the next frames have been rendered with the settings now in force. */
  private static int pixelAfterFrames(DualFragment fragment, int x, int y) throws InterruptedException {
    long frames = DualFusionCameraPreviewManager.getInstance().getFrameCount();
    waitFor("new frames", () -> DualFusionCameraPreviewManager.getInstance().getFrameCount() >= frames + 3);
    idle(50);
    return picture(fragment).getPixel(x, y);
  }

  /** Centre of a cell (column, row) of the scene on the 512 x 384 fused picture. */
  private static int cx(int column) { return column * 128 + 64; }
  private static int cy(int row) { return row * 128 + 64; }

  @Test
  public void startShowsTheFusedPictureAndEachModeChangesItAsNamed() throws Exception {
    DualFragment fragment = startPreview();
    assertEquals(256, fragment.sensorWidth);
    assertEquals(384, fragment.sensorHeight);
    assertEquals(View.GONE, fragment.binding.coverView.getVisibility());
    assertEquals(512, picture(fragment).getWidth());
    assertEquals(384, picture(fragment).getHeight());
    assertEquals("Max 45.5\u00B0C", fragment.binding.tvMaxTemp.getText().toString());
    assertEquals("Min -10.0\u00B0C", fragment.binding.tvMinTemp.getText().toString());

    fragment.tvFusion.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    DualMixModeFragment panel = (DualMixModeFragment) fragment.getChildFragmentManager().findFragmentByTag(DualFragment.TAG_MIX);
    View panelView = panel.getView();
    int[] white = LibIRProcess.getPseudocolorTable(PseudocolorType.YP0100);

    // Visible only: the hot cell shows the visible camera's colour of that cell.
    panelView.findViewById(R.id.ivFusionRgb).performClick();
    assertEquals("SINGLE_VL", MMKV.defaultMMKV().decodeString("mix_mode", ""));
    int visibleHot = pixelAfterFrames(fragment, cx(1), cy(1));
    assertEquals(CELL_COLOURS[5], visibleHot);

    // Thermal only: white hot, the hottest cell white, the coldest black.
    panelView.findViewById(R.id.ivFusionIr).performClick();
    assertEquals(white[255], pixelAfterFrames(fragment, cx(1), cy(1)));
    assertEquals(white[0], picture(fragment).getPixel(cx(3), cy(2)));

    // Blend at full strength: half thermal, half visible.
    panelView.findViewById(R.id.ivFusionMix).performClick();
    ((com.energy.commonlibrary.view.rangeseekbar.RangeSeekBar) panelView.findViewById(R.id.rsFusionStrength)).setProgress(100);
    assertEquals(3.1f, MMKV.defaultMMKV().decodeFloat("MIX_FUSION_STRENGTH", 0f), 0.001f);
    assertEquals(DualFusionCameraPreviewManager.blend(white[255], CELL_COLOURS[5], 0.5f), pixelAfterFrames(fragment, cx(1), cy(1)));

    // Picture in picture: the visible image in the middle, the thermal image around it.
    panelView.findViewById(R.id.ivFusionPip).performClick();
    assertEquals(CELL_COLOURS[5], pixelAfterFrames(fragment, cx(1), cy(1)));
    assertEquals(white[0], picture(fragment).getPixel(cx(3), cy(2)));

    // Edges: inside a cell the thermal colour, on the visible image's cell border a lighter one.
    panelView.findViewById(R.id.ivFusionSpo).performClick();
    int inside = pixelAfterFrames(fragment, cx(3), cy(2));
    assertEquals(white[0], inside);
    int border = picture(fragment).getPixel(3 * 128, cy(2));
    assertTrue("edge drawn over the cold cell: " + Integer.toHexString(border),
        DualFusionCameraPreviewManager.luminance(border) > DualFusionCameraPreviewManager.luminance(inside) + 20);
    assertEquals(DualCommonParams.DualMixMode.MODE_SPO, DualFusionCameraPreviewManager.getInstance().getFusionMode());

    // Isotherm on: the hottest cell (in the upper quarter of the range) is painted.
    panelView.findViewById(R.id.ivFusionIr).performClick();
    fragment.tvIsotherm.performClick();
    assertEquals(DualFusionCameraPreviewManager.ISOTHERM_COLOR, pixelAfterFrames(fragment, cx(1), cy(1)));
    assertEquals(white[0], picture(fragment).getPixel(cx(3), cy(2)));
    fragment.tvIsotherm.performClick();

    // getFusionData gives the picture shown, as RGBA bytes.
    byte[] rgba = new byte[512 * 384 * 4];
    int shown = pixelAfterFrames(fragment, cx(1), cy(1));
    assertTrue(DualFusionCameraPreviewManager.getInstance().getFusionData(rgba));
    assertEquals(shown, DualFusionCameraPreviewManager.toArgb(rgba, (cy(1) * 512 + cx(1)) * 4, 1)[0]);

    // The edit screen's panel keeps its mode under IJ_MIX_MODE; its distance slider sets the parallax distance.
    MMKV.defaultMMKV().encode("IJ_MIX_MODE", "SINGLE_IR");
    DualMixModeFragment edit = DualMixModeFragment.newInstance(true);
    fragment.getChildFragmentManager().beginTransaction().add(R.id.panelContainer, edit, "edit").commitNow();
    assertEquals(View.VISIBLE, edit.getView().findViewById(R.id.clFusionDistance).getVisibility());
    ((com.energy.commonlibrary.view.rangeseekbar.RangeSeekBar) edit.getView().findViewById(R.id.rsFusionDistance)).setProgress(8);
    assertEquals(8f, MMKV.defaultMMKV().decodeFloat("FUSION_DISTANCE", 0f), 0.001f);
    assertEquals(DualCommonUtils.mixDistanceFormula(8), DualFusionCameraPreviewManager.getInstance().getMixDistance(), 0.0001f);
    assertEquals("0.2m", ((android.widget.TextView) edit.getView().findViewById(R.id.tvFusionDistanceProgress)).getText().toString());
    edit.getView().findViewById(R.id.ivFusionPip).performClick();
    assertEquals("MODE_VL_IN_IR", MMKV.defaultMMKV().decodeString("IJ_MIX_MODE", ""));
    assertEquals("SINGLE_IR", MMKV.defaultMMKV().decodeString("mix_mode", ""));
    fragment.getChildFragmentManager().beginTransaction().remove(edit).commitNow();

    // Auto-align finds the parallax of the stand-in's subject (1.6 m: 7.5 thermal pixels).
    panelView.findViewById(R.id.roundAutoCalibration).performClick();
    assertTrue(DualFusionCameraPreviewManager.getInstance().isAutoAlignEnable());
    float expected = StandInVisible.shiftPixels() * 256f / StandInVisible.WIDTH;
    assertEquals(expected, DualFusionCameraPreviewManager.getInstance().getAutoAlignShift(), 0.51f);
  }

  @Test
  public void housekeepingReadsTheDeviceAndCopiesItsCalibration() throws Exception {
    DualFragment fragment = startPreview();
    fragment.tvDeviceInfo.performClick();
    waitFor("the device information", () -> fragment.deviceInfoText != null);
    assertTrue(fragment.deviceInfoText, fragment.deviceInfoText.contains("SN :" + camera.serialNumber));
    assertTrue(fragment.deviceInfoText, fragment.deviceInfoText.contains("FirmwareVersion :" + camera.firmwareVersion));
    assertTrue(fragment.deviceInfoText, fragment.deviceInfoText.contains("VendorId :1A2B"));
    assertEquals(16, fragment.deviceInfoText.split("\n").length);
    assertTrue(fragment.deviceInfoDialog.isShowing());

    // The calibration file is copied once for this serial.
    File copy = DualFragment.fusionDataFile();
    waitFor("the calibration copy", () -> camera.serialNumber.equals(MMKV.defaultMMKV().decodeString("DUAL_PN_CODE", "")));
    assertArrayEquals(camera.fusionCalibrationData(), Files.readAllBytes(copy.toPath()));

    // The palettes of the camera; choosing one switches the camera and colours the picture.
    fragment.binding.tvPalette.performClick();
    waitFor("the palette list", () -> fragment.paletteDialog != null);
    assertEquals(StandInCamera.DUAL_PALETTE_NAMES.length, fragment.paletteDialog.getListView().getAdapter().getCount());
    fragment.paletteDialog.getListView().performItemClick(null, 2, 2);
    waitFor("the camera's palette", () -> camera.getPaletteIndex() == 2);
    assertEquals(PseudocolorType.YP0300.getValue(), MMKV.defaultMMKV().decodeString("CURRENT_PSEUDO_COLOR_MODE_FOR_DUAL", ""));

    // The shutter runs on the camera; the heartbeat and the VTemp poll run while it is open.
    int shutters = camera.getShutterCount();
    fragment.binding.ivManFFC.performClick();
    waitFor("the shutter", () -> camera.getShutterCount() == shutters + 1);
    waitFor("heartbeats", () -> camera.getHeartbeats() >= 2);
    waitFor("VTemp", () -> RealtimeStatusHolder.vTemp >= 2500);

    // Unplugged: the preview ends and the heartbeat stops.
    StandInUsb.unplug(camera);
    idle(100);
    assertEquals(fragment.getString(R.string.preview_disconnected), fragment.binding.coverView.getText().toString());
    assertTrue(RxjavaUtil.getInstance().disposableForHeartPacket == null);
  }

  @Test
  public void aPhotoSavesTheCaptureBufferPartsAndARecordingTheFusedFrames() throws Exception {
    DualFragment fragment = startPreview();
    byte[] buffer = DualFusionCameraPreviewManager.getInstance().captureBuffer();
    int mix = 512 * 384 * 4;
    int plane = 256 * 192 * 2 * 2 * 2;
    assertEquals(mix + 2 * plane + 4915200, buffer.length);

    fragment.lastSavedPath = null;
    fragment.dealTakePhotoWithPermission();
    waitFor("the photo", () -> fragment.lastSavedPath != null);
    byte[] image = new byte[plane];
    byte[] temperature = new byte[plane];
    byte[] visible = new byte[4915200];
    com.dalvitro.ijpeglibrary.IJpegBean0210 header = IJpegUtils.unPackIJpeg(image, temperature, visible, fragment.lastSavedPath, new byte[5]);
    assertTrue(com.common.baselibrary.util.MyIJpegUtils.isP2lDIjpeg(header));
    assertEquals(512, header.getImage_width());
    assertEquals(1280, header.getVl_width());
    assertEquals(960, header.getVl_height());
    assertEquals(MMKV.defaultMMKV().decodeString("mix_mode", "MODE_MIX"), header.getMix_mode());
    // The scene is still, so every frame's planes are the same: the file holds the buffer's parts in order.
    assertArrayEquals(Arrays.copyOfRange(buffer, mix, mix + plane), image);
    assertArrayEquals(Arrays.copyOfRange(buffer, mix + plane, mix + 2 * plane), temperature);
    assertArrayEquals(Arrays.copyOfRange(buffer, mix + 2 * plane, buffer.length), visible);
    assertArrayEquals(camera.getVisible().frame(), visible);
    // The hottest cell's temperature reads back from the upscaled plane: 45.5 C.
    assertEquals(45.5f, DualFusionCameraPreviewManager.celsius(temperature, cy(1) * 512 + cx(1)), 0.02f);
    BufferedImage photo = ImageIO.read(new File(fragment.lastSavedPath));
    assertEquals(512, photo.getWidth());
    assertEquals(384, photo.getHeight());

    fragment.lastSavedPath = null;
    long start = android.os.SystemClock.elapsedRealtime();
    fragment.startRecord();
    assertTrue(MediaRecordManager.getInstance().isRecording());
    Thread.sleep(1300);
    idle(1300);
    // the shown time is the time since the start as of the last one-second tick (Thread.sleep may move
    // Robolectric's clock too, so the tick can be one second behind the clock)
    long seconds = (android.os.SystemClock.elapsedRealtime() - start) / 1000;
    String shown = fragment.binding.tvRecordTime.getText().toString();
    assertTrue(shown, seconds >= 1 && (shown.equals(String.format(java.util.Locale.US, "00:%02d", seconds))
        || shown.equals(String.format(java.util.Locale.US, "00:%02d", seconds - 1)) && seconds >= 2));
    fragment.binding.ivRecord.performClick();
    assertEquals(View.GONE, fragment.binding.tvRecordTime.getVisibility());
    assertNotNull(fragment.lastSavedPath);
    StandInVideo.Info video = StandInVideo.read(new File(fragment.lastSavedPath));
    assertEquals(512, video.videoWidth);
    assertEquals(384, video.videoHeight);
    assertEquals("RGBA8888", video.videoFormat);
    assertTrue(video.videoFrames > 5);
    assertTrue(video.getDurationMs() >= 1000);

    // The saved picture renders again from its planes and visible block, as the edit screen draws it.
    DualFusionCameraPreviewManager manager = DualFusionCameraPreviewManager.getInstance();
    manager.setOnFusionFrameListener(null);
    manager.destroyPreview();
    manager.loadEditData(image, temperature, visible, header.getImage_width() / 2, header.getImage_height() / 2);
    manager.setFusionMode(DualCommonParams.DualMixMode.SINGLE_VL);
    manager.onEditDraw();
    byte[] edited = new byte[512 * 384 * 4];
    assertTrue(manager.getFusionData(edited));
    int at = cy(1) * 512 + cx(1);
    assertEquals(CELL_COLOURS[5], DualFusionCameraPreviewManager.toArgb(edited, at * 4, 1)[0]);
    manager.setFusionMode(DualCommonParams.DualMixMode.SINGLE_IR);
    manager.onEditDraw();
    assertTrue(manager.getFusionData(edited));
    assertEquals(0xFFFFFFFF, DualFusionCameraPreviewManager.toArgb(edited, at * 4, 1)[0]);
  }
}
