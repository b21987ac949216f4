/*
 * Stand-in for the dual-light camera SDK's IDualCaptureCallback (com.energy.ac020library, not had
 * here): gets the buffer of one capture of the dual-light preview.
 */
package com.energy.ac020library.dual;

public interface IDualCaptureCallback {
    void onFrame(byte[] bytes);
}
