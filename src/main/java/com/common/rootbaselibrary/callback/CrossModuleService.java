/*
 * What one module asks of another through CrossModuleFactory. getSystemDataUpdateFlag tells
 * whether the camera's system-config data has already been written from the current file: when it
 * has, an offered config of the same version is not offered again.
 */
package com.common.rootbaselibrary.callback;

public interface CrossModuleService {
    boolean getSystemDataUpdateFlag();
}
