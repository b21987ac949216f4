/*
 * Callback interface whose single method signals that a scan has completed.
 */
package com.branomex.album.internal.utils;

public interface SingleMediaScanner$ScanListener {
    /**
     * Called when the scan has finished.
     */
    void onScanFinish();
}
