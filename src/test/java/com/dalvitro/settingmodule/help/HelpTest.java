/*
 * Robolectric tests that go from the settings hub into the help screen and the pages it opens:
 * about-us, the privacy policy and help document in ShowOffActivity's PDF view, the user agreement
 * in a WebView chosen by language, and version info. Screens are reached through SettingScreens
 * helpers. State changes are made by posting to LiveEventBus and then idling, so observers run
 * before the assertions.
 */
package com.dalvitro.settingmodule.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allen.library.SuperTextView;
import com.common.baselibrary.base.BaseApplication;
import com.common.baselibrary.util.PublicModuleInfoUtils;
import com.common.rootbaselibrary.global.LanguageSet;
import com.common.rootbaselibrary.global.ShowOffState;
import com.dalvitro.p2plus.Screens;
import com.dalvitro.settingmodule.R;
import com.dalvitro.settingmodule.SettingScreens;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mmkv.MMKV;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

  /**
   * Opens the hub, taps its help row and casts the screen the tap returns; a ClassCastException
   * here means the row started a different screen.
   */
  private static HelpActivity openHelp() throws Exception {
    return (HelpActivity) SettingScreens.tap(SettingScreens.openHub().binding.stHelp);
  }

  /**
   * Collects visible strings from the decor view, so the title bar and the content are searched
   * together.
   */
  private static List<String> texts(android.app.Activity activity) {
    return Screens.visibleTexts(activity.getWindow().getDecorView());
  }

  @Test
  public void aboutUsAndThePrivacyPolicyOpenFromHelp() throws Exception {
    HelpActivity help = openHelp();
    assertEquals(AboutUsActivity.class, SettingScreens.tap(help.binding.headerView).getClass());

    ShowOffActivity policy = (ShowOffActivity) SettingScreens.tap(help.binding.rightView);
    assertTrue(texts(policy).contains(policy.getString(R.string.user_xieyi)));
    assertEquals(View.VISIBLE, policy.binding.pdfView.getVisibility());
    // The PDF page counter reads 1 / 1, so the policy document is expected to have a single page.
    assertTrue(texts(policy).contains("1 / 1"));
  }

  @Test
  public void theHelpDocumentOpensOnlyWhileACameraIsAttached() throws Exception {
    HelpActivity help = openHelp();
    SuperTextView helpDoc = (SuperTextView) help.binding.leftView;
    // With no camera attached, the help document row starts out not clickable.
    assertFalse(helpDoc.isClickable());

    // The attached flag is set before SENSOR_INFO is posted so the screen finds a camera when it
    // reacts; idle runs the queued observer before clickability is checked again.
    BaseApplication.getInstance().isOTGAttached = true;
    LiveEventBus.get("SENSOR_INFO").post(true);
    SettingScreens.idle();
    assertTrue(helpDoc.isClickable());
    ShowOffActivity doc = (ShowOffActivity) SettingScreens.tap(helpDoc);
    // the product introduction, two pages
    assertTrue(texts(doc).contains("1 / 2"));
  }

  @Test
  public void userAgreementIsTheHtmlPageOfTheLanguage() throws Exception {
    // the login and register screens open it (their agreement links)
    MMKV.defaultMMKV().encode("LANGUAGE_SET", LanguageSet.ZH.toString());
    SettingScreens.openHub();
    ARouter.getInstance().build("/setting/ShowOffActivity")
        .withSerializable("SHOW_OFF_PAGE", ShowOffState.USER_PROTOCOL).navigation();
    ShowOffActivity page = (ShowOffActivity) Screens.follow(SettingScreens.nextStarted());
    assertTrue(texts(page).contains("用户协议"));
    WebView web = (WebView) page.binding.wvCommon;
    assertEquals(View.VISIBLE, web.getVisibility());
    // LANGUAGE_SET was stored as ZH before the hub opened, so the Chinese asset file is the one
    // expected.
    assertEquals("file:///android_asset/doc/user_policy_zh.html", Shadows.shadowOf(web).getLastLoadedUrl());
  }

  @Test
  public void versionInfoShowsTheAppVersionAndTheCameraOnceItIsRead() throws Exception {
    VersionInfoActivity info = (VersionInfoActivity) SettingScreens.tap(openHelp().binding.rootGroup);
    assertTrue(texts(info).contains("1.0.0"));
    // The firmware row stays hidden until camera information has been read.
    assertEquals(View.GONE, info.binding.stFirmwareVer.getVisibility());

    PublicModuleInfoUtils camera = PublicModuleInfoUtils.getInstance();
    try {
      camera.firmwareVersion = "1.2.3.4";
      camera.snCode = "SN0001";
      LiveEventBus.get("SENSOR_INFO").post(true);
      SettingScreens.idle();
      assertTrue(texts(info).contains("1.2.3.4"));
      assertTrue(texts(info).contains("SN0001"));
    } finally {
      camera.firmwareVersion = null;
      camera.snCode = null;
    }
  }
}
