package com.dalvitro.settingmodule.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.net.Uri;
import android.util.Base64;
import android.widget.LinearLayout;
import accountserver.AccountServer;
import com.dalvitro.settingmodule.R;
import com.dalvitro.settingmodule.SettingScreens;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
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
    server = AccountServer.start(AccountServer.DEFAULT_PORT);
  }

  @After
  public void stopServer() {
    server.stop();
  }

  private static FeedBackCenterActivity open() throws Exception {
    HelpActivity help = (HelpActivity) SettingScreens.tap(SettingScreens.openHub().binding.stHelp);
    return (FeedBackCenterActivity) SettingScreens.tap(help.binding.bodyView);
  }

  /** The album screen that hands the picked files over; the feedback screen closes it. */
  private static Activity picker() {
    return Robolectric.buildActivity(Activity.class).setup().get();
  }

  private static File file(Activity activity, String name, int size) throws Exception {
    File file = new File(activity.getCacheDir(), name);
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(new byte[size]);
    }
    return file;
  }

  @Test
  public void aFeedbackWithTextAndAnAttachmentReachesTheServer() throws Exception {
    FeedBackCenterActivity feedback = open();
    File picture = file(feedback, "IR_0001.jpg", 2048);
    List<Uri> uris = Collections.singletonList(Uri.fromFile(picture));
    FeedBackCenterActivity.onImagesSelected(feedback, picker(), uris, Collections.singletonList(picture.getPath()));
    assertEquals(1, ((LinearLayout) feedback.binding.llImgList).getChildCount());

    feedback.binding.etEmailAddressInput.setText("user@mail.example.com");
    feedback.binding.etProblemInput.setText("The picture freezes after a minute.");
    assertEquals("35/500", feedback.binding.tvProblemLength.getText().toString());
    feedback.binding.tvSubmit.performClick();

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
    FeedBackCenterActivity.onImagesSelected(feedback, picker(),
        new ArrayList<>(), java.util.Arrays.asList(gif.getPath(), video.getPath()));
    SettingScreens.idle();
    LinearLayout attached = (LinearLayout) feedback.binding.llImgList;
    assertEquals(1, attached.getChildCount());
    assertEquals(feedback.getString(R.string.feedback_file_type_wrong), SettingScreens.lastToast());

    // the delete mark of the attachment
    ((android.view.ViewGroup) attached.getChildAt(0)).getChildAt(1).performClick();
    assertEquals(0, attached.getChildCount());
    assertTrue(feedback.feedbackData.selectedPaths.isEmpty());

    feedback.binding.etEmailAddressInput.setText("not-an-email");
    feedback.binding.etProblemInput.setText("text");
    feedback.binding.tvSubmit.performClick();
    SettingScreens.idle();
    assertEquals(feedback.getString(R.string.feedback_emai_wrong), SettingScreens.lastToast());
    assertTrue(server.feedback().isEmpty());
  }
}
