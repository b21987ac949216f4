/*
 * Stand-in for the dual-light camera SDK's IFileHandleCallback (com.energy.ac020library, not had
 * here): told how far a file transfer from the camera has got, in percent; the last call gives 100.
 */
package com.energy.ac020library.bean;

public interface IFileHandleCallback {
    void onProgress(float progress);
}
