/*
 * Receives a downloaded firmware or system-config file to write to an RS300 camera; the writer
 * reports back through the given Rs300UpdateListener.
 */
package com.common.baselibrary.update;

public interface UpdateFilePathListener {
    void startUpdate(UpdateType updateType, String updateFilePath, Rs300UpdateListener rs300UpdateListener);
}
