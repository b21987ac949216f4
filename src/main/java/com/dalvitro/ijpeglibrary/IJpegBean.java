/*
 * The header of a thermal JPEG in the first format (version 01.00). That format keeps the picture's
 * planes, camera, palette (as a palette index, see PseudoColorUtils.fromFirstFormatCode), gain, unit, emissivity, ambient temperature,
 * distance, humidity and calibration tables, but no measurements, ruler, reflected temperature,
 * factory values or fusion mode. It is read as a 0210 header whose missing fields keep their
 * defaults, so code that reads the header of any thermal JPEG sees one type;
 * MyIJpegUtils.rebuildIjpegBean turns it into a current header.
 */
package com.dalvitro.ijpeglibrary;

public class IJpegBean extends IJpegBean0210 {
}
