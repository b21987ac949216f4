/*
 * Scans one file into the media store: it connects to the media scanner, asks it to scan the file
 * and, when the scan is done, disconnects and tells its listener.
 */
package com.branomex.album.internal.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    private final MediaScannerConnection connection;
    private final File file;
    private final SingleMediaScanner$ScanListener listener;

    public SingleMediaScanner(Context context, File file, SingleMediaScanner$ScanListener listener) {
        this.file = file;
        this.listener = listener;
        connection = new MediaScannerConnection(context, this);
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        connection.scanFile(file.getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        connection.disconnect();
        if (listener != null) {
            listener.onScanFinish();
        }
    }
}
