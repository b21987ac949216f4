package com.dalvitro.previewmodule.dual;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.energy.ac020library.bean.DualCommonParams.DualMixMode;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The fusion's rules on small pictures: each mode, the blend weight, the window, the edges, the registration
 *  shift, auto-align and the distance slider's scale. */
@RunWith(RobolectricTestRunner.class)
public class DualFusionRulesTest {

  private static final int W = 16;
  private static final int H = 12;

  private static int[] filled(int colour) {
    int[] pixels = new int[W * H];
    Arrays.fill(pixels, colour);
    return pixels;
  }

  @Test
  public void visibleOnlyAndThermalOnlyTakeOneSide() {
    int[] ir = filled(0xFFFF0000);
    int[] vl = filled(0xFF0000FF);
    assertArrayEquals(vl, DualFusionCameraPreviewManager.fuse(DualMixMode.SINGLE_VL, ir, vl, W, H, 3.1f, 20f));
    assertArrayEquals(ir, DualFusionCameraPreviewManager.fuse(DualMixMode.SINGLE_IR, ir, vl, W, H, 3.1f, 20f));
    // No visible image: visible only is black, a blend is the thermal picture.
    assertEquals(0xFF000000, DualFusionCameraPreviewManager.fuse(DualMixMode.SINGLE_VL, ir, null, W, H, 3.1f, 20f)[0]);
    assertArrayEquals(ir, DualFusionCameraPreviewManager.fuse(DualMixMode.MODE_MIX, ir, null, W, H, 3.1f, 20f));
  }

  @Test
  public void blendWeightGrowsWithStrengthToOneHalf() {
    int[] ir = filled(0xFFC80000);
    int[] vl = filled(0xFF0000C8);
    assertEquals(0xFFC80000, DualFusionCameraPreviewManager.fuse(DualMixMode.MODE_MIX, ir, vl, W, H, 0f, 0f)[5]);
    assertEquals(0xFF960032, DualFusionCameraPreviewManager.fuse(DualMixMode.MODE_MIX, ir, vl, W, H, 1.55f, 0f)[5]);
    assertEquals(0xFF640064, DualFusionCameraPreviewManager.fuse(DualMixMode.MODE_MIX, ir, vl, W, H, 3.1f, 0f)[5]);
    // Above the slider's top the weight stays one half.
    assertEquals(0xFF640064, DualFusionCameraPreviewManager.fuse(DualMixMode.MODE_MIX, ir, vl, W, H, 9f, 0f)[5]);
  }

  @Test
  public void pictureInPictureShowsTheVisibleImageInTheMiddleHalf() {
    int[] out = DualFusionCameraPreviewManager.fuse(DualMixMode.MODE_VL_IN_IR, filled(0xFFFF0000), filled(0xFF0000FF), W, H, 3.1f, 20f);
    assertEquals(0xFF0000FF, out[H / 2 * W + W / 2]);
    assertEquals(0xFF0000FF, out[3 * W + 4]);
    assertEquals(DualFusionCameraPreviewManager.PIP_FRAME_COLOR, out[2 * W + 4]);
    assertEquals(0xFFFF0000, out[0]);
    assertEquals(0xFFFF0000, out[H * W - 1]);
  }

  @Test
  public void edgesOfTheVisibleImageAreDrawnOverTheThermalOneAsStrongAsAsked() {
    int[] ir = filled(0xFF000000);
    int[] vl = new int[W * H];
    for (int i = 0; i < vl.length; i++) vl[i] = i % W < W / 2 ? 0xFF000000 : 0xFFFFFFFF;
    int[] weak = DualFusionCameraPreviewManager.fuse(DualMixMode.MODE_SPO, ir, vl, W, H, 0f, 20f);
    int[] strong = DualFusionCameraPreviewManager.fuse(DualMixMode.MODE_SPO, ir, vl, W, H, 0f, 100f);
    int edge = 5 * W + W / 2;
    assertEquals(0xFF000000, weak[5 * W + 2]);
    assertTrue(DualFusionCameraPreviewManager.luminance(weak[edge]) > 50);
    assertEquals(0xFFFFFFFF, strong[edge]);
    // A uniform visible image has no edges: the thermal picture stays.
    assertArrayEquals(ir, DualFusionCameraPreviewManager.fuse(DualMixMode.MODE_SPO, ir, filled(0xFF808080), W, H, 0f, 100f));
  }

  /** A visible frame (vw x vh RGBA) white left of column edgeX, black from it. */
  private static byte[] stepVisible(int vw, int vh, int edgeX) {
    byte[] rgba = new byte[vw * vh * 4];
    for (int y = 0; y < vh; y++) {
      for (int x = 0; x < vw; x++) {
        int o = (y * vw + x) * 4;
        byte v = (byte) (x < edgeX ? 0xFF : 0);
        rgba[o] = v;
        rgba[o + 1] = v;
        rgba[o + 2] = v;
        rgba[o + 3] = (byte) 0xFF;
      }
    }
    return rgba;
  }

  @Test
  public void theVisibleImageIsShiftedByTheParallaxAndTheDistanceScaleHoldsItsEnds() {
    // 64 x 48 thermal, zoom 2, visible 320 x 240 (5 visible pixels a thermal pixel); the step at thermal x 30.
    byte[] vl = stepVisible(320, 240, 150);
    int[] none = DualFusionCameraPreviewManager.registerVisible(vl, 320, 240, 128, 96, 2, 1f, 0f, 0f, 0f);
    int[] shifted = DualFusionCameraPreviewManager.registerVisible(vl, 320, 240, 128, 96, 2, 1f, 0f, 0f, 4f);
    assertEquals(0xFFFFFFFF, none[10 * 128 + 59]);
    assertEquals(0xFF000000, none[10 * 128 + 60]);
    // Shifted by 4 thermal pixels: the step lies 8 output pixels further right.
    assertEquals(0xFFFFFFFF, shifted[10 * 128 + 67]);
    assertEquals(0xFF000000, shifted[10 * 128 + 68]);
    // Left of the shifted field there is no visible image: blends show the thermal pixel there.
    assertEquals(DualFusionCameraPreviewManager.OUTSIDE_VISIBLE, shifted[10 * 128]);
    int[] ir = new int[128 * 96];
    Arrays.fill(ir, 0xFFFF0000);
    assertEquals(0xFFFF0000, DualFusionCameraPreviewManager.fuse(DualMixMode.MODE_MIX, ir, shifted, 128, 96, 3.1f, 0f)[10 * 128]);
    assertEquals(0xFF000000, DualFusionCameraPreviewManager.fuse(DualMixMode.SINGLE_VL, ir, shifted, 128, 96, 3.1f, 0f)[10 * 128]);

    assertEquals(1.6f, DualCommonUtils.mixDistanceMapping(DualCommonUtils.mixDistanceFormula(133)), 0.001f);
    assertEquals(0.2f, DualCommonUtils.mixDistanceMapping(DualCommonUtils.mixDistanceFormula(8)), 0.002f);
    assertEquals(3.6f, DualCommonUtils.mixDistanceMapping(DualCommonUtils.mixDistanceFormula(143)), 0.001f);
    assertTrue(DualCommonUtils.mixDistanceFormula(8) > DualCommonUtils.mixDistanceFormula(143));
  }

  @Test
  public void autoAlignFindsTheShiftThatPutsTheEdgesTogether() {
    // The thermal image has a step at thermal x 40; the visible camera sees it 6 thermal pixels to the left.
    int irW = 64;
    int irH = 48;
    byte[] yuyv = new byte[irW * irH * 2];
    for (int y = 0; y < irH; y++) {
      for (int x = 0; x < irW; x++) yuyv[2 * (y * irW + x)] = (byte) (x < 40 ? 200 : 20);
    }
    byte[] vl = stepVisible(320, 240, (40 - 6) * 5);
    assertEquals(6f, DualFusionCameraPreviewManager.findAlignShift(yuyv, irW, irH, vl, 320, 240, 1f, 0f, 0f, 10), 0.01f);
  }
}
