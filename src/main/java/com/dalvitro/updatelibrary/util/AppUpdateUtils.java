/*
 * Downloads an update file (app, firmware or system config) with OkHttp into the app's external
 * download folder, under the name given by DownloadInfo.fileNameWithExtra, and tells the added
 * AppDownloadListeners on the main thread: downloadStart, downloading(percent) each time the
 * percentage grows, then downloadComplete(path) or downloadFail(message). cancelTask stops the
 * running download (listeners get pause); a download started while another runs replaces it
 * (listeners get reDownload). One download at a time.
 */
package com.dalvitro.updatelibrary.util;

import android.os.Environment;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.common.baselibrary.base.MainHandler;
import com.dalvitro.updatelibrary.interfaces.AppDownloadListener;
import com.dalvitro.updatelibrary.model.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Keeps at most one download running. Listeners, the current call and the last DownloadInfo are
 * held in a process-wide singleton, so every screen that adds a listener hears every download.
 */
public class AppUpdateUtils {

    /**
     * Created lazily with double-checked locking in getInstance. Being volatile ensures a thread
     * that sees a non-null value also sees a fully constructed object.
     */
    private static volatile AppUpdateUtils instance;

    // Large files over slow links: the same timeouts as ApiManager's download client.
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .readTimeout(150, TimeUnit.SECONDS)
            .build();

    /**
     * Events are iterated on the main thread while other threads may add or clear listeners. A
     * copy-on-write list lets that happen without a ConcurrentModificationException.
     */
    private final List<AppDownloadListener> listeners = new CopyOnWriteArrayList<>();

    private DownloadInfo downloadInfo;
    /**
     * The call whose outcome listeners should hear. finish compares against it to tell the current
     * call from one that download() has already replaced.
     */
    private Call currentCall;

    public static AppUpdateUtils getInstance() {
        if (instance == null) {
            synchronized (AppUpdateUtils.class) {
                if (instance == null) {
                    instance = new AppUpdateUtils();
                }
            }
        }
        return instance;
    }

    private AppUpdateUtils() {
    }

    public void addAppDownloadListener(AppDownloadListener listener) {
        // Null and duplicate listeners are ignored, so each registered listener gets each event
        // once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void clearAllListener() {
        listeners.clear();
    }

    /**
     * Only drops references and does not cancel. A call still running afterwards is still reported
     * by finish, but cancelTask can no longer reach it.
     */
    public void clearAllData() {
        downloadInfo = null;
        currentCall = null;
    }

    /**
     * Stops the running download, if any; the part already written is deleted.
     */
    public void cancelTask() {
        // Read once into a local so another thread nulling the field cannot change it between the
        // check and cancel().
        Call call = currentCall;
        if (call != null && !call.isCanceled()) {
            // Cancelling only flags the call. The part-file deletion and the pause event come
            // later, from finish on OkHttp's thread.
            call.cancel();
        }
    }

    public void download(DownloadInfo info) {
        Call running = currentCall;
        if (running != null && !running.isCanceled()) {
            // Nulled before cancelling. The old call's finish then sees currentCall != call and
            // stays silent, so listeners hear reDownload instead of pause.
            currentCall = null;
            running.cancel();
            notifyListeners(AppDownloadListener::reDownload);
        }
        downloadInfo = info;

        // getExternalFilesDir returns null when shared storage is unavailable. The fallback is a
        // Download folder under internal files, created later by mkdirs.
        File dir = Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(Utils.getApp().getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        final File target = new File(dir, info.getFileNameWithExtra());
        LogUtils.i("AppUpdateUtils download " + info.getApkUrl() + " -> " + target.getAbsolutePath());

        Request request;
        try {
            // Request.Builder.url throws for a null or malformed URL. In that case no call is made
            // and currentCall keeps its earlier value.
            request = new Request.Builder().url(info.getApkUrl()).get().build();
        } catch (RuntimeException e) {
            // a missing or malformed URL from the server
            String msg = String.valueOf(e.getMessage());
            notifyListeners(l -> l.downloadFail(msg));
            return;
        }

        final Call call = client.newCall(request);
        // Published before enqueue so cancelTask can cancel it at once and finish can recognise
        // it.
        currentCall = call;
        notifyListeners(AppDownloadListener::downloadStart);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call c, @NonNull IOException e) {
                finish(c, target, e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call c, @NonNull Response response) {
                // try-with-resources closes the response on every return and exception path.
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        finish(c, target, "HTTP " + r.code());
                        return;
                    }
                    ResponseBody body = r.body();
                    // contentLength is -1 when the server gives no length. That is why the
                    // progress code checks total > 0.
                    long total = body.contentLength();
                    File parent = target.getParentFile();
                    if (parent != null && !parent.exists() && !parent.mkdirs()) {
                        finish(c, target, "cannot create " + parent);
                        return;
                    }
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        // Starts at -1 so the first chunk is reported even when it rounds down to
                        // 0%.
                        int lastPercent = -1;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                // For a 20000-byte file read in 8192-byte chunks: 8192*100/20000 =
                                // 40, then 16384 gives 81, then 20000 gives 100. Each value is
                                // reported once.
                                int percent = (int) (done * 100 / total);
                                if (percent > lastPercent) {
                                    lastPercent = percent;
                                    notifyListeners(l -> l.downloading(percent));
                                }
                            }
                        }
                        // With an unknown length no progress is sent during the loop, so
                        // lastPercent stays -1 and a single downloading(100) is sent here.
                        if (lastPercent < 100) {
                            notifyListeners(l -> l.downloading(100));
                        }
                    }
                    // Reached only after both streams are closed, so the file is fully written
                    // when downloadComplete arrives.
                    finish(c, target, null);
                } catch (IOException e) {
                    // A read interrupted by cancel also lands here. finish checks isCanceled
                    // first, so the user sees pause rather than a failure.
                    finish(c, target, e.getMessage());
                }
            }
        });
    }

    /**
     * Ends a download: failMsg null means complete. A cancelled call deletes its part file and
     * tells pause, unless a newer download replaced it (then it says nothing).
     */
    private void finish(Call call, File target, String failMsg) {
        // A failed or cancelled file is deleted; a complete file is kept.
        if (call.isCanceled() || failMsg != null) {
            target.delete();
        }
        if (call.isCanceled()) {
            // Only the current call reports pause. A call replaced in download() is cancelled with
            // currentCall already moved on, so it returns silently.
            if (currentCall == call) {
                currentCall = null;
                notifyListeners(AppDownloadListener::pause);
            }
            return;
        }
        if (currentCall == call) {
            currentCall = null;
        }
        if (failMsg != null) {
            LogUtils.e("AppUpdateUtils download fail " + failMsg);
            notifyListeners(l -> l.downloadFail(failMsg));
        } else {
            String path = target.getAbsolutePath();
            notifyListeners(l -> l.downloadComplete(path));
        }
    }

    private interface ListenerCall {
        void on(AppDownloadListener listener);
    }

    /**
     * Iteration happens when the post runs, so a listener added in between also gets the event.
     * Posts from one thread arrive in the order they were made.
     */
    private void notifyListeners(ListenerCall event) {
        MainHandler.getMainHandler().post(() -> {
            for (AppDownloadListener listener : listeners) {
                event.on(listener);
            }
        });
    }
}
