/*
 * Drives the app under Robolectric from the home page to the live preview of a StandInCamera that
 * serves a 4 x 3 temperature scene, then checks what the shutter and the record button leave in
 * the save folder and in the media provider. Each test starts from the state agreedWithPermissions
 * builds: reset process state, MMKV settings, granted permissions, the GalleryMediaStore provider,
 * an emptied save folder, and a camera plugged from system properties. unplugged undoes that,
 * stopping any recording still running first. Time moves in two ways: idle advances the main
 * looper's clock, while real sleeps between idles let the camera's frames arrive. Photos are
 * checked by unpacking their IJPEG header and planes; videos by reading the file back with
 * StandInVideo.
 */
package com.dalvitro.previewmodule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import com.common.baselibrary.base.BaseApplication;
import com.common.baselibrary.util.MyIJpegUtils;
import com.common.baselibrary.util.TakeVideoHelper;
import com.dalvitro.ijpeglibrary.IJpegBean0210;
import com.dalvitro.ijpeglibrary.IJpegUtils;
import com.dalvitro.ijpeglibrary.util.TempMeasure0210;
import com.dalvitro.p2plus.Screens;
import com.dalvitro.p2plus.StandInUsb;
import com.dalvitro.p2plus.home.HomeActivity;
import com.dalvitro.p2plus.home.HomePageActivity;
import com.dalvitro.previewmodule.rs300.CameraPreviewManager;
import com.energy.commonlibrary.encoder.StandInVideo;
import com.energy.commonlibrary.util.PseudocolorType;
import com.energy.iruvc.standin.StandInCamera;
import com.tencent.mmkv.MMKV;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import mediastore.GalleryMediaStore;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** From the live preview of the stand-in camera: the shutter writes a thermal JPEG of the frame into the gallery,
 *  continuous capture one per interval, the record button a video as long as the recording (a too short one
 *  is deleted). Native graphics: the picture is a real JPEG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureTest {

  /** 4 x 3 cells; hottest 45.5 (second row), coldest -10.0 (last cell). */
  private static final String SCENE = "# test scene\n20 21 22 23\n24 45.5 30 27\n28 29 30 -10\n";

  /**
   * Scene file written for each test; it is deleted in unplugged.
   */
  private File sceneFile;
  /**
   * Kept so a test can change capture settings before it opens the preview, which reads them.
   */
  private MMKV mmkv;
  /**
   * Kept so a test can unplug this camera in the middle of a capture series or a recording.
   */
  private StandInCamera camera;

  /**
   * The rule StandInUsb supplies wraps the whole class rather than each test.
   */
  @ClassRule
  public static final TestRule REAL_SERVICES = StandInUsb.realServices();

  /**
   * The order matters: process state is reset first, settings are written before any screen reads
   * them, and the scene properties are set before plugFromSetting, which reads them.
   */
  @Before
  public void agreedWithPermissions() throws Exception {
    StandInUsb.newProcess();
    mmkv = MMKV.defaultMMKV();
    mmkv.encode("IS_AGREE_STATEMENT", true);
    // The palette is fixed so the saved header's colour index can be asserted; this file expects
    // index 1 for YP0100.
    mmkv.encode("CURRENT_PSEUDO_COLOR_MODE", PseudocolorType.YP0100.getValue());
    mmkv.encode("CONTINUE_CAPTURE", false);
    mmkv.encode("VIDEO_VOICE_SHUTTER", true);
    // Every permission the flow asks for is granted up front, including RECORD_AUDIO for the
    // recording tests.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.RECORD_AUDIO);
    // Registers GalleryMediaStore under the MediaStore authority, so the app's inserts and
    // albumRow's queries reach the same provider.
    Robolectric.setupContentProvider(GalleryMediaStore.class, MediaStore.AUTHORITY);
    // Empties the save folder so the file counts asserted later start from zero.
    for (File old : gallery("")) old.delete();
    sceneFile = StandInUsb.sceneFile(SCENE);
    // Model and scene are read by plugFromSetting below; the header checks expect a P2 image of
    // 256 x 192.
    System.setProperty(StandInCamera.SETTING_MODEL, "P2");
    System.setProperty(StandInCamera.SETTING_SCENE, sceneFile.getPath());
    camera = StandInUsb.plugFromSetting();
  }

  @After
  public void unplugged() {
    // A test that fails mid-recording would otherwise leave the helper singleton recording into
    // the next test.
    if (TakeVideoHelper.getInstance().isRecording()) {
      TakeVideoHelper.getInstance().callStopRecording(true, 0);
    }
    StandInUsb.newProcess();
    System.clearProperty(StandInCamera.SETTING_MODEL);
    System.clearProperty(StandInCamera.SETTING_SCENE);
    sceneFile.delete();
  }

  /**
   * Advances the main looper's clock by ms and runs every task due in that span; it is how the
   * tests move app timers without waiting in real time.
   */
  private static void idle(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  /** Home page -> Start -> the preview, once frames are shown. */
  private UsbIRFragment preview() throws Exception {
    HomePageActivity home = (HomePageActivity) Screens.launch();
    idle(1300);
    home.viewBinding.btnStart.performClick();
    idle(300);
    // Start only records the intent; the test checks its target and then opens it with
    // Screens.follow.
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    Screens.follow(next);
    UsbIRFragment fragment = (UsbIRFragment) BaseApplication.getInstance().getCurrentFragment();
    // Polls at most 100 times with 50 ms real sleeps, about 5 s, until the max-temperature label
    // has text: the sleep lets the camera deliver a frame and idle runs the UI work it posts. If
    // it never fills, the hasFrame assertion below fails.
    for (int i = 0; i < 100 && fragment.binding.tvMaxTemp.getText().length() == 0; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(fragment.binding.temperatureView.hasFrame());
    return fragment;
  }

  private static File[] gallery(String extension) {
    // listFiles returns null when the folder does not exist; that becomes an empty array so counts
    // read 0.
    File[] files = new File(BaseApplication.getInstance().DALVITRO_SAVE_DIR).listFiles((d, name) -> name.endsWith(extension));
    return files == null ? new File[0] : files;
  }

  /** The album's row of the file (media provider): mime type and duration; null when it does not list it. */
  private static String[] albumRow(File file) {
    // The selection matches on the file's name alone and the first row found is used; the cursor
    // is closed by try-with-resources.
    try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Files.getContentUri("external"),
        new String[] {"mime_type", "duration"}, "_display_name=?", new String[] {file.getName()}, null)) {
      return cursor.moveToFirst() ? new String[] {cursor.getString(0), cursor.getString(1)} : null;
    }
  }

  @Test
  public void theShutterWritesAThermalJpegOfTheFrame() throws Exception {
    // The region is added before the capture so the header must carry it, and frameTemperature is
    // read after one more frame so the saved plane can be compared byte for byte.
    UsbIRFragment fragment = preview();
    // With 64 x 64 sensor pixels per scene cell, x 72..170 spans cells 1 and 2 and y 72..110 lies
    // in row 1, so the rectangle sees 45.5 and 30: the max and min asserted below.
    TempMeasure0210 region = fragment.binding.temperatureView.addRegion(TempMeasure0210.TYPE_RECT, 72, 72, 170, 110);
    Thread.sleep(100);
    shadowOf(Looper.getMainLooper()).idle();
    byte[] frameTemperature = CameraPreviewManager.getInstance().getTemperatureSrc();

    // The saved file is expected after a single idle of the main looper, and the gallery must then
    // hold exactly one JPEG.
    fragment.binding.ivCapture.performClick();
    shadowOf(Looper.getMainLooper()).idle();

    File[] photos = gallery(".jpg");
    assertEquals(1, photos.length);
    assertEquals(photos[0].getAbsolutePath(), fragment.lastSavedPath);
    String path = photos[0].getAbsolutePath();

    // The header: the current format, the camera, the palette, the environment, the ruler and the region.
    byte[] tag = new byte[5];
    // Fills tag with the five-byte format version and returns the header without reading the image
    // and temperature planes.
    IJpegBean0210 header = IJpegUtils.unPackIJpegWithoutImg(path, tag);
    assertEquals("02.10", new String(tag, StandardCharsets.US_ASCII));
    assertTrue(MyIJpegUtils.getInstance().isNewIjpeg(new String(tag)));
    assertEquals("IJPEG", header.getIjpeg_sign());
    assertTrue(MyIJpegUtils.isP2Image(header));
    // 256 x 192 is the 4 x 3 scene at 64 x 64 pixels per cell.
    assertEquals(256, header.getTemp_width());
    assertEquals(192, header.getTemp_height());
    assertEquals(1, header.getImage_cur_color());
    assertEquals(1, header.getGain_state());
    assertEquals(0.95f, header.getEms(), 0f);
    // The ruler spans the scene's extremes; the 0.02 tolerance allows for the stored temperature
    // encoding.
    assertEquals(45.5f, header.getRuler_max(), 0.02f);
    assertEquals(-10.0f, header.getRuler_min(), 0.02f);
    assertEquals(1, header.getTemp_measure_list().size());
    TempMeasure0210 saved = header.getTemp_measure_list().get(0);
    assertEquals("R1", saved.getLabel());
    // The saved region is labelled R1 and keeps exactly the max the live view measured.
    assertEquals(region.getMax_temp(), saved.getMax_temp(), 0f);
    assertEquals(45.5f, saved.getMax_temp(), 0.02f);
    assertEquals(30.0f, saved.getMin_temp(), 0.02f);

    // The planes: the temperatures read back are the frame's, so the scene's.
    byte[] image = new byte[header.getImage_length()];
    // Plane buffers are sized from the lengths the header reports; the third buffer is passed
    // empty.
    byte[] temperature = new byte[header.getTemp_length()];
    IJpegUtils.unPackIJpeg(image, temperature, new byte[0], path, tag);
    // The whole temperature plane equals what CameraPreviewManager held just before the click.
    assertArrayEquals(frameTemperature, temperature);
    // Indexes are row * 256 + column: pixel (100, 100) is in cell 1 of row 1 (45.5), (220, 150) in
    // cell 3 of row 2 (-10.0), and (10, 10) in the first cell (20).
    float[] celsius = TemperatureView.toCelsius(temperature, 256 * 192);
    assertEquals(45.5f, celsius[100 * 256 + 100], 0.02f);
    assertEquals(-10.0f, celsius[150 * 256 + 220], 0.02f);
    assertEquals(20.0f, celsius[10 * 256 + 10], 0.02f);

    // The picture is the frame in the white-hot palette; the album finds the file as a thermal picture.
    byte[] bytes = Files.readAllBytes(photos[0].toPath());
    // Native graphics mode makes this a real JPEG decode of the image part of the file.
    Bitmap picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    assertEquals(256, picture.getWidth());
    assertEquals(192, picture.getHeight());
    // The mask keeps the blue channel of the ARGB pixel: near white (above 240) on the hottest
    // cell, near black (below 15) on the coldest.
    assertTrue((picture.getPixel(100, 100) & 0xFF) > 240);
    assertTrue((picture.getPixel(220, 150) & 0xFF) < 15);
    assertEquals("Infrared", new ExifInterface(path).getAttribute(ExifInterface.TAG_MAKE));
    assertEquals("image/jpeg", albumRow(photos[0])[0]);
  }

  @Test
  public void continuousCaptureWritesOneFilePerInterval() throws Exception {
    // Both settings are written before preview() so the fragment opens with a 2.0 s series.
    mmkv.encode("CONTINUE_CAPTURE", true);
    mmkv.encode("CONTINUE_CAPTURE_DURATION", 2.0f);
    UsbIRFragment fragment = preview();
    // The first click takes a photo at once, so one file exists before any time passes.
    fragment.binding.ivCapture.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, gallery(".jpg").length);
    // The series goes on with the frame it took; with the camera unplugged no frame thread moves the app's
    // clock, so only the test does.
    StandInUsb.unplug(camera);
    // Idling 500 ms past ten seconds, and 5 s more below, shows the series stops at five files
    // instead of adding one at 10 s.
    idle(10_500);
    // Ten seconds at one photo every two: at 0, 2, 4, 6 and 8 s.
    File[] photos = gallery(".jpg");
    assertEquals(5, photos.length);
    // Each photo of the series is a complete IJPEG, not only the first.
    for (File photo : photos) {
      byte[] tag = new byte[5];
      assertEquals("IJPEG", IJpegUtils.unPackIJpegWithoutImg(photo.getPath(), tag).getIjpeg_sign());
    }
    idle(5000);
    assertEquals(5, gallery(".jpg").length);
  }

  /** Records while the frames come (the camera's frames come in real time). */
  private static void record(long ms) throws InterruptedException {
    // Each step sleeps 40 ms real time and advances 100 ms of looper time: record(2000) is 20
    // steps, 2000 ms on SystemClock and about 800 ms of real waiting.
    for (long t = 0; t < ms; t += 100) {
      Thread.sleep(40);
      idle(100);
    }
  }

  @Test
  public void aRecordingWritesAVideoAsLongAsTheRecording() throws Exception {
    UsbIRFragment fragment = preview();
    // Timestamps taken on both sides of the click bound the video's start from below and above.
    long beforeStart = SystemClock.elapsedRealtime();
    fragment.binding.ivRecord.performClick();
    long afterStart = SystemClock.elapsedRealtime();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(TakeVideoHelper.getInstance().isRecording());
    // The .mp4 exists as soon as recording starts, not only after it stops.
    assertEquals(1, gallery(".mp4").length);
    record(2000);
    assertEquals(View.VISIBLE, fragment.binding.tvRecordTime.getVisibility());
    String shown = fragment.binding.tvRecordTime.getText().toString();
    // The label reads "00:SS"; substring(3) drops "00:", so "00:02" gives 2, which must be at
    // least 1 and at most the whole seconds since beforeStart.
    long seconds = Long.parseLong(shown.substring(3));
    assertTrue(shown, shown.startsWith("00:") && seconds >= 1 && seconds <= (SystemClock.elapsedRealtime() - beforeStart) / 1000);

    long beforeStop = SystemClock.elapsedRealtime();
    fragment.binding.ivRecord.performClick();
    long afterStop = SystemClock.elapsedRealtime();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(TakeVideoHelper.getInstance().isRecording());
    assertEquals(View.GONE, fragment.binding.tvRecordTime.getVisibility());
    File[] videos = gallery(".mp4");
    assertEquals(1, videos.length);
    assertEquals(videos[0].getAbsolutePath(), fragment.lastSavedPath);

    // The video lasts from the start to the stop of the recording.
    StandInVideo.Info video = StandInVideo.read(videos[0]);
    assertTrue(video.ended);
    long duration = video.getDurationMs();
    // The duration must lie between the shortest window, beforeStop minus afterStart, and the
    // longest, afterStop minus beforeStart, with 20 ms slack each way: with afterStart 1000 and
    // beforeStop 3000 it must be at least 1980.
    assertTrue(duration + " ms " + beforeStart + " " + afterStart + " " + beforeStop + " " + afterStop, duration >= beforeStop - afterStart - 20 && duration <= afterStop - beforeStart + 20);
    // record(2000) moved the clock at least 2000 ms between start and stop.
    assertTrue(duration >= 2000);
    assertEquals(256, video.videoWidth);
    assertEquals(192, video.videoHeight);
    // At least ten frames in about two seconds of recording.
    assertTrue("frames " + video.videoFrames, video.videoFrames >= 10);
    // The frame's luminance: the 45.5 cell white, the -10.0 cell black (white hot).
    assertTrue((video.firstVideoFrame[100 * 256 + 100] & 0xFF) > 225);
    assertTrue((video.firstVideoFrame[150 * 256 + 220] & 0xFF) < 30);
    String[] row = albumRow(videos[0]);
    assertEquals("video/mp4", row[0]);
    // The provider's duration column matches the file's own duration exactly.
    assertEquals(duration, Long.parseLong(row[1]));
  }

  @Test
  public void aClipUnderASecondIsDeleted() throws Exception {
    UsbIRFragment fragment = preview();
    long start = SystemClock.elapsedRealtime();
    fragment.binding.ivRecord.performClick();
    // 200 ms of looper time keeps the clip under MIN_RECORD_MS, which is asserted after the stop
    // click.
    idle(200);
    assertTrue(TakeVideoHelper.getInstance().isRecording());
    // The file exists during recording, so the zero count after the stop shows it was deleted.
    assertEquals(1, gallery(".mp4").length);
    fragment.binding.ivRecord.performClick();
    assertTrue(SystemClock.elapsedRealtime() - start < TakeVideoHelper.MIN_RECORD_MS);
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(TakeVideoHelper.getInstance().isRecording());
    assertEquals(0, gallery(".mp4").length);
    // A deleted clip leaves no saved path.
    assertNull(fragment.lastSavedPath);
  }

  @Test
  public void unpluggingTheCameraEndsTheRecordingAndKeepsTheVideo() throws Exception {
    UsbIRFragment fragment = preview();
    fragment.binding.ivRecord.performClick();
    record(1500);
    StandInUsb.unplug(camera);
    // Two CONNECT_CHECK_MS intervals plus 100 ms of looper time give a check scheduled on that
    // interval time to notice the camera is gone.
    idle(2 * UsbIRFragment.CONNECT_CHECK_MS + 100);
    assertFalse(TakeVideoHelper.getInstance().isRecording());
    assertEquals(View.GONE, fragment.binding.tvRecordTime.getVisibility());
    File[] videos = gallery(".mp4");
    assertEquals(1, videos.length);
    assertEquals(videos[0].getAbsolutePath(), fragment.lastSavedPath);
    // ended shows the file was finished, not left cut off when the recording ended.
    assertTrue(StandInVideo.read(videos[0]).ended);
  }
}
