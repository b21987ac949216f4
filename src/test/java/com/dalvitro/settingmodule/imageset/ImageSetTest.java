/*
 * Robolectric tests of the image settings screen that click its switches, move its interval slider
 * and enter a split-window count. Each test then checks what the screen stored in the default MMKV
 * store and what it shows. The capture interval is stored in seconds and maps to slider progress
 * in steps of 0.1 s starting at 0.3 s. The split-window dialog must reject bad input and keep the
 * stored value until a valid number is confirmed.
 */
package com.dalvitro.settingmodule.imageset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.allen.library.SuperTextView;
import com.dalvitro.p2plus.Screens;
import com.dalvitro.settingmodule.SettingScreens;
import com.tencent.mmkv.MMKV;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ImageSetTest {

  /**
   * Reads and writes the same default store the screen uses, so stored values can be both seeded
   * and checked.
   */
  private final MMKV mmkv = MMKV.defaultMMKV();

  private static ImageSetActivity open() throws Exception {
    return (ImageSetActivity) SettingScreens.tap(SettingScreens.openHub().binding.stImageSet);
  }

  /**
   * Depth-first search that checks the view itself before its children and returns the first view
   * of the requested type, or null when none exists. It is needed because the switches and slider
   * sit inside composite row views.
   */
  private static <T extends View> T find(View view, Class<T> type) {
    if (type.isInstance(view)) return type.cast(view);
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        T found = find(group.getChildAt(i), type);
        if (found != null) return found;
      }
    }
    return null;
  }

  @Test
  public void continuousCaptureAndItsIntervalAreStoredForTheCapture() throws Exception {
    ImageSetActivity imageSet = open();
    // The interval slider stays hidden while continuous capture is off.
    assertEquals(View.GONE, imageSet.binding.rsbCaptureDuration.getVisibility());

    find(imageSet.binding.stContinueCapture, CompoundButton.class).performClick();
    assertTrue(mmkv.decodeBool("CONTINUE_CAPTURE", false));
    assertEquals(View.VISIBLE, imageSet.binding.rsbCaptureDuration.getVisibility());

    // 0.3 s to 5 s in steps of 0.1 s: the tenth step is 1.2 s
    find(imageSet.binding.rsbCaptureDuration, SeekBar.class).setProgress(9);
    SettingScreens.idle();
    // Progress 9 gives 0.3 + 9 × 0.1 = 1.2 s; the delta of 0 requires the stored float to be
    // exactly 1.2f.
    assertEquals(1.2f, mmkv.decodeFloat("CONTINUE_CAPTURE_DURATION", 0f), 0f);
    assertTrue(Screens.visibleTexts(imageSet.binding.stCaptureDuration).contains("1.2S"));

    find(imageSet.binding.stAutoShutter, CompoundButton.class).performClick();
    // The default passed here is true, so a false result proves that false was actually stored;
    // the shutter switch therefore began on and one click turned it off.
    assertFalse(mmkv.decodeBool("AUTO_SHUTTER_STATE", true));
    find(imageSet.binding.waterMark, CompoundButton.class).performClick();
    assertTrue(mmkv.decodeBool("LOGO_WATER_ENABLE", false));
  }

  @Test
  public void theSavedIntervalIsShownWhenTheScreenOpensAgain() throws Exception {
    mmkv.encode("CONTINUE_CAPTURE", true);
    mmkv.encode("CONTINUE_CAPTURE_DURATION", 2.5f);
    ImageSetActivity imageSet = open();
    assertTrue(Screens.visibleTexts(imageSet.binding.stCaptureDuration).contains("2.5S"));
    // 2.5 s maps back to progress (2.5 − 0.3) / 0.1 = 22.
    assertEquals(22, find(imageSet.binding.rsbCaptureDuration, SeekBar.class).getProgress());
    // Opening the screen leaves the stored interval unchanged.
    assertEquals(2.5f, mmkv.decodeFloat("CONTINUE_CAPTURE_DURATION", 0f), 0f);
  }

  @Test
  public void splitWindowCountMustBeInItsRange() throws Exception {
    ImageSetActivity imageSet = open();
    SuperTextView splitWindow = imageSet.binding.stvSplitWindow;
    // With nothing stored, the row shows 0.
    assertTrue(Screens.visibleTexts(splitWindow).contains("0"));
    splitWindow.performClick();
    SettingScreens.idle();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    EditText input = find(dialog.getWindow().getDecorView(), EditText.class);

    // Too large, negative and non-numeric entries each must leave the dialog open and the stored
    // value at "0".
    for (String wrong : new String[] {"3", "-1", "two"}) {
      input.setText(wrong);
      dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      SettingScreens.idle();
      assertTrue(wrong + " was taken", dialog.isShowing());
      assertEquals("0", mmkv.decodeString("split_window_amount", "0"));
    }
    // The hint is the second child of the input's parent, and it is shown after a rejected entry.
    TextView note = (TextView) ((ViewGroup) input.getParent()).getChildAt(1);
    assertEquals(View.VISIBLE, note.getVisibility());

    input.setText("2");
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    SettingScreens.idle();
    assertFalse(dialog.isShowing());
    assertEquals("2", mmkv.decodeString("split_window_amount", "0"));
    assertTrue(Screens.visibleTexts(splitWindow).contains("2"));
  }
}
