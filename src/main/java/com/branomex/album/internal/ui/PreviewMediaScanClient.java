/*
 * Completes a rename once the media scanner has indexed the new file. When a scan finishes for the
 * activity's renamedPath, the activity takes that path and the scanner's uri as current, refreshes
 * its content and reports success to renameListener if one is set. Scans of any other path are
 * ignored.
 */
package com.branomex.album.internal.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

import y3.AppConfigHolder;

public final class PreviewMediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {

    public final BasePreviewActivity activity;
    public final String path;

    public PreviewMediaScanClient(BasePreviewActivity renameFileClient, String path) {
        activity = renameFileClient;
        this.path = path;
    }

    @Override
    public void onMediaScannerConnected() {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        AppConfigHolder.selectionSpec.logger.logD("BasePreviewActivity", "onScanCompleted path: " + path + "--uri：" + uri);
        // Compares against renamedPath, not the constructor's path; the stored path is only what
        // renameFileSuccess receives. The scanner calls back on its own thread, so the activity is
        // updated on its main thread.
        this.activity.runOnUiThread(() -> {
            if (this.activity.renamedPath.equals(path)) {
                this.activity.currentPath = this.activity.renamedPath;
                this.activity.uri = uri;
                this.activity.refreshContent();
                if (this.activity.renameListener != null) {
                    this.activity.renameListener.renameFileSuccess(this.path);
                }
            }
        });
    }
}
