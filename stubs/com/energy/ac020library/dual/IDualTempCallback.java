/*
 * Stand-in for the dual-light camera SDK's IDualTempCallback (com.energy.ac020library, not had here):
 * gets each frame of the dual-light camera while both cameras send: the thermal frame (its length in
 * bytes is irLength; laid out as in IIrFrameCallback, with the temperatures) followed by the visible
 * camera's frame (RGBA, 4 bytes a pixel).
 */
package com.energy.ac020library.dual;

public interface IDualTempCallback {
    void onFrame(byte[] frame, int irLength);
}
