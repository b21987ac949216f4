/*
 * Checks the TemperatureView helpers the report tests also rely on: conversion of raw
 * little-endian sensor words to Celsius, the measuring rule of each region type on a small grid,
 * and a view that numbers its regions and remeasures them on every frame. measure takes the
 * values, the width and height, a type code (1 point, 2 line, 3 rectangle, 4 circle, as the test
 * names show) and two corners, and returns max, min and average.
 */
package com.dalvitro.previewmodule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalvitro.ijpeglibrary.util.TempMeasure0210;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The temperature half of a frame in degrees Celsius, and the measurement rules of the regions. */
@RunWith(RobolectricTestRunner.class)
public class TemperatureViewTest {

  private static final float EPS = 1e-4f;

  /** 5 x 4 sensor: value = 10 * row + column, so each pixel tells where it is. */
  private static float[] grid() {
    float[] t = new float[20];
    // Row-major: pixel x 3, y 2 sits at index 2 * 5 + 3 = 13 and holds 23.
    for (int y = 0; y < 4; y++) for (int x = 0; x < 5; x++) t[y * 5 + x] = 10 * y + x;
    return t;
  }

  @Test
  public void rawValuesAreSixtyFourthsOfAKelvin() {
    // Raw / 64 - 273.15: 19082 / 64 = 298.15625 K, which is 25.00625 degrees.
    assertEquals(-273.15f, TemperatureView.rawToCelsius(0), EPS);
    assertEquals(25.00625f, TemperatureView.rawToCelsius(19082), EPS);
    assertEquals(750.834f, TemperatureView.rawToCelsius(0xFFFF), 1e-3f);
    // little-endian: 0x4A6E = 19054 -> 24.56875 C; 0x4000 = 16384 -> -17.15 C
    float[] c = TemperatureView.toCelsius(new byte[] {0x6E, 0x4A, 0x00, 0x40}, 2);
    assertArrayEquals(new float[] {24.56875f, -17.15f}, c, EPS);
  }

  @Test
  public void pointReadsItsPixelAndCoordinatesAreClampedToTheSensor() {
    assertArrayEquals(new float[] {23, 23, 23}, TemperatureView.measure(grid(), 5, 4, 1, 3, 2, 3, 2), EPS);
    // A point reads only its first corner, clamped to the last column and row: (99, 99) becomes
    // (4, 3), which holds 34.
    assertArrayEquals(new float[] {34, 34, 34}, TemperatureView.measure(grid(), 5, 4, 1, 99, 99, 0, 0), EPS);
  }

  /**
   * The row case walks backwards from x 4 to x 1, so the end order does not matter; averages are
   * plain means, such as 66 / 4 = 16.5 on the diagonal.
   */
  @Test
  public void lineReadsThePixelsFromEndToEndBothIncluded() {
    // diagonal (0,0)..(3,3): 0, 11, 22, 33
    assertArrayEquals(new float[] {33, 0, 16.5f}, TemperatureView.measure(grid(), 5, 4, 2, 0, 0, 3, 3), EPS);
    // row 1 from x=4 back to x=1: 14, 13, 12, 11
    assertArrayEquals(new float[] {14, 11, 12.5f}, TemperatureView.measure(grid(), 5, 4, 2, 4, 1, 1, 1), EPS);
  }

  /**
   * Corners (3, 2) and (1, 1) are put in order; the six pixels 11, 12, 13, 21, 22, 23 sum to 102,
   * an average of 17.
   */
  @Test
  public void rectangleReadsTheBoxBetweenItsCornersBothIncluded() {
    // x 1..3, y 1..2 given as opposite corners: 11..13, 21..23
    assertArrayEquals(new float[] {23, 11, 17}, TemperatureView.measure(grid(), 5, 4, 3, 3, 2, 1, 1), EPS);
  }

  @Test
  public void circleReadsThePixelsInsideTheEllipseOfItsBox() {
    // box x 0..4, y 0..3: the four corners lie outside the ellipse
    float[] r = TemperatureView.measure(grid(), 5, 4, 4, 0, 0, 4, 3);
    // The ellipse leaves out the corner pixels 0, 4, 30 and 34, so the max is 33 and the min is 1;
    // the other 16 pixels sum to 340 - 68 = 272, an average of 17.
    assertEquals(33, r[0], EPS);
    assertEquals(1, r[1], EPS);
    float sumWithoutCorners = (0 + 1 + 2 + 3 + 4 + 10 + 11 + 12 + 13 + 14 + 20 + 21 + 22 + 23 + 24 + 30 + 31 + 32 + 33 + 34) - (0 + 4 + 30 + 34);
    assertEquals(sumWithoutCorners / 16, r[2], EPS);
  }

  @Test
  public void frameMaxMinAndRegionsFollowEachFrameAndThreeOfAKindAtMost() {
    TemperatureView view = new TemperatureView(RuntimeEnvironment.getApplication());
    // Labels are numbered within each kind, R1 to R3; a fourth rectangle returns null, while a
    // point starts its own count at P1.
    TempMeasure0210 rect = view.addRegion(TempMeasure0210.TYPE_RECT, 0, 0, 1, 1);
    assertEquals("R1", rect.getLabel());
    assertEquals("R2", view.addRegion(TempMeasure0210.TYPE_RECT, 2, 0, 3, 1).getLabel());
    assertEquals("R3", view.addRegion(TempMeasure0210.TYPE_RECT, 0, 2, 1, 3).getLabel());
    assertNull(view.addRegion(TempMeasure0210.TYPE_RECT, 2, 2, 3, 3));
    assertEquals("P1", view.addRegion(TempMeasure0210.TYPE_POINT, 3, 3, 3, 3).getLabel());

    // A 4 x 4 frame at 20 degrees with (3, 3) at 60 and (0, 2) at -5: R3 covers (0, 2) to (1, 3),
    // so its average is (3 * 20 - 5) / 4 = 13.75, and P1 at (3, 3) reads 60.
    view.setTemperature(frame(4, 4, 20f, 3, 3, 60f, 0, 2, -5f), 4, 4);
    assertEquals(60f, view.getMaxTemperature(), 0.01f);
    assertEquals(-5f, view.getMinTemperature(), 0.01f);
    assertEquals(20f, rect.getMax_temp(), 0.01f);
    TempMeasure0210 r3 = view.getTemp_measure_list().get(2);
    assertEquals(-5f, r3.getMin_temp(), 0.01f);
    assertEquals((20f * 3 - 5f) / 4, r3.getAvg_temp(), 0.01f);
    assertEquals(60f, view.getTemp_measure_list().get(3).getMax_temp(), 0.01f);

    // A second frame remeasures the same region objects already held by the test and the list.
    view.setTemperature(frame(4, 4, 30f, 0, 0, 31f, 3, 3, 29f), 4, 4);
    assertEquals(31f, rect.getMax_temp(), 0.01f);
    assertEquals(29f, view.getTemp_measure_list().get(3).getMax_temp(), 0.01f);

    view.clearRegions();
    assertEquals(0, view.getTemp_measure_list().size());
    // Clearing resets the numbering, so the next rectangle is R1 again.
    assertEquals("R1", view.addRegion(TempMeasure0210.TYPE_RECT, 0, 0, 1, 1).getLabel());
  }

  /** A temperature half of w x h pixels at base degrees, with two pixels set apart. */
  private static byte[] frame(int w, int h, float base, int x1, int y1, float t1, int x2, int y2, float t2) {
    byte[] out = new byte[w * h * 2];
    for (int i = 0; i < w * h; i++) {
      // If both special positions coincide, the first one's temperature is used.
      float t = i == y1 * w + x1 ? t1 : i == y2 * w + x2 ? t2 : base;
      // Inverse of rawToCelsius, rounded: 20 degrees gives round(293.15 * 64) = 18762, written low
      // byte first; the value must fit 16 bits, so temperatures up to about 750.8 degrees.
      int raw = Math.round((t + 273.15f) * 64f);
      out[2 * i] = (byte) raw;
      out[2 * i + 1] = (byte) (raw >> 8);
    }
    return out;
  }
}
