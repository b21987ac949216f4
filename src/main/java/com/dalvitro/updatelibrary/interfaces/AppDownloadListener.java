/*
 * Events of a file download run by AppUpdateUtils, delivered on the main thread: start, progress in
 * percent, the path of the finished file, failure with a message, pause (the task was cancelled)
 * and reDownload (a running download was dropped to start the new one).
 */
package com.dalvitro.updatelibrary.interfaces;

public interface AppDownloadListener {
    void downloadFail(String msg);

    void downloadComplete(String filePath);

    void reDownload();

    void pause();

    void downloadStart();

    void downloading(int progress);
}
