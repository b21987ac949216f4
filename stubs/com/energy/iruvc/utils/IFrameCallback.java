/*
 * Stand-in for the camera vendor SDK's frame callback: called on the camera's stream thread with each
 * frame of a running preview. Only the members that the app calls are here.
 */
package com.energy.iruvc.utils;

public interface IFrameCallback {

    /**
     * One frame. For a 256x192 sensor the frame is 256x384 pixels of 2 bytes: the image half (YUYV,
     * the luminance of each pixel after the camera's automatic gain) then the temperature half (one
     * little-endian unsigned 16-bit value per pixel, in 1/64 kelvin). The array is the callback's to keep.
     */
    void onFrame(byte[] frame);
}
