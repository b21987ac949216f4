/*
 * Stand-in for the dual-light camera SDK's IIrFrameCallback (com.energy.ac020library, not had here):
 * gets each thermal frame while the visible-light camera sends no image. The frame is the thermal
 * sensor's, laid out as the single-IR cameras' frames: the image half (YUYV) then the temperature half
 * (unsigned 16-bit little-endian, 1/64 kelvin), each sensor width x height pixels of 2 bytes.
 */
package com.energy.ac020library.bean;

public interface IIrFrameCallback {
    void onFrame(byte[] frame);
}
