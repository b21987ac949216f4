/*
 * Opens the community screen from the settings hub and finds the one CommunityLinkSpan in the
 * intro text. Clicking it must hide the body and load the screen's url into the left WebView, and
 * a click on the footer must finish the activity.
 */
package com.dalvitro.settingmodule.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import app.community.CommunityLinkSpan;
import com.dalvitro.settingmodule.SettingScreens;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

  @Test
  public void theLinkOpensTheCommunityPageAndTheCloseMarkEndsTheScreen() throws Exception {
    CommunityActivity community = (CommunityActivity) SettingScreens.tap(SettingScreens.openHub().binding.stCommunity);
    TextView intro = (TextView) community.binding.rightView;
    CommunityLinkSpan[] links = ((Spanned) intro.getText()).getSpans(0, intro.length(), CommunityLinkSpan.class);
    assertEquals(1, links.length);

    // The span is clicked directly, with the intro view as its widget, so no touch handling on the
    // TextView is involved.
    links[0].onClick(intro);
    assertEquals(View.GONE, community.binding.bodyView.getVisibility());
    assertEquals(community.url, shadowOf((WebView) community.binding.leftView).getLastLoadedUrl());

    community.binding.footerView.performClick();
    assertTrue(community.isFinishing());
  }
}
