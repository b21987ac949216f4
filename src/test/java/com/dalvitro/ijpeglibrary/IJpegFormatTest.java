/*
 * Round-trips thermal JPEGs through IJpegUtils. fill builds a bean with a distinct value in each
 * field, and packIJpeg writes it with three random planes to a temp file. unPackIJpeg or
 * unPackIJpegWithoutImg then read it back along with a five-byte version tag. The bean's class
 * picks the format written: an IJpegBean gives tag 01.00 and an IJpegBean0210 gives 02.10, and
 * MyIJpegUtils converts the first into the second. Fresh planes and a new temp file are made
 * before each test.
 */
package com.dalvitro.ijpeglibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.common.baselibrary.util.MyIJpegUtils;
import com.dalvitro.ijpeglibrary.util.CommonParams;
import com.dalvitro.ijpeglibrary.util.TempMeasure0210;
import com.energy.commonlibrary.util.PseudocolorType;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Random;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import pseudocolor.PseudoColorUtils;

/** The thermal JPEG: the reader gets back what the writer put in; the current and the first format are told
 *  apart by the version tag; a file without the thermal block is no thermal JPEG. */
@RunWith(RobolectricTestRunner.class)
public class IJpegFormatTest {

  /**
   * Begins with the JPEG start-of-image marker FF D8 and ends with the end-of-image marker FF D9;
   * the three bytes between are filler.
   */
  private static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
  private File file;
  private byte[] image;
  private byte[] temperature;
  private byte[] visible;

  @Before
  public void planes() throws Exception {
    file = File.createTempFile("ijpeg", ".jpg");
    // A fixed seed gives the same plane bytes on every run, so a failing comparison repeats the
    // same way.
    Random random = new Random(3);
    // 64 × 48 × 2 = 6144 bytes, two for each cell of the 64 × 48 image and temperature sizes set
    // in fill; the visible plane is 40 × 30 × 4 = 4800 bytes for the 40 × 30 visible size.
    image = new byte[64 * 48 * 2];
    temperature = new byte[64 * 48 * 2];
    visible = new byte[40 * 30 * 4];
    random.nextBytes(image);
    random.nextBytes(temperature);
    random.nextBytes(visible);
  }

  /**
   * Sets each field to a value unlike its default, so a field the writer drops or the reader
   * misplaces shows up. It takes and returns the same bean, so a first-format IJpegBean can be
   * filled too.
   */
  private static IJpegBean0210 fill(IJpegBean0210 bean) {
    bean.setProduct_name("P3");
    bean.setImageSize(64, 48);
    bean.setTempSize(64, 48);
    bean.setVlSize(40, 30);
    bean.setImage_cur_color(4);
    bean.setGain_state(0);
    bean.setFact_status_gain(1);
    bean.setTemp_unit(CommonParams.TempUnit.UNIT_F.getValue());
    bean.setEms(0.87f);
    bean.setEnv_temp(21.5f);
    bean.setReflect_temp(23.0f);
    bean.setDist(2.5f);
    bean.setHum(0.4f);
    bean.setFactDefaults(0.95f, 0.9f, 24f);
    // The negative entry here and 70000 on the next line, which is above 65535, check that signed
    // values wider than 16 bits survive.
    bean.setDist_table(new int[] {1, -2, 300});
    bean.setNuc_t_table(new int[] {70000, 5});
    bean.setRuler(true, 61.5f, -3.25f);
    bean.setMix_mode("MODE_MIX");
    ArrayList<TempMeasure0210> measures = new ArrayList<>();
    TempMeasure0210 rect = new TempMeasure0210(TempMeasure0210.TYPE_RECT, "R1", 3, 4, 30, 20);
    // 61.5, 20.25 and 33.125 (33 + 1/8) are exact in binary floating point, so the reads can
    // compare with a delta of 0.
    rect.setTemps(61.5f, 20.25f, 33.125f);
    measures.add(rect);
    measures.add(new TempMeasure0210(TempMeasure0210.TYPE_POINT, "P1", 7, 8, 0, 0));
    bean.setTemp_measure_list(measures);
    return bean;
  }

  @Test
  public void theReaderGetsBackWhatTheWriterPutIn() throws Exception {
    IJpegBean0210 written = fill(new IJpegBean0210());
    IJpegUtils.packIJpeg(file.getPath(), JPEG, image, temperature, visible, written);

    // unPackIJpeg writes the version into this caller-owned array and the planes into the three
    // buffers below, each sized like the plane written.
    byte[] tag = new byte[5];
    byte[] imageBack = new byte[image.length];
    byte[] temperatureBack = new byte[temperature.length];
    byte[] visibleBack = new byte[visible.length];
    IJpegBean0210 read = IJpegUtils.unPackIJpeg(imageBack, temperatureBack, visibleBack, file.getPath(), tag);
    assertArrayEquals(image, imageBack);
    assertArrayEquals(temperature, temperatureBack);
    assertArrayEquals(visible, visibleBack);
    assertEquals("02.10", new String(tag, StandardCharsets.US_ASCII));
    assertEquals(IJpegBean0210.class, read.getClass());
    // Equal toString output covers every field it prints; the asserts below check chosen fields
    // and the measurement list directly.
    assertEquals(written.toString(), read.toString());
    assertEquals("IJPEG", read.getIjpeg_sign());
    assertEquals(1, read.getFact_status_gain());
    assertEquals(CommonParams.TempUnit.UNIT_F.getValue(), read.getTemp_unit());
    assertEquals(0.4f, read.getHum(), 0f);
    assertEquals(0.9f, read.getFact_def_tau(), 0f);
    assertArrayEquals(new int[] {1, -2, 300}, read.getDist_table());
    assertArrayEquals(new int[] {70000, 5}, read.getNuc_t_table());
    TempMeasure0210 rect = read.getTemp_measure_list().get(0);
    assertEquals(TempMeasure0210.TYPE_RECT, rect.getType());
    assertEquals(30, rect.getEnd_x());
    assertEquals(33.125f, rect.getAvg_temp(), 0f);
    // The picture part is the JPEG as given, first in the file.
    byte[] all = Files.readAllBytes(file.toPath());
    for (int i = 0; i < JPEG.length; i++) assertEquals(JPEG[i], all[i]);

    byte[] tag2 = new byte[5];
    // Reading without the planes must give the same bean and the same tag as the full read.
    assertEquals(read.toString(), IJpegUtils.unPackIJpegWithoutImg(file.getPath(), tag2).toString());
    assertArrayEquals(tag, tag2);
  }

  @Test
  public void theFirstFormatReadsAsAnOldHeaderAndIsRebuilt() throws Exception {
    // IJpegBean is a subtype of IJpegBean0210, and packing one writes the first format.
    IJpegBean0210 written = fill(new IJpegBean());
    // With no visible plane, the visible length reads back as 0.
    IJpegUtils.packIJpeg(file.getPath(), JPEG, image, temperature, null, written);

    byte[] tag = new byte[5];
    IJpegBean0210 read = IJpegUtils.unPackIJpegWithoutImg(file.getPath(), tag);
    assertEquals("01.00", new String(tag));
    assertFalse(MyIJpegUtils.getInstance().isNewIjpeg(new String(tag)));
    assertTrue(read instanceof IJpegBean);
    // The first format has no measurements, ruler, reflected temperature or fusion mode.
    assertTrue(read.getTemp_measure_list().isEmpty());
    assertFalse(read.isRuler_show());
    // The reflected temperature 23.0 from fill is not kept in this format, so it reads back as 0,
    // while the emissivity 0.87 survives.
    assertEquals(0f, read.getReflect_temp(), 0f);
    assertEquals(0.87f, read.getEms(), 0f);
    assertEquals(0, read.getVl_length());
    assertTrue(MyIJpegUtils.isP3Image(read));

    // Rebuilding gives an IJpegBean0210; the lost reflected temperature comes back as the ambient
    // 21.5 set in fill.
    IJpegBean0210 rebuilt = MyIJpegUtils.getInstance().rebuildIjpegBean((IJpegBean) read);
    assertEquals(IJpegBean0210.class, rebuilt.getClass());
    assertEquals(21.5f, rebuilt.getReflect_temp(), 0f);
    assertEquals(1, rebuilt.getFact_status_gain());
    // The palette code stays 4, still in the first format's numbering: fromFirstFormatCode(4)
    // gives YP0500, while the current numbering maps 3 to YP0300.
    assertEquals(4, rebuilt.getImage_cur_color());
    assertSame(PseudocolorType.YP0500, PseudoColorUtils.fromFirstFormatCode(rebuilt.getImage_cur_color()));

    // An edited picture of the first format is saved in the current one.
    IJpegBean0210 edited = MyIJpegUtils.getInstance().updateIJpegBean(read, new ArrayList<>(), PseudoColorUtils.toIJpegCode("YP0200"), "");
    // Packing the edited bean writes the current format, so the tag read back counts as new and
    // the palette code is decoded in the current numbering.
    IJpegUtils.packIJpeg(file.getPath(), JPEG, image, temperature, null, edited);
    IJpegBean0210 again = IJpegUtils.unPackIJpegWithoutImg(file.getPath(), tag);
    assertTrue(MyIJpegUtils.getInstance().isNewIjpeg(new String(tag)));
    assertSame(PseudocolorType.YP0200, PseudoColorUtils.fromIJpegCode(again.getImage_cur_color()));
  }

  @Test
  public void aPlainJpegIsNoThermalJpeg() throws Exception {
    Files.write(file.toPath(), JPEG);
    // The tag starts as 9s, so the check below proves that the reader clears it to zeros for a
    // file without the thermal block.
    byte[] tag = {9, 9, 9, 9, 9};
    IJpegBean0210 read = IJpegUtils.unPackIJpegWithoutImg(file.getPath(), tag);
    assertEquals("", read.getIjpeg_sign());
    assertArrayEquals(new byte[5], tag);
    assertFalse(MyIJpegUtils.getInstance().isNewIjpeg(new String(tag)));
    // A missing file also gives an empty sign rather than an exception.
    assertEquals("", IJpegUtils.unPackIJpegWithoutImg(file.getPath() + ".missing", tag).getIjpeg_sign());
  }

  @Test
  public void versionTagsAndPaletteCodes() {
    MyIJpegUtils utils = MyIJpegUtils.getInstance();
    // 02.10 and later count as current; earlier versions and a non-version string do not.
    assertTrue(utils.isNewIjpeg("02.10"));
    assertTrue(utils.isNewIjpeg("03.00"));
    assertFalse(utils.isNewIjpeg("02.09"));
    assertFalse(utils.isNewIjpeg("01.00"));
    assertFalse(utils.isNewIjpeg("IJPEG"));
    assertEquals(3, PseudoColorUtils.toIJpegCode("YP0300"));
    assertSame(PseudocolorType.YP0300, PseudoColorUtils.fromIJpegCode(3));
    assertSame(PseudocolorType.YP0300, PseudoColorUtils.fromFirstFormatCode(2));
    // Out-of-range codes in either numbering, such as 99 or -1, fall back to YP0100.
    assertSame(PseudocolorType.YP0100, PseudoColorUtils.fromIJpegCode(99));
    assertSame(PseudocolorType.YP0100, PseudoColorUtils.fromFirstFormatCode(-1));
  }
}
