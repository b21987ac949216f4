/*
 * Launches the app twice from its launcher intent through Screens. Without the stored agreement,
 * the guide is in front and shows its entry button text. Once IS_AGREE_STATEMENT is stored in
 * MMKV, a new launch goes to the home page.
 */
package com.dalvitro.p2plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.common.baselibrary.base.BaseApplication;
import com.dalvitro.p2plus.guide.GuideActivity;
import com.dalvitro.p2plus.home.HomePageActivity;
import com.tencent.mmkv.MMKV;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app started from its launcher, as a user starts it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

  @Test
  public void firstRunShowsTheGuideAndLaterRunsTheHomePage() throws Exception {
    assertTrue(BaseApplication.getInstance() instanceof MyApplication);
    Activity front = Screens.launch();
    assertEquals(GuideActivity.class, front.getClass());
    assertTrue(Screens.visibleTexts(front.getWindow().getDecorView())
        .contains(front.getString(R.string.entry_experience)));

    // Screens.launch clears its task before starting, so this launch begins again like a new run.
    MMKV.defaultMMKV().encode("IS_AGREE_STATEMENT", true);
    assertEquals(HomePageActivity.class, Screens.launch().getClass());
  }
}
