/*
 * Progress of a firmware or system-config flash on an RS300 (P2L/P3) camera, reported by the code
 * that writes the file to the device back to whoever started the update (UpdateHelper).
 * rs300UpdateProgress takes a percentage from 0 to 100.
 */
package com.common.baselibrary.update;

public interface Rs300UpdateListener {
    void rs300UpdateStart();

    void rs300UpdateProgress(float progress);

    void rs300UpdateCancel();

    void rs300UpdateSuccess();
}
