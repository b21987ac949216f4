/*
 * Progress of a firmware or system-config update on an RS300 camera: start, progress in percent,
 * cancel (or failure) and success. UpdateHelper implements it; FirmwareUpgradeManager and
 * SystemConfigUpdateHelper call it.
 */
package com.common.baselibrary.update;

public interface Rs300UpdateListener {
    void rs300UpdateStart();

    void rs300UpdateProgress(float progress);

    void rs300UpdateCancel();

    void rs300UpdateSuccess();
}
