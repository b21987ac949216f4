/*
 * Drives the album end to end under Robolectric. Setup writes five files with chosen modification
 * times into the save folder, registers GalleryMediaStore as the MediaStore provider and opens the
 * album from the home page's Album row. Loading finishes on background threads and the main
 * looper, so each test waits through await for the grid to fill before it acts. The tests cover
 * the dated grid, the type tabs, sharing, deleting, the preview's paging and renaming, the
 * key-driven preview's back order and the key-driven month list.
 */
package com.branomex.album.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.branomex.album.R;
import com.branomex.album.internal.entity.Item;
import com.branomex.album.internal.ui.AlbumPreviewActivity;
import com.branomex.album.internal.ui.MediaSelectionFragment;
import com.common.baselibrary.base.BaseApplication;
import com.dalvitro.p2plus.Screens;
import com.dalvitro.p2plus.home.HomePageActivity;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import mediastore.GalleryMediaStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The album from the home page's Album row, over three photos, a video and a PDF in the gallery folder. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
  private static final long DAY = 24L * 3600 * 1000;
  private File folder;
  /**
   * The album opened from the home page in setup; each test starts from its grid.
   */
  private AlbumActivity album;

  @Before
  public void galleryAndAlbum() throws Exception {
    // RxJava's IO work runs on the subscribing thread instead of a pool; reset restores the normal
    // scheduler afterwards.
    RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    Robolectric.setupContentProvider(GalleryMediaStore.class, MediaStore.AUTHORITY);
    // Stored before the home page is launched, so it starts with the statement already agreed.
    MMKV.defaultMMKV().encode("IS_AGREE_STATEMENT", true);
    HomePageActivity home = (HomePageActivity) Screens.launch();
    folder = new File(BaseApplication.getInstance().DALVITRO_SAVE_DIR);
    folder.mkdirs();
    // These modification times fix the grid's order and day groups: IMG_1 and IMG_2 are a minute
    // apart today, IMG_3 and VID_1 are forty days back and Report.pdf is eighty days back, which
    // gives three headers and five files.
    long now = System.currentTimeMillis();
    photo("IMG_1.jpg", now);
    photo("IMG_2.jpg", now - 60_000);
    photo("IMG_3.jpg", now - 40 * DAY);
    write("VID_1.mp4", new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'}, now - 40 * DAY - 60_000);
    write("Report.pdf", ("%PDF-1.4\n1 0 obj << /Type /Pages /Count 2 >> endobj\n2 0 obj << /Type /Page >> endobj\n"
        + "3 0 obj << /Type /Page >> endobj\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1), now - 80 * DAY);
    // Robolectric records the album's start intent instead of opening it, so the recorded intent
    // is handed to Screens.follow.
    home.viewBinding.stvAlbum.performClick();
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    album = (AlbumActivity) Screens.follow(next);
  }

  @After
  public void reset() {
    RxJavaPlugins.reset();
    spec.AppConfigHolder.instance.deviceType = ""; // the album's configuration leaves it as it is
  }

  private void photo(String name, long time) throws Exception {
    Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
    File file = new File(folder, name);
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    // The time is set after the stream closes, because writing stamps the file with the current
    // time.
    file.setLastModified(time);
  }

  private void write(String name, byte[] bytes, long time) throws Exception {
    File file = new File(folder, name);
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(bytes);
    }
    file.setLastModified(time);
  }

  /** Lets the loaders' background threads and the main looper run until the condition holds. */
  static void await(BooleanSupplier condition) throws InterruptedException {
    // Runs at most 200 rounds of about 20 ms each, so roughly four seconds; each round runs
    // whatever other threads have posted to the main looper.
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    // A last idle delivers anything posted after the final check; a condition that is still false
    // fails the test with the message timed out.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue("timed out", condition.getAsBoolean());
  }

  private RecyclerView.Adapter<?> grid() {
    MediaSelectionFragment fragment = album.mediaFragment;
    // Null until the fragment and its adapter exist, so await conditions can call it before the
    // first load.
    return fragment == null || fragment.mediaAdapter == null ? null : fragment.mediaAdapter;
  }

  /** Files and header labels of the grid, in order. */
  private List<String> rows() {
    List<String> rows = new ArrayList<>();
    android.database.Cursor cursor = album.mediaFragment.mediaAdapter.cursor;
    for (int i = 0; cursor != null && i < cursor.getCount(); i++) {
      cursor.moveToPosition(i);
      // Header rows appear as # followed by their date_modified value, and media rows appear as
      // file names.
      rows.add(Item.viewType(cursor) == Item.VIEW_TYPE_DATE
          ? "# " + cursor.getString(cursor.getColumnIndex("date_modified"))
          : Item.fromCursor(cursor).name);
    }
    return rows;
  }

  private void awaitRows(int count) throws InterruptedException {
    await(() -> grid() != null && grid().getItemCount() == count);
  }

  @Test
  public void theGridGroupsTheFilesByDayNewestFirst() throws Exception {
    // Eight rows: three day headers and five files, newest first.
    awaitRows(8);
    List<String> rows = rows();
    // Rows 0 and 3 are headers; row 6 is the third header, which comes just before Report.pdf at
    // row 7.
    assertEquals(List.of("IMG_1.jpg", "IMG_2.jpg"), rows.subList(1, 3));
    assertTrue(rows.get(0).startsWith("# "));
    assertTrue(rows.get(3).startsWith("# "));
    assertEquals(List.of("IMG_3.jpg", "VID_1.mp4"), rows.subList(4, 6));
    assertEquals("Report.pdf", rows.get(7));
    assertEquals(View.GONE, album.findViewById(R.id.empty_view).getVisibility());
  }

  @Test
  public void aTypeTabShowsOneType() throws Exception {
    awaitRows(8);
    album.findViewById(R.id.tvAllPic).performClick();
    // Waiting for both conditions ensures the reload has finished, not merely that the old rows
    // were cleared.
    await(() -> !rows().contains("VID_1.mp4") && rows().contains("IMG_3.jpg"));
    List<String> rows = rows();
    assertFalse(rows.contains("Report.pdf"));
    // Only the three photos remain after the photo tab filters out the video and the PDF.
    assertEquals(3, rows.stream().filter(r -> r.endsWith(".jpg")).count());
    album.findViewById(R.id.tvAllVideo).performClick();
    await(() -> rows().contains("VID_1.mp4") && !rows().contains("IMG_1.jpg"));
  }

  @Test
  public void shareSendsTheSelectedFiles() throws Exception {
    awaitRows(8);
    List<Item> items = new ArrayList<>();
    android.database.Cursor cursor = album.mediaFragment.mediaAdapter.cursor;
    for (int i = 0; i < cursor.getCount(); i++) {
      cursor.moveToPosition(i);
      // Header rows are skipped, so the first two media rows, IMG_1 and IMG_2, become the
      // selection.
      if (Item.viewType(cursor) == Item.VIEW_TYPE_MEDIA && items.size() < 2) items.add(Item.fromCursor(cursor));
    }
    album.selectedItemCollection.setItems(new ArrayList<>(items));
    // onUpdate is called as a selection change would call it, before the share button is clicked.
    album.onUpdate();
    album.findViewById(R.id.tv_share).performClick();
    Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    // Share starts a chooser, and its EXTRA_INTENT is the multiple send carrying both uris.
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
    assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
  }

  @Test
  public void deleteRemovesTheFileFromDiskAndGrid() throws Exception {
    awaitRows(8);
    android.database.Cursor cursor = album.mediaFragment.mediaAdapter.cursor;
    // Position 1 is IMG_1, directly after the first header.
    cursor.moveToPosition(1);
    Item first = Item.fromCursor(cursor);
    ArrayList<Item> selection = new ArrayList<>();
    selection.add(first);
    album.selectedItemCollection.setItems(selection);
    album.onUpdate();
    album.findViewById(R.id.tv_delete).performClick();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    await(() -> !rows().contains("IMG_1.jpg"));
    assertFalse(new File(folder, "IMG_1.jpg").exists());
    // Eight rows minus IMG_1 leaves 7; the day header stays because IMG_2 is still under it.
    assertEquals(7, grid().getItemCount());
  }

  @Test
  public void previewPagesThroughTheFilesAndRenames() throws Exception {
    awaitRows(8);
    album.mediaFragment.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
    android.database.Cursor cursor = album.mediaFragment.mediaAdapter.cursor;
    cursor.moveToPosition(2);
    Item second = Item.fromCursor(cursor);
    // Grid position 2 is IMG_2. The preview's pages hold only files, so the preview opens at index
    // 1 of 5.
    album.onMediaClick(album.mediaFragment.album, second, 2);
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(AlbumPreviewActivity.class.getName(), intent.getComponent().getClassName());
    org.robolectric.android.controller.ActivityController<AlbumPreviewActivity> controller =
        Robolectric.buildActivity(AlbumPreviewActivity.class, intent).setup();
    AlbumPreviewActivity preview = controller.get();
    await(() -> preview.pagerAdapter.getItemCount() == 5);
    assertEquals(1, preview.currentIndex);
    // The title shows the file name without its extension.
    assertEquals("IMG_2", preview.titleText.getText().toString());
    // Page 4 is the last file, Report.pdf, which is eighty days old.
    preview.pager.setCurrentItem(4, false);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Report", preview.titleText.getText().toString());
    preview.pager.setCurrentItem(1, false);
    shadowOf(Looper.getMainLooper()).idle();
    // rename (the write request granted, as the user would)
    preview.writeRequestHandled = true;
    preview.renameFile("Holiday");
    // The new name keeps the file's .jpg extension.
    await(() -> new File(folder, "Holiday.jpg").exists());
    assertFalse(new File(folder, "IMG_2.jpg").exists());
    assertEquals("Holiday", preview.titleText.getText().toString());
    // Taking the preview through destroy and then idling lets its posted work finish within this
    // test.
    controller.pause().stop().destroy();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** A short press of the key on the key-driven preview of that device type. */
  private static void press(AlbumPreviewActivity preview, int key) {
    // A down event followed by an up event makes one short press; idling then runs whatever the
    // handling posted.
    preview.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
    preview.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void theKeyDrivenPreviewsBackClosesTheInfoPanelThenTheMenuThenReportsTheRename() throws Exception {
    awaitRows(8);
    android.database.Cursor cursor = album.mediaFragment.mediaAdapter.cursor;
    cursor.moveToPosition(2);
    album.onMediaClick(album.mediaFragment.album, Item.fromCursor(cursor), 2);
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    // Set after the intent is captured and before the preview is built, so the preview starts
    // key-driven with this device type.
    album.selectionSpec.keyControlMode = true;
    album.selectionSpec.deviceType = "Android_Tempera";
    album.selectionSpec.detailEnabled = false; // the info panel of the preview itself
    AlbumPreviewActivity preview = Robolectric.buildActivity(AlbumPreviewActivity.class, intent).setup().get();
    await(() -> preview.pagerAdapter.getItemCount() == 5);
    preview.writeRequestHandled = true;
    preview.renameFile("Holiday");
    // Waits until the current item has been read again under its new name.
    await(() -> "Holiday.jpg".equals(preview.getItem().name)); // the rows read again
    press(preview, KeyEvent.KEYCODE_MENU);
    // The menu key shows the menu, and its info button then opens the info panel.
    assertEquals(View.VISIBLE, preview.tempMenu.getVisibility());
    preview.tempInfoButton.performClick();
    assertEquals(View.VISIBLE, preview.flInfo.getVisibility());
    // Back closes the innermost layer first: the info panel, then the menu, which becomes
    // INVISIBLE rather than GONE. Only the third press finishes the preview.
    press(preview, KeyEvent.KEYCODE_BACK);
    assertEquals(View.GONE, preview.flInfo.getVisibility());
    assertFalse(preview.isFinishing());
    press(preview, KeyEvent.KEYCODE_BACK);
    assertEquals(View.INVISIBLE, preview.tempMenu.getVisibility());
    assertFalse(preview.isFinishing());
    press(preview, KeyEvent.KEYCODE_BACK);
    assertTrue(preview.isFinishing());
    // Finishing after a rename returns RESULT_OK with extra_result_rename set.
    assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
    assertTrue(shadowOf(preview).getResultIntent().getBooleanExtra("extra_result_rename", false));
  }

  @Test
  public void theKeyDrivenListShowsTheMonthsThenAMonthsFiles() throws Exception {
    // The grid album is finished and the album is configured for key-driven use before the list
    // activity is built.
    album.finish();
    com.common.baselibrary.util.AlbumUtil.configure(album, true);
    SimpleAlbumActivity simple = Robolectric.buildActivity(SimpleAlbumActivity.class).setup().get();
    await(() -> simple.mediaFragment != null && simple.mediaFragment.adapter != null
        && simple.mediaFragment.adapter.getItemCount() >= 2);
    android.database.Cursor months = simple.mediaFragment.adapter.cursor;
    List<String> labels = new ArrayList<>();
    for (int i = 0; i < months.getCount(); i++) {
      months.moveToPosition(i);
      // Before any month is opened, every row is a month header.
      assertEquals(Item.VIEW_TYPE_DATE, Item.viewType(months));
      labels.add(months.getString(months.getColumnIndex("date_modified")));
    }
    // There are at least two months, because a file forty days old cannot share the current month.
    assertTrue(labels.size() >= 2);
    String newest = labels.get(0);
    // Opening the newest month replaces the rows with that month's files; the wait ends once the
    // first row is a file.
    simple.onMonthDirectoryClick(null, newest);
    await(() -> {
      android.database.Cursor c = simple.mediaFragment.adapter.cursor;
      return c != null && c.getCount() > 0 && c.moveToFirst() && Item.viewType(c) == Item.VIEW_TYPE_MEDIA;
    });
    android.database.Cursor files = simple.mediaFragment.adapter.cursor;
    List<String> names = new ArrayList<>();
    for (int i = 0; i < files.getCount(); i++) {
      files.moveToPosition(i);
      names.add(Item.fromCursor(files).name);
    }
    assertTrue(names.contains("IMG_1.jpg"));
    // IMG_1 belongs to the current month, while Report.pdf, eighty days old, falls in an earlier
    // month.
    assertFalse(names.contains("Report.pdf"));
    // Back from a month's files returns to the month list instead of closing the activity.
    simple.onBackPressed();
    await(() -> {
      android.database.Cursor c = simple.mediaFragment.adapter.cursor;
      return c != null && c.moveToFirst() && Item.viewType(c) == Item.VIEW_TYPE_DATE;
    });
  }
}
