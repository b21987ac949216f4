/*
 * Captures one thermal JPEG through the live preview during setup, then walks home page, album,
 * album preview and IJpegDetailActivity to exercise renaming. The album's loads run on the calling
 * thread because RxJava's io scheduler is swapped for trampoline, and await polls the main looper
 * until a condition holds. Most screens are opened by following recorded intents with
 * Screens.follow, but AlbumPreviewActivity is built through an ActivityController so the test can
 * pause, restart and read its result. One test covers a name clash and then a rename with the
 * album's write request already handled; the other renames while that request is still open and
 * checks that the preview and its report follow the new path.
 */
package com.dalvitro.previewmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import com.branomex.album.R;
import com.branomex.album.internal.entity.Item;
import com.branomex.album.internal.ui.AlbumPreviewActivity;
import com.branomex.album.ui.AlbumActivity;
import com.common.baselibrary.base.BaseApplication;
import com.dalvitro.p2plus.Screens;
import com.dalvitro.p2plus.StandInUsb;
import com.dalvitro.p2plus.home.HomePageActivity;
import com.dalvitro.settingmodule.SettingScreens;
import com.energy.iruvc.standin.StandInCamera;
import com.tencent.mmkv.MMKV;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** A picture taken on the live preview, opened in the album's preview, then its detail screen: rename. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailTest {
  /**
   * Scene file written in setup and deleted in unplugged.
   */
  private File sceneFile;
  /**
   * The save folder; setup empties it, and a test writes a clashing file into it.
   */
  private File folder;
  private HomePageActivity home;
  /**
   * The captured picture, from the path takePhoto returns.
   */
  private File photo;

  @ClassRule
  public static final TestRule REAL_SERVICES = StandInUsb.realServices();

  @Before
  public void aCapturedPicture() throws Exception {
    // Settings and permissions are set before any screen launches, and the scene properties before
    // plugFromSetting reads them.
    StandInUsb.newProcess();
    MMKV.defaultMMKV().encode("IS_AGREE_STATEMENT", true);
    MMKV.defaultMMKV().encode("CONTINUE_CAPTURE", false);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.RECORD_AUDIO);
    Robolectric.setupContentProvider(GalleryMediaStore.class, MediaStore.AUTHORITY);
    // A 2 x 2 scene is enough here: only names and the resolution are checked.
    sceneFile = StandInUsb.sceneFile("20 21\n30 40\n");
    System.setProperty(StandInCamera.SETTING_MODEL, "P2");
    System.setProperty(StandInCamera.SETTING_SCENE, sceneFile.getPath());
    StandInUsb.plugFromSetting();
    home = (HomePageActivity) Screens.launch();
    folder = new File(BaseApplication.getInstance().DALVITRO_SAVE_DIR);
    File[] old = folder.listFiles();
    // The folder is emptied after the home page launches and before the photo is taken, so the
    // photo is its only file.
    for (int i = 0; old != null && i < old.length; i++) old[i].delete();
    photo = new File(StandInUsb.takePhoto(home));
    assertTrue(photo.exists());
  }

  @After
  public void unplugged() {
    // Drops the io scheduler handler that detail() installs, so the trampoline does not carry over
    // into the next test.
    RxJavaPlugins.reset();
    StandInUsb.newProcess();
    System.clearProperty(StandInCamera.SETTING_MODEL);
    System.clearProperty(StandInCamera.SETTING_SCENE);
    sceneFile.delete();
  }

  /**
   * Polls at most 200 times with 20 ms sleeps, about 4 s, idling the looper each round; one last
   * idle runs work posted just as the condition turned true, and the test fails with "timed out"
   * if it is still false.
   */
  private static void await(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue("timed out", condition.getAsBoolean());
  }

  /**
   * Shared by detail() and the tests: the album to hand a result back to, the intent it started
   * the preview with, and the preview's controller for lifecycle steps.
   */
  private AlbumActivity album;
  private Intent previewIntent;
  private ActivityController<AlbumPreviewActivity> preview;

  /** Home page -> Album -> the picture's preview -> its detail screen. */
  private IJpegDetailActivity detail() throws Exception {
    // Trampoline runs io work synchronously on the calling thread.
    RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline()); // the album's loads, as in AlbumTest
    home.viewBinding.stvAlbum.performClick();
    album = (AlbumActivity) Screens.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    // The adapter reports two items with one photo in the folder; position 1 is the photo, checked
    // by name below.
    await(() -> album.mediaFragment != null && album.mediaFragment.mediaAdapter != null
        && album.mediaFragment.mediaAdapter.getItemCount() == 2);
    Cursor cursor = album.mediaFragment.mediaAdapter.cursor;
    cursor.moveToPosition(1);
    Item item = Item.fromCursor(cursor);
    assertEquals(photo.getName(), item.name);
    // The album's click handler is called directly; the recorded intent is then built through a
    // controller so the test owns the preview's lifecycle.
    album.onMediaClick(album.mediaFragment.album, item, 1);
    previewIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    preview = Robolectric.buildActivity(AlbumPreviewActivity.class, previewIntent).setup();
    // Waits until the single page is loaded and the preview has the picture's uri.
    await(() -> preview.get().pagerAdapter.getItemCount() == 1 && preview.get().uri != null);
    preview.get().findViewById(R.id.iv_right).performClick();
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(IJpegDetailActivity.class.getName(), intent.getComponent().getClassName());
    IJpegDetailActivity detail = (IJpegDetailActivity) Screens.follow(intent);
    // Paused and stopped because the detail screen now covers it; restart and resume later bring
    // it back.
    preview.pause().stop(); // covered by the detail screen
    assertEquals(photo.getName().replace(".jpg", ""), detail.binding.tvFileName.getText().toString());
    assertEquals("Resolution: 256 × 192", detail.binding.tvResolution.getText().toString());
    return detail;
  }

  /** Types the name into the open rename dialog and confirms. */
  private static void type(AlertDialog dialog, String name) {
    // The dialog's text field is reached by searching its decor view.
    findEdit((ViewGroup) dialog.getWindow().getDecorView()).setText(name);
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Depth-first search returning the first EditText found; null when there is none, which would
   * make type fail on setText.
   */
  private static EditText findEdit(ViewGroup group) {
    for (int i = 0; i < group.getChildCount(); i++) {
      if (group.getChildAt(i) instanceof EditText) return (EditText) group.getChildAt(i);
      if (group.getChildAt(i) instanceof ViewGroup) {
        EditText found = findEdit((ViewGroup) group.getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }

  @Test
  public void aTakenNameIsRefusedThenTheRenameKeepsTheExtensionAndTheAlbumShowsIt() throws Exception {
    IJpegDetailActivity detail = detail();
    // Set directly so the rename goes through without the album asking for write access.
    preview.get().writeRequestHandled = true; // the user allowed the album to change its pictures
    // A copy of the photo named Taken.jpg creates the clash.
    Files.write(new File(folder, "Taken.jpg").toPath(), Files.readAllBytes(photo.toPath()));
    detail.binding.ivRename.performClick();
    // The open rename dialog is read from the static renameDialog field.
    AlertDialog dialog = (AlertDialog) IJpegDetailActivity.renameDialog;
    type(dialog, "Taken");
    // A taken name shows the filename_same toast and leaves the dialog open, the file in place and
    // the shown name unchanged.
    assertEquals(detail.getString(com.energy.reslibrary.R.string.filename_same), SettingScreens.lastToast());
    assertTrue(dialog.isShowing());
    assertTrue(photo.exists());
    assertEquals(photo.getName().replace(".jpg", ""), detail.binding.tvFileName.getText().toString());
    // The clash is removed so a second name can be tried in the same dialog.
    new File(folder, "Taken.jpg").delete();

    // The extension is kept: "Holiday" becomes Holiday.jpg.
    type(dialog, "Holiday");
    File renamed = new File(folder, "Holiday.jpg");
    assertTrue(renamed.exists());
    assertFalse(photo.exists());
    assertFalse(dialog.isShowing());
    assertEquals("Holiday", detail.binding.tvFileName.getText().toString());
    assertEquals(renamed.getPath(), detail.filePath);
    assertEquals("Holiday", preview.get().titleText.getText().toString());
    detail.finish();
    preview.get().onBackPressed();
    // The preview's result is not routed back on its own; it is handed to the album with the
    // intent that started the preview.
    shadowOf(album).receiveResult(previewIntent, Activity.RESULT_OK, shadowOf(preview.get()).getResultIntent());
    Screens.front(); // back on the album
    // The album reloads and lists the renamed file at the photo's position.
    await(() -> {
      Cursor c = album.mediaFragment.mediaAdapter.cursor;
      return c != null && c.getCount() == 2 && c.moveToPosition(1) && "Holiday.jpg".equals(Item.fromCursor(c).name);
    });
  }

  @Test
  public void backFromTheRenameThePreviewAndItsReportFollowTheRenamedFile() throws Exception {
    IJpegDetailActivity detail = detail();
    detail.binding.ivRename.performClick();
    // writeRequestHandled is left unset here, so the album starts its GalleryMediaStore request.
    type((AlertDialog) IJpegDetailActivity.renameDialog, "kettle-check");
    // the album's own write request for the file, which a new user has not answered
    assertEquals(GalleryMediaStore.ACTION_REQUEST, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    detail.finish();
    // Brings the preview back to the front as if the detail screen had closed.
    preview.restart().resume();
    await(() -> "kettle-check".equals(preview.get().titleText.getText().toString()));
    String renamed = new File(folder, "kettle-check.jpg").getPath();
    assertEquals(renamed, preview.get().currentPath);
    preview.get().reportButton.performClick();
    IJpegAnalysisActivity analysis = (IJpegAnalysisActivity) Screens.follow(
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    assertEquals("kettle-check", analysis.etReportName.getText().toString());
    // The report built from the analysis screen points at the renamed file too.
    assertEquals(renamed, ReportTest.report(analysis).ijpegPath);
  }
}
