/*
 * Stand-in for the camera vendor SDK's progress callback of a firmware or configuration write
 * (IRCMD.upgradeFirmware, IRCMD.writeSystemConfig): told the percentage written, 0 to 100.
 */
package com.energy.iruvc.utils;

public interface IUpdateProgressCallback {
    void onProgress(float percent);
}
