/*
 * Drives the app end to end under Robolectric: a photo is taken through the home page, a rectangle
 * region is measured and written into the photo's header, and the album's report path leads to the
 * analysis screen, the report preview and the PDF export. Each check compares what the screens and
 * the PDF show with statistics read straight from the saved file's temperature plane, or with
 * regions written with fixed temperatures. The @Before method seeds preferences, permissions, the
 * media provider, an emptied save folder and the scene file the camera reads. The @After method
 * resets the process state, the RxJava scheduler hook and the camera properties.
 */
package com.dalvitro.previewmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.branomex.album.internal.entity.Item;
import com.branomex.album.internal.ui.AlbumPreviewActivity;
import com.branomex.album.ui.AlbumActivity;
import com.branomex.album.ui.PdfPreviewActivity;
import com.common.baselibrary.base.BaseApplication;
import com.common.baselibrary.util.AlbumUtil;
import com.common.baselibrary.util.File2Gallery;
import com.common.baselibrary.util.MyIJpegUtils;
import com.dalvitro.ijpeglibrary.IJpegBean0210;
import com.dalvitro.ijpeglibrary.IJpegUtils;
import com.dalvitro.ijpeglibrary.util.CommonParams;
import com.dalvitro.ijpeglibrary.util.TempMeasure0210;
import com.dalvitro.p2plus.Screens;
import com.dalvitro.p2plus.StandInUsb;
import com.dalvitro.p2plus.home.HomePageActivity;
import com.dalvitro.previewmodule.mode.AnalysisStatus;
import com.energy.commonlibrary.util.PseudocolorType;
import com.energy.iruvc.standin.StandInCamera;
import com.jzxiang.pickerview.TimePickerDialog;
import com.tencent.mmkv.MMKV;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import mediastore.GalleryMediaStore;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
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

/** A photo of the stand-in camera, a rectangle added to it, then the album's report action: the analysis screen,
 *  its time picker, the report preview with the rectangle's statistics, and the PDF export. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportTest {

  /** 4 x 3 cells of 64 x 64 pixels; hottest 45.5, coldest -10.0. */
  private static final String SCENE = "# test scene\n20 21 22 23\n24 45.5 30 27\n28 29 30 -10\n";
  /**
   * Size of the temperature plane that addRegion assumes for photos from the P2 model: 256 x 192
   * pixels, which the 4 x 3 scene fills with 64-pixel cells (4 * 64 = 256, 3 * 64 = 192).
   */
  private static final int W = 256;
  private static final int H = 192;

  /**
   * Written by StandInUsb.sceneFile in setup and deleted after each test.
   */
  private File sceneFile;
  /**
   * Set by capture; analysisFromTheAlbum clicks its album button, so capture must run before it.
   */
  private HomePageActivity home;

  @ClassRule
  public static final TestRule REAL_SERVICES = StandInUsb.realServices();

  @Before
  public void agreed() throws Exception {
    StandInUsb.newProcess();
    MMKV mmkv = MMKV.defaultMMKV();
    // Written before any screen is launched, so the screens find the statement agreed, a fixed
    // pseudocolor mode and continuous capture off.
    mmkv.encode("IS_AGREE_STATEMENT", true);
    mmkv.encode("CURRENT_PSEUDO_COLOR_MODE", PseudocolorType.YP0100.getValue());
    mmkv.encode("CONTINUE_CAPTURE", false);
    // Camera and media permissions are granted up front so no permission request interrupts the
    // flows.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.RECORD_AUDIO);
    // Registers GalleryMediaStore under the MediaStore authority, so the album's queries and the
    // gallery writes go to that provider inside the test.
    Robolectric.setupContentProvider(GalleryMediaStore.class, MediaStore.AUTHORITY);
    // Empties the save folder so the album sees only what the test writes; listFiles returns null
    // when the folder does not exist yet, hence the empty array.
    File[] old = new File(BaseApplication.getInstance().DALVITRO_SAVE_DIR).listFiles();
    for (File f : old == null ? new File[0] : old) f.delete();
    sceneFile = StandInUsb.sceneFile(SCENE);
    // The model and scene properties must be set before StandInUsb.plugFromSetting runs in
    // capture.
    System.setProperty(StandInCamera.SETTING_MODEL, "P2");
    System.setProperty(StandInCamera.SETTING_SCENE, sceneFile.getPath());
  }

  @After
  public void unplugged() {
    // Removes the trampoline IO scheduler that analysisFromTheAlbum installs, so later tests get
    // the normal scheduler again.
    RxJavaPlugins.reset();
    StandInUsb.newProcess();
    System.clearProperty(StandInCamera.SETTING_MODEL);
    System.clearProperty(StandInCamera.SETTING_SCENE);
    sceneFile.delete();
  }

  private static void idle(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  private static Intent nextStarted() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  /** Home page -> Start -> the shutter; the path of the thermal photo it wrote. */
  private String capture() throws Exception {
    StandInUsb.plugFromSetting();
    home = (HomePageActivity) Screens.launch();
    return StandInUsb.takePhoto(home);
  }

  /** Adds a region to the photo's measure list, measured by the app's rule, and writes the photo again as the
   *  edit screen's overwrite does. */
  private static void addRegion(String path, short type, String label, int x1, int y1, int x2, int y2) throws Exception {
    byte[] tag = new byte[5];
    // Reads only the header first to learn the sizes of the image and temperature blocks, then
    // unpacks the whole file into buffers of exactly those sizes.
    IJpegBean0210 header = IJpegUtils.unPackIJpegWithoutImg(path, tag);
    byte[] image = new byte[header.getImage_length()];
    byte[] temperature = new byte[header.getTemp_length()];
    IJpegBean0210 bean = IJpegUtils.unPackIJpeg(image, temperature, new byte[0], path, tag);
    // Converts the plane to Celsius assuming W x H pixels and measures with the same
    // TemperatureView.measure the app uses; stats holds max, min and average in that order,
    // matching setTemps.
    float[] stats = TemperatureView.measure(TemperatureView.toCelsius(temperature, W * H), W, H, type, x1, y1, x2, y2);
    TempMeasure0210 region = new TempMeasure0210(type, label, x1, y1, x2, y2);
    region.setTemps(stats[0], stats[1], stats[2]);
    // The region is appended to the photo's existing list, so any regions it already had are kept.
    ArrayList<TempMeasure0210> measures = bean.getTemp_measure_list();
    measures.add(region);
    // Rebuilds the header with the longer list while keeping the photo's current color and mix
    // mode.
    IJpegBean0210 updated = MyIJpegUtils.getInstance().updateIJpegBean(bean, measures, bean.getImage_cur_color(), bean.getMix_mode());
    // Rewrites the file at the same path with the unpacked image and temperature bytes and a
    // bitmap decoded from the file's current bytes; the write must report success.
    assertTrue(File2Gallery.updateIJpeg2GalleryWithPath(RuntimeEnvironment.getApplication(), image, temperature, null,
        BitmapFactory.decodeByteArray(Files.readAllBytes(new File(path).toPath()), 0, (int) new File(path).length()), path, updated, com.common.baselibrary.global.Constant.channelName));
  }

  /** The album's report action on the photo -> the analysis screen. */
  private static IJpegAnalysisActivity analysis(String path) throws Exception {
    ArrayList<Uri> uris = new ArrayList<>();
    uris.add(Uri.fromFile(new File(path)));
    // Calls the album's report listener directly with the single photo URI, without opening the
    // album screen; the listener is expected to start the analysis screen.
    AlbumUtil.configure(RuntimeEnvironment.getApplication(), false).imageReportListener.onImageReport(uris, path);
    Intent next = nextStarted();
    assertEquals(IJpegAnalysisActivity.class.getName(), next.getComponent().getClassName());
    return (IJpegAnalysisActivity) Screens.follow(next);
  }

  /** Lets the album's loaders and the main looper run until the condition holds. */
  private static void await(BooleanSupplier condition) throws InterruptedException {
    // Polls up to 200 times with 20 ms of real sleep, about four seconds in all, because the album
    // loads on other threads that main-looper idling alone does not advance; the final assert
    // reports a timeout if the condition still fails.
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    assertTrue("timed out", condition.getAsBoolean());
  }

  /** The home page's album -> the photo -> its preview's report button -> the analysis screen. */
  private IJpegAnalysisActivity analysisFromTheAlbum() throws Exception {
    // Runs RxJava's IO work on the calling thread so the album's Rx loading completes within the
    // clicks and idles below; undone in the @After method.
    RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    home.viewBinding.stvAlbum.performClick();
    AlbumActivity album = (AlbumActivity) Screens.follow(nextStarted());
    // The album must have created its fragment and adapter before the count can be read; the test
    // then expects two entries.
    await(() -> album.mediaFragment != null && album.mediaFragment.mediaAdapter != null
        && album.mediaFragment.mediaAdapter.getItemCount() == 2);
    android.database.Cursor cursor = album.mediaFragment.mediaAdapter.cursor;
    // Item.fromCursor reads the row at the cursor's current position, so the cursor is moved to
    // entry 1 first.
    cursor.moveToPosition(1);
    album.onMediaClick(album.mediaFragment.album, Item.fromCursor(cursor), 1);
    Intent intent = nextStarted();
    // The preview is built from the recorded intent with Robolectric.buildActivity, and must load
    // its single page before the report button is checked.
    AlbumPreviewActivity preview = Robolectric.buildActivity(AlbumPreviewActivity.class, intent).setup().get();
    await(() -> preview.pagerAdapter.getItemCount() == 1);
    assertEquals(View.VISIBLE, preview.reportButton.getVisibility());
    preview.reportButton.performClick();
    Intent next = nextStarted();
    assertEquals(IJpegAnalysisActivity.class.getName(), next.getComponent().getClassName());
    return (IJpegAnalysisActivity) Screens.follow(next);
  }

  /** The preview button -> the report preview (through its route). */
  static ReportPreviewActivity report(IJpegAnalysisActivity analysis) throws Exception {
    // Its click is expected to start ReportPreviewActivity through the router, which the shadow
    // application records as the next started activity.
    analysis.findViewById(com.dalvitro.previewmodule.R.id.tvPreview).performClick();
    Intent next = nextStarted();
    assertEquals(ReportPreviewActivity.class.getName(), next.getComponent().getClassName());
    return (ReportPreviewActivity) Screens.follow(next);
  }

  /** The texts of the TextViews below a view, in order. */
  private static List<String> texts(View view) {
    List<String> out = new ArrayList<>();
    // Walks the tree depth first, a view's own text before its children's, and counts TextViews
    // whatever their visibility; inside a RecyclerView only the rows currently attached are
    // children.
    if (view instanceof TextView) out.add(((TextView) view).getText().toString());
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
    }
    return out;
  }

  /** Max, min and average (degrees Celsius) of the rectangle's pixels, straight from the file's temperature plane. */
  private static double[] rectangleStats(String path, int x1, int y1, int x2, int y2) {
    byte[] tag = new byte[5];
    IJpegBean0210 header = IJpegUtils.unPackIJpegWithoutImg(path, tag);
    byte[] plane = new byte[header.getTemp_length()];
    IJpegUtils.unPackIJpeg(new byte[header.getImage_length()], plane, new byte[0], path, tag);
    // The extremes start far outside any sensor value so the first pixel sets both; corners must
    // be in order (x1 <= x2, y1 <= y2), otherwise n stays 0 and the average is 0 / 0, which is
    // NaN.
    double max = -1e9, min = 1e9, sum = 0;
    int n = 0;
    for (int y = y1; y <= y2; y++) {
      for (int x = x1; x <= x2; x++) {
        // Two bytes per pixel, row-major over the header's temperature width; with a width of 256,
        // pixel (40, 30) starts at byte 2 * (30 * 256 + 40) = 15440.
        int i = 2 * (y * header.getTemp_width() + x);
        // Little-endian 16-bit value in 1/64 kelvin, the same rule as
        // TemperatureView.rawToCelsius: 18762 / 64 - 273.15 = 20.006 degrees.
        double c = ((plane[i] & 0xFF) | (plane[i + 1] & 0xFF) << 8) / 64.0 - 273.15;
        max = Math.max(max, c);
        min = Math.min(min, c);
        sum += c;
        n++;
      }
    }
    return new double[] {max, min, sum / n};
  }

  private static String celsius(double t) {
    // Locale.ROOT keeps a decimal point whatever the default locale, and %.1f rounds to one
    // decimal, so 45.5 prints as 45.5 followed by the degree sign and C.
    return String.format(Locale.ROOT, "%.1f\u00B0C", t);
  }

  /** A photo with rectangle R1 over the hot cell, its report filled in on the analysis screen. */
  private ReportPreviewActivity reportOfARectangle(String[] pathOut) throws Exception {
    String path = capture();
    // The rectangle spans x 40..150 and y 30..100, so it covers the first three columns of the top
    // two scene rows: cells 20, 21, 22 and 24, 45.5, 30, giving a max of 45.5 and a min of 20.
    addRegion(path, TempMeasure0210.TYPE_RECT, "R1", 40, 30, 150, 100);
    // The path goes back through the array because the method already returns the report screen.
    pathOut[0] = path;
    IJpegAnalysisActivity analysis = analysisFromTheAlbum();
    // The analysis screen must have been opened for the same file that was just rewritten.
    assertEquals(path, analysis.ijpegPath);
    analysis.etReportName.setText("Boiler room");
    analysis.etAuthor.setText("Ana");
    analysis.etAnalysis.setText("Hot spot in R1.");
    // Emissivity is unchecked, so the report's conditions and the PDF must leave it out.
    analysis.cbShowEmissivity.setChecked(false);
    return report(analysis);
  }

  @Test
  public void theReportShowsTheRectanglesStatisticsFromTheFilesTemperatures() throws Exception {
    String[] path = new String[1];
    ReportPreviewActivity report = reportOfARectangle(path);
    // Expected values are read back from the saved file's plane; the two checks after it tie them
    // to the scene's hottest cell and its coolest covered cell within 0.02 degrees.
    double[] expected = rectangleStats(path[0], 40, 30, 150, 100);
    assertEquals(45.5, expected[0], 0.02);
    assertEquals(20.0, expected[1], 0.02);

    assertEquals("Boiler room", report.binding.tvName.getText().toString());
    assertEquals("Ana", report.binding.tvAuthor.getText().toString());
    assertEquals(View.VISIBLE, report.binding.tvAuthor.getVisibility());
    assertEquals("Hot spot in R1.", report.binding.tvAnalysis.getText().toString());
    List<String> results = texts(report.binding.rvContent);
    // Each label comes first, followed by its value, in the order average, max, min.
    assertEquals(List.of("R1 Avg", celsius(expected[2]), "R1 Max", celsius(expected[0]), "R1 Min", celsius(expected[1])), results);
    // Conditions: ambient temperature and distance shown, emissivity not chosen.
    List<String> conditions = texts(report.binding.rvConditions);
    // Four texts make two label and value pairs, ambient temperature and distance, with no
    // emissivity row.
    assertEquals(4, conditions.size());
    assertEquals("Ambient temperature", conditions.get(0));
    // The ambient value's number comes from the photo header, so only its unit is checked.
    assertTrue(conditions.get(1), conditions.get(1).endsWith("\u00B0C"));
    assertEquals("Distance", conditions.get(2));
    assertFalse(conditions.contains("Emissivity"));
  }

  @Test
  public void theTimePickersTimeReachesTheAnalysisScreenAndTheReport() throws Exception {
    Screens.launch();
    // The file lies in the emptied save folder; the test relies on its name, since the analysis
    // screen is expected to name the report after the file without its extension.
    String path = new File(BaseApplication.getInstance().DALVITRO_SAVE_DIR, "IMG_1.jpg").getPath();
    IJpegAnalysisActivity analysis = analysis(path);
    assertEquals("IMG_1", analysis.etReportName.getText().toString());
    analysis.tvTime.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // Clicking the time row is expected to show the picker dialog fragment under the tag all once
    // the main looper has run.
    TimePickerDialog picker = (TimePickerDialog) analysis.getSupportFragmentManager().findFragmentByTag("all");
    assertNotNull(picker);
    // Android's DatePicker counts months from zero, so the month argument 4 appears as 05 in the
    // expected text.
    picker.datePicker.updateDate(2031, 4, 6);
    picker.timePicker.setHour(14);
    picker.timePicker.setMinute(35);
    ((AlertDialog) picker.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("2031-05-06 14:35", analysis.tvTime.getText().toString());
    analysis.findViewById(com.dalvitro.previewmodule.R.id.tvPreview).performClick();
    // The report route carries an AnalysisStatus under analysis_bean; the picked time must travel
    // in it with isShowTime set.
    AnalysisStatus status = (AnalysisStatus) nextStarted().getSerializableExtra("analysis_bean");
    assertEquals("2031-05-06 14:35", status.time);
    assertTrue(status.isShowTime);
  }

  @Test
  public void thePdfHoldsTheReportsValuesAndOpensInThePdfScreen() throws Exception {
    String[] path = new String[1];
    ReportPreviewActivity report = reportOfARectangle(path);
    double[] expected = rectangleStats(path[0], 40, 30, 150, 100);
    // The PDF button is expected to write the file and then open PdfPreviewActivity with the
    // file's path in PDF_PATH.
    report.binding.tvPdf.performClick();
    Intent next = nextStarted();
    assertEquals(PdfPreviewActivity.class.getName(), next.getComponent().getClassName());
    File pdf = new File(next.getStringExtra("PDF_PATH"));
    // The PDF is written into the same save folder as the photos.
    assertEquals(BaseApplication.getInstance().DALVITRO_SAVE_DIR, pdf.getParent());
    String text;
    int pages;
    // PDFBox loads the file in try-with-resources so the document is closed before the assertions,
    // which search the extracted text for each label and its value together, such as R1 Max
    // followed by its temperature.
    try (PDDocument document = Loader.loadPDF(pdf)) {
      text = new PDFTextStripper().getText(document);
      pages = document.getNumberOfPages();
    }
    assertTrue(text, text.contains("Boiler room"));
    assertTrue(text, text.contains("Author: Ana"));
    assertTrue(text, text.contains("R1 Avg: " + celsius(expected[2])));
    assertTrue(text, text.contains("R1 Max: " + celsius(expected[0])));
    assertTrue(text, text.contains("R1 Min: " + celsius(expected[1])));
    assertTrue(text, text.contains("Distance: "));
    assertFalse(text, text.contains("Emissivity"));
    assertTrue(text, text.contains("Hot spot in R1."));
    // The PDF screen shows the first page of the PDF's own count.
    assertEquals(List.of("1 / " + pages), texts(((PdfPreviewActivity) Screens.follow(next)).pdfView));
  }

  /** A small thermal picture whose header holds the given regions (temperatures already measured). */
  private static String pictureWith(short unit, TempMeasure0210... regions) throws Exception {
    // The visible image is an 8 x 6 bitmap compressed to JPEG; its content plays no part in the
    // report checks.
    Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
    ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
    IJpegBean0210 bean = new IJpegBean0210();
    bean.setProduct_name("P2");
    // Header values the tests expect the report to show: temperature size, unit, emissivity 0.95,
    // ambient 25 degrees and distance 1.5.
    bean.setTempSize(8, 6);
    bean.setTemp_unit(unit);
    bean.setEms(0.95f);
    bean.setEnv_temp(25f);
    bean.setDist(1.5f);
    ArrayList<TempMeasure0210> list = new ArrayList<>(List.of(regions));
    bean.setTemp_measure_list(list);
    // Fixed file name, so each call overwrites the same picture; mkdirs creates the save folder if
    // it does not exist yet.
    File file = new File(BaseApplication.getInstance().DALVITRO_SAVE_DIR, "IMG_regions.jpg");
    file.getParentFile().mkdirs();
    // Both 16-bit planes are 8 * 6 * 2 = 96 zero bytes; the report is expected to take each
    // region's stored temperatures, not values measured from these planes.
    IJpegUtils.packIJpeg(file.getPath(), jpeg.toByteArray(), new byte[8 * 6 * 2], new byte[8 * 6 * 2], null, bean);
    return file.getPath();
  }

  private static TempMeasure0210 region(short type, String label, float max, float min, float avg) {
    // The corners do not matter here: the temperatures are set directly, so the region's shape is
    // never measured.
    TempMeasure0210 m = new TempMeasure0210(type, label, 0, 0, 1, 1);
    m.setTemps(max, min, avg);
    return m;
  }

  private static ReportPreviewActivity openReport(String path, AnalysisStatus status) throws Exception {
    // Opens the report through its router path with the file path and the status as extras, so a
    // test can choose any header and flags without passing through the analysis screen.
    ARouter.getInstance().build("/usbir/ReportPreviewActivity").withString("IJPEG_PATH", path)
        .withSerializable("analysis_bean", status).navigation();
    Intent next = nextStarted();
    assertEquals(ReportPreviewActivity.class.getName(), next.getComponent().getClassName());
    return (ReportPreviewActivity) Screens.follow(next);
  }

  @Test
  public void sectionsGoPointsLinesRectanglesCirclesEachLabelInItsSlotInTheFilesUnit() throws Exception {
    Screens.launch();
    // Listed out of order: C2 before C1, L3 alone, R2 alone; degrees Fahrenheit in the file.
    String path = pictureWith(CommonParams.TempUnit.UNIT_F.getValue(),
        region(TempMeasure0210.TYPE_CIRCLE, "C2", 100f, 0f, 50f),
        region(TempMeasure0210.TYPE_RECT, "R2", 30f, 10f, 20f),
        region(TempMeasure0210.TYPE_POINT, "P1", 37f, 37f, 37f),
        region(TempMeasure0210.TYPE_LINE, "L3", 40f, -40f, 0f),
        region(TempMeasure0210.TYPE_CIRCLE, "C1", 25f, 15f, 20f));
    // Only the name and the flags set here are chosen; distance, time and logo keep the values
    // AnalysisStatus starts with.
    AnalysisStatus status = new AnalysisStatus();
    status.name = "Rules";
    status.isShowTemp = true;
    status.isShowEms = true;
    status.isShowAuthor = true;
    status.authorName = "";
    ReportPreviewActivity report = openReport(path, status);

    // Sections run point, line, rectangle, circle and, within a kind, by label number, whatever
    // the list order; the point shows one value with no Avg, Max or Min rows. Values are converted
    // to Fahrenheit, for example C2's max 100 * 9 / 5 + 32 = 212.0, while L3's min of -40 stays
    // -40.0.
    assertEquals(List.of("P1", "98.6\u00B0F",
        "L3 Avg", "32.0\u00B0F", "L3 Max", "104.0\u00B0F", "L3 Min", "-40.0\u00B0F",
        "R2 Avg", "68.0\u00B0F", "R2 Max", "86.0\u00B0F", "R2 Min", "50.0\u00B0F",
        "C1 Avg", "68.0\u00B0F", "C1 Max", "77.0\u00B0F", "C1 Min", "59.0\u00B0F",
        "C2 Avg", "122.0\u00B0F", "C2 Max", "212.0\u00B0F", "C2 Min", "32.0\u00B0F"), texts(report.binding.rvContent));
    // Ambient 25 °C in the file's unit, emissivity; distance not chosen.
    assertEquals(List.of("Ambient temperature", "77.0\u00B0F", "Emissivity", "0.95"), texts(report.binding.rvConditions));
    // The author row hides without a name; the logo and the time row follow their flags.
    assertEquals(View.GONE, report.binding.tvAuthor.getVisibility());
    assertEquals(View.GONE, report.binding.tvTimeTitle.getVisibility());
    assertEquals(View.GONE, report.binding.ivLogo.getVisibility());
  }

  @Test
  public void withoutPointOneThePointSectionShowsTheOtherPoints() throws Exception {
    Screens.launch();
    String path = pictureWith(CommonParams.TempUnit.UNIT_C.getValue(),
        region(TempMeasure0210.TYPE_POINT, "P2", 37f, 37f, 37f),
        region(TempMeasure0210.TYPE_RECT, "R1", 30f, 10f, 20f));
    AnalysisStatus status = new AnalysisStatus();
    status.name = "No P1";
    ReportPreviewActivity report = openReport(path, status);
    // Two sections, one for points and one for rectangles: without P1 the point section still
    // lists P2.
    assertEquals(2, report.sections.size());
    assertEquals(List.of("P2", "37.0\u00B0C", "R1 Avg", "20.0\u00B0C", "R1 Max", "30.0\u00B0C", "R1 Min", "10.0\u00B0C"), texts(report.binding.rvContent));
    // No condition flag is set in the status, so the conditions list holds no texts.
    assertEquals(List.of(), texts(report.binding.rvConditions));
  }
}
