/*
 * Captures one thermal JPEG of a 4 x 3 scene through the preview with palette YP0100, then unplugs
 * the camera so the edit screen works from the file alone. Tests open IJpegEditActivity either
 * through album, preview and edit action, or directly with an IJPEG_PATH extra; they then choose
 * panels from the bottom navigation, draw regions with synthetic touches, and save through the
 * save dialog. RxJava's io work runs on the trampoline scheduler from setup until teardown resets
 * it. The album's static refresh listener is cleared by reflection between tests. Saved files are
 * checked by unpacking their IJPEG headers.
 */
package com.dalvitro.previewmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import com.branomex.album.internal.entity.Item;
import com.branomex.album.internal.ui.AlbumPreviewActivity;
import com.branomex.album.ui.AlbumActivity;
import com.common.baselibrary.base.BaseApplication;
import com.dalvitro.ijpeglibrary.IJpegBean0210;
import com.dalvitro.ijpeglibrary.IJpegUtils;
import com.dalvitro.ijpeglibrary.util.TempMeasure0210;
import com.dalvitro.p2plus.Screens;
import com.dalvitro.p2plus.StandInUsb;
import com.dalvitro.p2plus.home.HomePageActivity;
import com.dalvitro.previewmodule.rs300.FakeColorFragment;
import com.dalvitro.previewmodule.rs300.ProTemperatureMeasureFragment;
import com.dalvitro.settingmodule.SettingScreens;
import com.energy.commonlibrary.util.PseudocolorType;
import com.energy.iruvc.standin.StandInCamera;
import com.tencent.mmkv.MMKV;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;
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
import org.robolectric.shadows.ShadowDialog;

/** The edit screen on a thermal JPEG that the stand-in camera's preview captured: opened from the album
 *  preview's edit action, a palette and a rectangle are saved over the file and read back when it opens
 *  again; save-as-new adds a second file. Native graphics: the pictures are real JPEGs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IJpegEditTest {

  /** 4 x 3 cells of 64 x 64 sensor pixels; hottest 45.5 (second row, second cell), coldest -10.0. */
  private static final String SCENE = "20 21 22 23\n24 45.5 30 27\n28 29 30 -10\n";

  /**
   * Scene file written in setup and deleted in unplugged.
   */
  private File sceneFile;
  /**
   * The home page, kept so a test can go on to the album.
   */
  private HomePageActivity home;

  @ClassRule
  public static final TestRule REAL_SERVICES = StandInUsb.realServices();

  @Before
  public void capturedPicture() throws Exception {
    // Installed before any screen starts so the album's io loads run synchronously; reset in
    // unplugged.
    RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    StandInUsb.newProcess();
    MMKV mmkv = MMKV.defaultMMKV();
    mmkv.encode("IS_AGREE_STATEMENT", true);
    // The capture starts in YP0100, which each test expects the edit screen to open with.
    mmkv.encode("CURRENT_PSEUDO_COLOR_MODE", PseudocolorType.YP0100.getValue());
    mmkv.encode("CONTINUE_CAPTURE", false);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    Robolectric.setupContentProvider(GalleryMediaStore.class, MediaStore.AUTHORITY);
    // Empties the folder so the photo taken below is its only JPEG.
    for (File old : gallery()) old.delete();
    sceneFile = StandInUsb.sceneFile(SCENE);
    System.setProperty(StandInCamera.SETTING_MODEL, "P2");
    System.setProperty(StandInCamera.SETTING_SCENE, sceneFile.getPath());
    StandInCamera camera = StandInUsb.plugFromSetting();
    // Home page -> Start -> the preview -> the shutter
    home = (HomePageActivity) Screens.launch();
    StandInUsb.takePhoto(home);
    idle(100);
    assertEquals(1, gallery().length);
    // Unplugged after the capture, so nothing in the tests can come from live frames.
    StandInUsb.unplug(camera);
  }

  @After
  public void unplugged() throws ReflectiveOperationException {
    // the album of the last test would still be told of new pictures: a new process has none open
    java.lang.reflect.Field open = com.common.baselibrary.util.AlbumUtil.class.getDeclaredField("refreshAlbumListener");
    // The listener field is private and static, so it is opened by reflection and set to null on
    // the class.
    open.setAccessible(true);
    open.set(null, null);
    StandInUsb.newProcess();
    RxJavaPlugins.reset();
    System.clearProperty(StandInCamera.SETTING_MODEL);
    System.clearProperty(StandInCamera.SETTING_SCENE);
    sceneFile.delete();
  }

  /**
   * Advances the main looper's clock by ms and runs the tasks due by then.
   */
  private static void idle(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  /**
   * Polls at most 200 times with 20 ms sleeps, about 4 s, and fails with "timed out"; unlike
   * DetailTest's await there is no final idle.
   */
  private static void await(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue("timed out", condition.getAsBoolean());
  }

  private static File[] gallery() {
    // Only JPEGs are counted; listFiles gives null for a missing folder, turned into an empty
    // array.
    File[] files = new File(BaseApplication.getInstance().DALVITRO_SAVE_DIR).listFiles((d, name) -> name.endsWith(".jpg"));
    return files == null ? new File[0] : files;
  }

  /** Home page -> Album -> the photo -> the preview's edit action; the intent of the edit screen. */
  private Intent editFromAlbum() throws Exception {
    home.viewBinding.stvAlbum.performClick();
    AlbumActivity album = (AlbumActivity) Screens.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    // Two adapter items with one photo in the folder; position 1 is the one opened.
    await(() -> album.mediaFragment != null && album.mediaFragment.mediaAdapter != null
        && album.mediaFragment.mediaAdapter.getItemCount() == 2);
    android.database.Cursor cursor = album.mediaFragment.mediaAdapter.cursor;
    cursor.moveToPosition(1);
    album.onMediaClick(album.mediaFragment.album, Item.fromCursor(cursor), 1);
    AlbumPreviewActivity preview = (AlbumPreviewActivity) Screens.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    // The edit button is checked only after the preview has set its current path.
    await(() -> preview.currentPath != null);
    assertEquals(View.VISIBLE, preview.editButton.getVisibility());
    preview.editButton.performClick();
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(IJpegEditActivity.class.getName(), intent.getComponent().getClassName());
    return intent;
  }

  /**
   * 100 ms of looper time lets the edit screen finish loading the file before a test touches it.
   */
  private static IJpegEditActivity open(Intent intent) throws Exception {
    IJpegEditActivity edit = (IJpegEditActivity) Screens.follow(intent);
    idle(100);
    return edit;
  }

  /** Taps a button of the bottom navigation and returns the panel it shows. */
  private static <T> T panel(IJpegEditActivity edit, int button, String tag) {
    edit.findViewById(button).performClick();
    idle(50);
    @SuppressWarnings("unchecked")
    T panel = (T) edit.dualEditNavigationFragment.getChildFragmentManager().findFragmentByTag(tag);
    assertNotNull(panel);
    return panel;
  }

  /** A drag on the measurement layer between two pixels of the picture, placed on screen by the picture's view. */
  private static void drag(IJpegEditActivity edit, int x1, int y1, int x2, int y2) {
    // Maps picture pixels to layer coordinates: the picture's offset from the layer, its size
    // divided by 256 x 192, and half a pixel to land on pixel centres. A 512-wide picture gives sx
    // = 2, so pixel 40 lands 81 units right of the picture's left edge.
    View picture = edit.binding.fusionView;
    TemperatureView view = edit.binding.temperatureView;
    int[] at = new int[2];
    int[] layerAt = new int[2];
    picture.getLocationOnScreen(at);
    view.getLocationOnScreen(layerAt);
    float sx = picture.getWidth() / 256f;
    float sy = picture.getHeight() / 192f;
    float dx = at[0] - layerAt[0] + 0.5f * sx;
    float dy = at[1] - layerAt[1] + 0.5f * sy;
    long t = SystemClock.uptimeMillis();
    // Down, move and up share down time t and span 100 ms, so the layer sees one drag from the
    // first pixel to the second.
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, dx + x1 * sx, dy + y1 * sy, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, dx + x2 * sx, dy + y2 * sy, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, dx + x2 * sx, dy + y2 * sy, 0));
  }

  private static void saveChoosing(IJpegEditActivity edit, int button) {
    edit.binding.tvEditSave.performClick();
    // The save dialog is taken as the latest dialog Robolectric saw; the button picked decides how
    // the file is saved.
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    dialog.getButton(button).performClick();
    idle(100);
  }

  @Test
  public void paletteAndRectangleAreSavedOverTheFileAndSaveAsNewAddsOne() throws Exception {
    Intent intent = editFromAlbum();
    String path = gallery()[0].getAbsolutePath();
    // The edit intent carries the gallery file's absolute path.
    assertEquals(path, intent.getStringExtra(IJpegEditActivity.IJPEG_PATH));
    IJpegEditActivity edit = open(intent);
    assertEquals(PseudocolorType.YP0100, edit.pseudoColorMode);
    assertTrue(edit.binding.temperatureView.getWidth() > 0);

    FakeColorFragment palettes = panel(edit, R.id.imgFakeColor, "fake_color");
    // Item 2 of the palette list selects YP0300, which the headers later store as colour index 3.
    palettes.pickView.getItemView(2).performClick();
    assertEquals(PseudocolorType.YP0300, edit.pseudoColorMode);
    ProTemperatureMeasureFragment tools = panel(edit, R.id.imgPro, "pro");
    tools.tvRect.performClick();
    assertEquals(TemperatureView.REGION_MODE_RECT, edit.binding.temperatureView.getTemperatureRegionMode());
    // Columns 40..120 span cells 0 and 1, rows 70..120 lie in row 1, so the rectangle sees 24 and
    // 45.5, the min and max read back below.
    drag(edit, 40, 70, 120, 120);
    assertEquals(1, edit.binding.temperatureView.getTemp_measure_list().size());

    // BUTTON_NEUTRAL writes over the file: the screen finishes with the success toast and the
    // folder still holds one JPEG.
    saveChoosing(edit, DialogInterface.BUTTON_NEUTRAL);
    assertTrue(edit.isFinishing());
    assertEquals(edit.getString(R.string.save_successfully), SettingScreens.lastToast());
    assertEquals(1, gallery().length);

    // opened again: the new palette and the rectangle, measured on the file's temperatures
    IJpegEditActivity again = open(intent);
    assertEquals(PseudocolorType.YP0300, again.pseudoColorMode);
    TempMeasure0210 rect = again.binding.temperatureView.getTemp_measure_list().get(0);
    assertEquals("R1", rect.getLabel());
    assertEquals(TempMeasure0210.TYPE_RECT, rect.getType());
    assertEquals(45.5f, rect.getMax_temp(), 0.02f);
    assertEquals(24.0f, rect.getMin_temp(), 0.02f);

    // BUTTON_POSITIVE writes a second file, and both carry the palette, the region and the full
    // temperature plane.
    saveChoosing(again, DialogInterface.BUTTON_POSITIVE);
    File[] files = gallery();
    assertEquals(2, files.length);
    for (File file : files) {
      IJpegBean0210 header = IJpegUtils.unPackIJpegWithoutImg(file.getPath(), new byte[5]);
      assertEquals(3, header.getImage_cur_color());
      assertEquals("R1", header.getTemp_measure_list().get(0).getLabel());
      // Two bytes per pixel: 256 * 192 * 2 = 98,304.
      assertEquals(256 * 192 * 2, header.getTemp_length());
    }
  }

  @Test
  public void theToolsSwitchTheRegionModeAndTheRulerFollowsThePalette() throws Exception {
    // Opened straight from an intent, without the album.
    IJpegEditActivity edit = open(new Intent(RuntimeEnvironment.getApplication(), IJpegEditActivity.class)
        .putExtra(IJpegEditActivity.IJPEG_PATH, gallery()[0].getAbsolutePath()));
    TemperatureView layer = edit.binding.temperatureView;
    ProTemperatureMeasureFragment tools = panel(edit, R.id.imgPro, "pro");
    // Tapping the active tool again turns region mode back to none.
    tools.tvPoint.performClick();
    assertEquals(TemperatureView.REGION_MODE_POINT, layer.getTemperatureRegionMode());
    tools.tvPoint.performClick();
    assertEquals(TemperatureView.REGION_MODE_NONE, layer.getTemperatureRegionMode());
    // Choosing circle after line leaves circle as the mode.
    tools.tvLine.performClick();
    tools.tvCircle.performClick();
    assertEquals(TemperatureView.REGION_MODE_CIRCLE, layer.getTemperatureRegionMode());
    // A drag from pixel (10, 10) to (50, 50), inside the first scene cell.
    drag(edit, 10, 10, 50, 50);
    assertEquals(1, layer.getTemp_measure_list().size());

    // white hot has no ruler
    tools.tvRuler.performClick();
    // Under the starting palette the ruler stays hidden and the pseudo_no_ruler toast is shown.
    assertEquals(View.GONE, edit.binding.temProgressbar.getVisibility());
    assertEquals(edit.getString(R.string.pseudo_no_ruler), SettingScreens.lastToast());
    FakeColorFragment palettes = panel(edit, R.id.imgFakeColor, "fake_color");
    // Item 3 of the palette list; the tools panel is fetched again after the palette panel has
    // been shown.
    palettes.pickView.getItemView(3).performClick();
    tools = panel(edit, R.id.imgPro, "pro");
    tools.tvRuler.performClick();
    assertEquals(View.VISIBLE, edit.binding.temProgressbar.getVisibility());
    // With a ruler-capable palette it shows the file's extremes, 45.5 and -10.0, to one decimal
    // with °C.
    assertEquals("45.5\u00B0C", edit.binding.temProgressbar.tvMax.getText().toString());
    assertEquals("-10.0\u00B0C", edit.binding.temProgressbar.tvMin.getText().toString());

    // Delete clears every region and also turns the region mode off.
    tools.tvDelete.performClick();
    assertEquals(0, layer.getTemp_measure_list().size());
    assertEquals(TemperatureView.REGION_MODE_NONE, layer.getTemperatureRegionMode());
  }
}
