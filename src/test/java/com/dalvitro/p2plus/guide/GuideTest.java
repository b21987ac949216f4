/*
 * Walks the guide. toAgreement launches to the guide, pages forward with its button and opens the
 * agreement dialog on the last page. Each test then presses agree or disagree and checks the
 * stored IS_AGREE_STATEMENT flag, the next started activity and that the guide finishes.
 */
package com.dalvitro.p2plus.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.dalvitro.p2plus.R;
import com.dalvitro.p2plus.Screens;
import com.dalvitro.p2plus.home.HomePageActivity;
import com.tencent.mmkv.MMKV;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

  /** Next through the four pages, then the agreement dialog on the last one. */
  private GuideActivity toAgreement() throws Exception {
    GuideActivity guide = (GuideActivity) Screens.launch();
    // Three clicks take currentPage to 1, 2 and 3, the fourth and last page.
    for (int page = 1; page < 4; page++) {
      guide.views.tvButton.performClick();
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(page, guide.currentPage);
    }
    assertEquals(guide.getString(R.string.guide_title_4), guide.views.tvTitle.getText().toString());
    assertEquals(guide.getString(R.string.entry_experience_end), guide.views.tvButton.getText().toString());
    // On the last page, the same button opens the agreement dialog instead of paging.
    guide.views.tvButton.performClick();
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    return guide;
  }

  @Test
  public void agreeRecordsItAndEntersTheHomePage() throws Exception {
    GuideActivity guide = toAgreement();
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_agreement_agree).performClick();
    // Only agreeing stores the flag that sends later launches to the home page.
    assertTrue(MMKV.defaultMMKV().decodeBool("IS_AGREE_STATEMENT", false));
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(guide.isFinishing());
  }

  @Test
  public void disagreeLeavesItUnrecordedAndStaysOutOfTheHomePage() throws Exception {
    GuideActivity guide = toAgreement();
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_agreement_disagree).performClick();
    assertFalse(MMKV.defaultMMKV().decodeBool("IS_AGREE_STATEMENT", false));
    // Disagreeing starts no activity, yet the guide still finishes.
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    assertTrue(guide.isFinishing());
  }
}
