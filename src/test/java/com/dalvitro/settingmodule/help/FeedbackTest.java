/*
 * Exercises the feedback screen, reached from the settings hub through the help screen's body,
 * against a local AccountServer started for each test. The first test saves a JPEG to the app's
 * save folder, picks it in the album, fills in email and problem text, submits and decodes the
 * request: its file field is a Base64 zip holding the picture and an event.json. The second passes
 * paths straight to onImagesSelected to check the type filter and removing an attachment, then
 * checks that a malformed email is refused before anything reaches the server.
 */
package com.dalvitro.settingmodule.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.util.Base64;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.branomex.album.internal.ui.widget.MediaGrid;
import com.branomex.album.ui.AlbumActivity;
import com.common.baselibrary.base.BaseApplication;
import mediastore.GalleryMediaStore;
import accountserver.AccountServer;
import com.dalvitro.settingmodule.R;
import com.dalvitro.settingmodule.SettingScreens;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

  private AccountServer server;

  @Before
  public void startServer() throws Exception {
    // Started before and stopped after every test, so server.feedback() only holds what the
    // current test sent.
    server = AccountServer.start(AccountServer.DEFAULT_PORT);
  }

  @After
  public void stopServer() {
    server.stop();
  }

  private static FeedBackCenterActivity open() throws Exception {
    // Two taps: the hub's help row opens HelpActivity, and its body view opens the feedback
    // centre.
    HelpActivity help = (HelpActivity) SettingScreens.tap(SettingScreens.openHub().binding.stHelp);
    return (FeedBackCenterActivity) SettingScreens.tap(help.binding.bodyView);
  }

  /** The album screen that hands the picked files over; the feedback screen closes it. */
  private static Activity picker() {
    // A bare Activity is enough as the picker argument, because the feedback screen only closes
    // it.
    return Robolectric.buildActivity(Activity.class).setup().get();
  }

  /**
   * Writes size zero bytes to the activity's cache folder under the given name.
   */
  private static File file(Activity activity, String name, int size) throws Exception {
    File file = new File(activity.getCacheDir(), name);
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(new byte[size]);
    }
    return file;
  }

  /** Lets the album's loaders and the main looper run until the condition holds. */
  private static void await(java.util.function.BooleanSupplier condition) throws Exception {
    // At most 200 rounds of idle plus a 20 ms sleep, four seconds or more, because the album loads
    // media off the main thread; the final assert reports a timeout.
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      SettingScreens.idle();
      Thread.sleep(20);
    }
    assertTrue("timed out", condition.getAsBoolean());
  }

  @Test
  public void aFeedbackWithTextAndAnAttachmentPickedInTheAlbumReachesTheServer() throws Exception {
    // Registers GalleryMediaStore under the MediaStore authority, so the album's media queries are
    // answered by it.
    Robolectric.setupContentProvider(GalleryMediaStore.class, MediaStore.AUTHORITY);
    FeedBackCenterActivity feedback = open();
    File folder = new File(BaseApplication.getInstance().DALVITRO_SAVE_DIR);
    folder.mkdirs();
    // An 8 x 6 JPEG named IR_0001.jpg in the save folder is the picture the album should offer.
    try (FileOutputStream out = new FileOutputStream(new File(folder, "IR_0001.jpg"))) {
      Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }

    // add: the album opens as a picker, in selection mode, offering the four free slots
    AlbumActivity album = (AlbumActivity) SettingScreens.tap(feedback.binding.imgAddPic);
    // Waits for the adapter to hold two items; the picture's cell is expected at position 1, which
    // is clicked below.
    await(() -> album.mediaFragment != null && album.mediaFragment.mediaAdapter != null
        && album.mediaFragment.mediaAdapter.getItemCount() == 2);
    TextView counter = album.findViewById(com.branomex.album.R.id.tv_num);
    assertEquals(View.VISIBLE, album.findViewById(com.branomex.album.R.id.cd_finish).getVisibility());
    // Shows 0 of 4: nothing chosen yet and four free attachment slots.
    assertEquals("0/4", counter.getText().toString());
    RecyclerView grid = album.mediaFragment.recyclerView;
    // An exact 1080 x 1800 measure and layout make the grid bind its cells, so
    // findViewHolderForAdapterPosition can return the picture's cell.
    grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
    grid.layout(0, 0, 1080, 1800);
    MediaGrid cell = (MediaGrid) grid.findViewHolderForAdapterPosition(1).itemView;
    assertEquals(View.VISIBLE, cell.checkView.getVisibility());
    cell.checkView.performClick();
    assertEquals("1/4", counter.getText().toString());
    // Finishing the selection closes the album and hands the path back; the feedback screen then
    // shows one attachment view and stores the path.
    album.findViewById(com.branomex.album.R.id.cd_finish).performClick();
    assertTrue(album.isFinishing());
    assertEquals(1, ((LinearLayout) feedback.binding.llImgList).getChildCount());
    assertEquals(new File(folder, "IR_0001.jpg").getPath(), feedback.feedbackData.selectedPaths.get(0));

    feedback.binding.etEmailAddressInput.setText("user@mail.example.com");
    feedback.binding.etProblemInput.setText("The picture freezes after a minute.");
    // The counter is characters typed over the 500 maximum; the sentence typed above has 35
    // characters.
    assertEquals("35/500", feedback.binding.tvProblemLength.getText().toString());
    feedback.binding.tvSubmit.performClick();

    // The submit is answered off the main thread, so the loop idles the looper until the screen
    // finishes on success; on timeout the failure message carries the last toast, which would hold
    // any error.
    long end = System.currentTimeMillis() + 10_000;
    while (!feedback.isFinishing()) {
      SettingScreens.idle();
      if (System.currentTimeMillis() > end) fail("no answer; last toast: " + SettingScreens.lastToast());
      Thread.sleep(20);
    }
    assertEquals(1, server.feedback().size());
    JsonObject sent = JsonParser.parseString(server.feedback().get(0)).getAsJsonObject();
    assertEquals("user@mail.example.com", sent.get("email").getAsString());
    assertEquals("The picture freezes after a minute.", sent.get("content").getAsString());
    List<String> packed = new ArrayList<>();
    // The file field is Base64 text of a zip; only the entry names are collected, not their
    // contents.
    try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(Base64.decode(sent.get("file").getAsString(), Base64.DEFAULT)))) {
      for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) packed.add(entry.getName());
    }
    assertTrue(packed.contains("IR_0001.jpg"));
    assertTrue(packed.contains("event.json"));
    assertEquals(feedback.getString(R.string.feedback_submit_success), SettingScreens.lastToast());
  }

  @Test
  public void onlyPicturesAndVideosCanBeAttachedAndAnAttachmentCanBeRemoved() throws Exception {
    FeedBackCenterActivity feedback = open();
    File gif = file(feedback, "anim.gif", 10);
    File video = file(feedback, "clip.mp4", 10);
    // Called directly with an empty first list and the two paths, so no album is involved; only
    // one of the two paths is accepted and the other raises the wrong-type toast.
    FeedBackCenterActivity.onImagesSelected(feedback, picker(),
        new ArrayList<>(), java.util.Arrays.asList(gif.getPath(), video.getPath()));
    SettingScreens.idle();
    LinearLayout attached = (LinearLayout) feedback.binding.llImgList;
    assertEquals(1, attached.getChildCount());
    assertEquals(feedback.getString(R.string.feedback_file_type_wrong), SettingScreens.lastToast());

    // the delete mark of the attachment
    ((android.view.ViewGroup) attached.getChildAt(0)).getChildAt(1).performClick();
    // Removing the attachment must also empty selectedPaths, not only the view list.
    assertEquals(0, attached.getChildCount());
    assertTrue(feedback.feedbackData.selectedPaths.isEmpty());

    // A malformed email is refused even though problem text is given: the email-wrong toast shows
    // and the server receives nothing.
    feedback.binding.etEmailAddressInput.setText("not-an-email");
    feedback.binding.etProblemInput.setText("text");
    feedback.binding.tvSubmit.performClick();
    SettingScreens.idle();
    assertEquals(feedback.getString(R.string.feedback_emai_wrong), SettingScreens.lastToast());
    assertTrue(server.feedback().isEmpty());
  }
}
