package com.dalvitro.previewmodule.dual;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import androidx.appcompat.app.AlertDialog;
import com.common.baselibrary.util.AlbumUtil;
import com.common.baselibrary.util.MyIJpegUtils;
import com.dalvitro.ijpeglibrary.IJpegBean0210;
import com.dalvitro.ijpeglibrary.IJpegUtils;
import com.dalvitro.p2plus.Screens;
import com.dalvitro.p2plus.StandInUsb;
import com.dalvitro.p2plus.home.HomePageActivity;
import com.dalvitro.previewmodule.IJpegEditActivity;
import com.dalvitro.previewmodule.R;
import com.dalvitro.previewmodule.rs300.FakeColorFragment;
import com.energy.commonlibrary.util.PseudocolorType;
import com.energy.iruvc.standin.StandInCamera;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mmkv.MMKV;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** A dual-light photo of the stand-in P4 in the edit screen: fused again by the dual manager from the file's
 *  planes and visible block, in another palette, and written over the file through EditSaveTask and DualEditSaveRunnable. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DualEditTest {

  private static final String SCENE = "20 21 22 23\n24 45.5 30 27\n28 29 30 -10\n";
  private File sceneFile;
  private File visibleFile;

  @ClassRule
  public static final TestRule REAL_SERVICES = StandInUsb.realServices();

  @After
  public void unplugged() {
    StandInUsb.newProcess();
    System.clearProperty(StandInCamera.SETTING_MODEL);
    System.clearProperty(StandInCamera.SETTING_SCENE);
    System.clearProperty(StandInCamera.SETTING_VISIBLE);
    sceneFile.delete();
    visibleFile.delete();
  }

  /**
   * Up to 200 rounds of 40 ms of real sleep (about 8 s), idling the main looper each round so
   * posted UI work runs. The final assertion fails with the message what if the condition never
   * holds.
   */
  private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      Thread.sleep(40);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(what, condition.getAsBoolean());
  }

  /** The stand-in P4 plugged, the dual preview started and a photo taken; the preview left. Its file. */
  private String dualPhoto() throws Exception {
    StandInUsb.newProcess();
    MMKV.defaultMMKV().encode("IS_AGREE_STATEMENT", true);
    // The photo's header records this mode, as the MODE_MIX check after the save shows.
    MMKV.defaultMMKV().encode("mix_mode", "MODE_MIX");
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    sceneFile = StandInUsb.sceneFile(SCENE);
    visibleFile = File.createTempFile("visible", ".png");
    BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
    for (int y = 0; y < 300; y++) {
      // Each 100 × 100 block gets red (x/100)·60+20 and green (y/100)·80+20 over blue 0x80. For
      // example, column 1, row 2 gives red 80 and green 180, so the visible image has the scene's
      // 4 × 3 layout.
      for (int x = 0; x < 400; x++) image.setRGB(x, y, ((x / 100) * 60 + 20) << 16 | ((y / 100) * 80 + 20) << 8 | 0x80);
    }
    ImageIO.write(image, "png", visibleFile);
    System.setProperty(StandInCamera.SETTING_MODEL, "P4");
    System.setProperty(StandInCamera.SETTING_SCENE, sceneFile.getPath());
    // All three properties must be set before plugFromSetting reads them.
    System.setProperty(StandInCamera.SETTING_VISIBLE, visibleFile.getPath());
    StandInUsb.plugFromSetting();
    HomePageActivity home = (HomePageActivity) Screens.launch();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
    home.viewBinding.btnStart.performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    androidx.fragment.app.FragmentActivity host = (androidx.fragment.app.FragmentActivity)
        Screens.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    // The dual preview is found under its route tag.
    DualFragment fragment = (DualFragment) host.getSupportFragmentManager().findFragmentByTag("/usbir/DualFragment");
    waitFor("the first fused frame", () -> fragment.binding.cameraView.getDrawable() instanceof BitmapDrawable);
    fragment.dealTakePhotoWithPermission();
    waitFor("the photo", () -> fragment.lastSavedPath != null);
    // The preview ends before the path is returned; lastSavedPath still holds the photo's file.
    fragment.dealOnDestroyOrDisconnect();
    return fragment.lastSavedPath;
  }

  @Test
  public void aDualPhotoIsFusedAgainInAnotherPaletteAndSavedOverTheFile() throws Exception {
    String path = dualPhoto();
    // Two bytes for each pixel of the 512 × 384 picture: 393216 bytes.
    int plane = 512 * 384 * 2;
    byte[] temperature = new byte[plane];
    byte[] visible = new byte[DualFusionCameraPreviewManager.VISIBLE_BLOCK_LENGTH];
    // The temperature plane and visible block from before the edit serve as the baseline; the
    // image plane and the 5-byte buffer are not kept.
    IJpegUtils.unPackIJpeg(new byte[plane], temperature, visible, path, new byte[5]);

    // the album's edit action on the photo
    AlbumUtil.configure(RuntimeEnvironment.getApplication(), false).imageEditListener.onImageEdit(new ArrayList<>(), path);
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    IJpegEditActivity edit = (IJpegEditActivity) Screens.follow(intent);
    assertTrue(MyIJpegUtils.isP2lDIjpeg(edit.iJpegBean));
    assertEquals(512, edit.binding.fusionView.getWidth());
    assertEquals(384, edit.binding.fusionView.getHeight());
    assertEquals(384, edit.binding.temperatureView.getHeight());
    assertEquals(45.5f, edit.binding.temperatureView.getMaxTemperature(), 0.02f);
    int cell = 64; // the 20.0 cell: grey in white hot, coloured in iron
    // Read in white hot, before the palette changes.
    int whiteHot = ((BitmapDrawable) edit.binding.fusionView.getDrawable()).getBitmap().getPixel(cell, cell);

    edit.findViewById(R.id.imgFakeColor).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ((FakeColorFragment) edit.dualEditNavigationFragment.getChildFragmentManager().findFragmentByTag("fake_color"))
        .pickView.getItemView(2).performClick();
    // Picking item 2 switches the shared dual manager to YP0300.
    assertEquals(PseudocolorType.YP0300, DualFusionCameraPreviewManager.getInstance().getPseudocolorType());
    int iron = ((BitmapDrawable) edit.binding.fusionView.getDrawable()).getBitmap().getPixel(cell, cell);
    assertNotEquals(whiteHot, iron);

    List<Object> exits = new ArrayList<>();
    // Every value posted on the exit event is collected; exactly one true is expected.
    LiveEventBus.get("EDIT_ACTIVITY_EXIT_SAVE").observeForever(exits::add);
    edit.binding.tvEditSave.performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
    // Saving ends by finishing the edit screen.
    waitFor("the save", edit::isFinishing);
    assertEquals(List.of(true), exits);

    // the same file: the new palette, the planes and visible block unchanged, the picture fused in iron
    byte[] temperatureAfter = new byte[plane];
    byte[] visibleAfter = new byte[visible.length];
    IJpegBean0210 header = IJpegUtils.unPackIJpeg(new byte[plane], temperatureAfter, visibleAfter, path, new byte[5]);
    // The header now records palette 3, while the mix mode stays MODE_MIX.
    assertEquals(3, header.getImage_cur_color());
    assertEquals("MODE_MIX", header.getMix_mode());
    assertArrayEquals(temperature, temperatureAfter);
    assertArrayEquals(visible, visibleAfter);
    // The file also decodes as an ordinary image, 512 pixels wide.
    Bitmap picture = BitmapFactory.decodeFile(path);
    assertEquals(512, picture.getWidth());
    int saved = picture.getPixel(cell, cell);
    // EditSaveTask hands the fused RGBA bytes to Bitmap.copyPixelsFromBuffer, which Android reads as R, G, B, A;
    // the host's native graphics read them as B, G, R, A, so red and blue may come back swapped here.
    String pixels = Integer.toHexString(iron) + " " + Integer.toHexString(saved);
    // Green occupies the same byte in either channel order, so it is compared directly, within 12.
    assertEquals(pixels, (iron >> 8) & 0xFF, (saved >> 8) & 0xFF, 12);
    int r = (iron >> 16) & 0xFF;
    int b = iron & 0xFF;
    int savedR = (saved >> 16) & 0xFF;
    int savedB = saved & 0xFF;
    // Red and blue pass if they match as they are, or swapped, each within 12.
    assertTrue(pixels, Math.abs(r - savedR) <= 12 && Math.abs(b - savedB) <= 12
        || Math.abs(r - savedB) <= 12 && Math.abs(b - savedR) <= 12);
  }
}
