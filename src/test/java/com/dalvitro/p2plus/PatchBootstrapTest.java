package com.dalvitro.p2plus;

import static org.junit.Assert.assertTrue;

import com.common.baselibrary.base.BaseApplication;
import hotfix.NetworkManager;
import listener.PatchStatusListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Process start: the hot-patch stub application hands on to MyApplication, and its patch query answers
 *  "no new patch" to the app's patch status listener. */
@RunWith(RobolectricTestRunner.class)
public class PatchBootstrapTest {

  @Test
  public void stubRunsMyApplicationAndTheListenerHearsNoNewPatch() {
    assertTrue(RuntimeEnvironment.getApplication() instanceof SopHixStubApplication);
    assertTrue(BaseApplication.getInstance() instanceof MyApplication);
    boolean noNewPatch = false;
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(PatchStatusListener.TAG)) {
      noNewPatch |= item.msg.contains("code=" + NetworkManager.CODE_NO_NEW_PATCH);
    }
    assertTrue(noNewPatch);
  }
}
