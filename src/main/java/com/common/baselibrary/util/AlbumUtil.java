/*
 * Entry points of the album module for other screens. startAlbumFromActivity fills the album's
 * configuration for the app's gallery folder (BaseApplication's DALVITRO_SAVE_DIR) and opens the
 * album grid for a result (the key-driven list on a device without a touch screen). refreshAlbum
 * renames the file the preview shows, through the preview that handed itself over with the detail
 * screen; refreshAlbumOnly reloads an open album grid after a new picture was saved. The preview's
 * detail and report actions open the detail and the analysis screens of the picture.
 */
package com.common.baselibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.branomex.album.constant.DisplayDateMode;
import com.branomex.album.listener.OnRefreshAlbumListener;
import com.branomex.album.listener.RefreshAlbumListener;
import com.branomex.album.listener.RenameFileResultListener;
import com.branomex.album.ui.AlbumActivity;
import com.branomex.album.ui.SimpleAlbumActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.common.baselibrary.base.BaseApplication;
import com.dalvitro.previewmodule.IJpegAnalysisActivity;
import com.dalvitro.previewmodule.IJpegDetailActivity;
import com.dalvitro.previewmodule.IJpegEditActivity;

import feedback.AlbumImageLoader;
import java.io.File;

import filter.MonthFilter;
import spec.AppConfigHolder;
import spec.SelectionSpec;

public class AlbumUtil {

    public static final String ALBUM_ACTIVITY = "com.branomex.album.ui.AlbumActivity";
    /** The EXIF Make of the app's thermal pictures. */
    public static final String CAMERA_MAKE = "InfiRay";

    /** The open album grid, told to reload by refreshAlbumOnly. */
    private static RefreshAlbumListener refreshAlbumListener;
    /** The preview that last opened the detail screen, which renames through it. */
    private static OnRefreshAlbumListener onRefreshAlbumListener;

    /** Starts the album; its result comes back to activity.onActivityResult with requestCode. */
    public static void startAlbumFromActivity(Activity activity, int requestCode) {
        boolean keyDriven = activity.getResources().getConfiguration().touchscreen == Configuration.TOUCHSCREEN_NOTOUCH;
        configure(activity, keyDriven);
        Intent intent = new Intent(activity, keyDriven ? SimpleAlbumActivity.class : AlbumActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Fills the album's configuration: every type of the gallery folder, newest first. */
    public static SelectionSpec configure(Context context, boolean keyDriven) {
        SelectionSpec spec = AppConfigHolder.selectionSpec;
        spec.reset();
        String saveDir = BaseApplication.getInstance().DALVITRO_SAVE_DIR;
        if (saveDir != null) {
            new File(saveDir).mkdirs();
        }
        spec.enabled = true;
        spec.folders = new String[]{saveDir == null ? AppUtil.getBasicFilePath() : new File(saveDir).getName()};
        spec.defaultFolderName = spec.folders[0];
        spec.ignoreFolders = false;
        spec.showAlbumPath = false;
        spec.mediaTypes = 7;
        spec.selectAllType = 7;
        spec.availableTypes = 7;
        spec.keyControlMode = keyDriven;
        spec.zoomEnabled = keyDriven;
        spec.displayDateMode = keyDriven ? DisplayDateMode.DISPLAY_DATE_MONTH : DisplayDateMode.DISPLAY_DATE_DAY;
        spec.maxSelectable = Integer.MAX_VALUE;
        spec.countable = false;
        spec.showCountLabel = false;
        spec.previewEnabled = true;
        spec.previewOnly = false;
        spec.showRightButton = false;
        spec.delayLoad = false;
        spec.detailEnabled = true;
        spec.cameraMake = CAMERA_MAKE;
        spec.onSelectedListener = null;
        AlbumImageLoader loader = new AlbumImageLoader(context.getApplicationContext());
        spec.imageEngine = loader;
        spec.imageLoader = loader;
        spec.refreshListener = callback -> refreshAlbumListener = callback;
        spec.imageDetailRefreshListener = (ctx, uri, path, listener) -> onRefreshAlbumListener = listener;
        Context app = context.getApplicationContext();
        spec.imageDetailListener = (uri, path) -> app.startActivity(new Intent(app, IJpegDetailActivity.class)
                .putExtra("IJPEG_PATH", path).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        spec.reportEnabled = true;
        spec.imageReportListener = (uris, path) -> app.startActivity(new Intent(app, IJpegAnalysisActivity.class)
                .putExtra("IJPEG_PATH", path).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // the preview's edit action opens the edit screen on the shown thermal picture
        spec.imageEditListener = (uris, path) -> ActivityUtils.startActivity(new Intent(context.getApplicationContext(),
                IJpegEditActivity.class).putExtra(IJpegEditActivity.IJPEG_PATH, path));
        MonthFilter.currentMonthDirectoryPath = null;
        return spec;
    }

    /** Renames the file of the preview that opened the detail screen; the result goes to listener. */
    public static void refreshAlbum(String name, RenameFileResultListener listener) {
        if (onRefreshAlbumListener != null) {
            onRefreshAlbumListener.refreshAlbum(name, listener);
        } else if (listener != null) {
            listener.renameFileFail(name);
        }
    }

    /** Reloads the open album grid, if any. */
    public static void refreshAlbumOnly() {
        if (refreshAlbumListener != null) {
            refreshAlbumListener.refreshAlbumOnly();
        }
    }
}
