/*
 * Handles the confirm and cancel buttons of the rename dialog for the image detail activity. It
 * turns the typed name into a new file name that keeps the current extension. On API 30 and above
 * it renames through MediaStore by changing the display name. Below API 30 it renames the file on
 * disk. When a rename succeeds it updates the activity's name fields, the shown file name, the
 * image path and currentFile, then closes the static rename dialog. The dialog stays open when a
 * name clash, a failure or an unchanged name occurs.
 */
package com.dalvitro.previewmodule;

import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.common.baselibrary.base.BaseApplication;
import com.common.baselibrary.util.AlbumUtil;
import com.common.baselibrary.util.AppUtil;
import com.common.baselibrary.util.DialogUtil;
import com.energy.reslibrary.R;

import java.io.File;

import albumrefresh.AlbumRefreshCallback;

/**
 * content : 文件重命名监听
 */
public final class RenameFileListener implements DialogUtil.OnEditDialogClickListener
{
    /**
     * The detail activity whose name, path and file fields this listener reads and changes.
     */
    public final IJpegDetailActivity activity;

    public RenameFileListener(IJpegDetailActivity thisActivity)
    {
        activity = thisActivity;
    }

    @Override
    public void onSureClickListener(String content)
    {
        LogUtils.i("content = " + content);
        IJpegDetailActivity thisActivity = activity;
        // A null or empty name goes to the toast at the bottom, and no activity fields are
        // changed.
        if (content!=null&&!content.isEmpty()){
            //重命名,更新文件名和文件路径
            thisActivity.inputName = content;
            thisActivity.displayName = content;
            // The extension of the current file is kept. For example, input "a" with a current
            // file "x.jpg" gives "a.jpg".
            thisActivity.newName = content + "." + FileUtils.getFileExtension(thisActivity.currentFile);
            LogUtils.i("newName = " + thisActivity.newName+"\n oldName = " + FileUtils.getFileName
                    (thisActivity.currentFile));

            // On API 30 and above the file is renamed through its MediaStore entry, not on disk.
            // Here the new name is not compared with the old one, so an unchanged name runs into
            // the clash check below.
            if (Build.VERSION.SDK_INT>=30){
                thisActivity.newFile = new File(BaseApplication.getInstance().DALVITRO_SAVE_DIR+"/" +
                        thisActivity.newName);
                // The clash check looks for a file with the new name in the save directory. If one
                // exists, the user gets a toast and the dialog stays open.
                if (FileUtils.isFileExists(thisActivity.newFile)) {
                    AppUtil.showCenterToast(thisActivity.getResources().getString(R.string.filename_same));
                }else {
                    if (Build.VERSION.SDK_INT>=30){
                        try {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DISPLAY_NAME,thisActivity.newName);
                            // IS_PENDING is set to 0 so that the entry stays visible to other apps
                            // after the update.
                            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                            ContentResolver contentResolver = thisActivity.getApplicationContext().getContentResolver();
                            // The MediaStore URI is looked up from the activity's filePath, so
                            // filePath must point at the file that is being renamed.
                            Uri uri = AppUtil.getMediaUriFromPath(thisActivity.getApplicationContext(),thisActivity.filePath);
                            LogUtils.i("EXTERNAL_CONTENT_URI uri=" + uri);
                            // The resolver update runs with the new DISPLAY_NAME values. If the
                            // app does not own the media item, it can throw the
                            // RecoverableSecurityException caught below.
                            contentResolver.update(uri, values, null, null);
                            // The update was successful.
                            LogUtils.i("rename file success");
                            thisActivity.displayName = thisActivity.inputName;
                            ((TextView) thisActivity.binding.tvFileName).setText(thisActivity.displayName);
                            thisActivity.updateImagePath(BaseApplication.getInstance().DALVITRO_SAVE_DIR+"/"+thisActivity.newName);
                            // The dialog is dismissed only on success, so a clash or a failure
                            // leaves it open for another attempt.
                            IJpegDetailActivity.renameDialog.dismiss();

                            // currentFile is updated only after the path update, so that later
                            // renames start from the new name.
                            thisActivity.currentFile = thisActivity.newFile;//记录新的重命名文件对象
                            AlbumUtil.refreshAlbum(thisActivity.inputName, new AlbumRefreshCallback(13));
                            LogUtils.i("rename file new = " + thisActivity.currentFile.getPath());
                        } catch (RecoverableSecurityException securityException) {
                            IntentSender intentSender =
                                    securityException.getUserAction().getActionIntent()
                                            .getIntentSender();
                            try {
                                // The user's answer comes back to the activity's result handling
                                // under request code 4147. The rename is not retried here.
                                thisActivity.startIntentSenderForResult(intentSender, IJpegDetailActivity.REQUEST_RENAME, null, 0,
                                        0, 0, null);
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                            }
                            LogUtils.e("rename file fail");
                        }
                    }else {
                        LogUtils.e("rename file fail");
                    }
                }
            }else {
                //重命名文件
                if (!FileUtils.getFileName
                        (thisActivity.currentFile).equals(thisActivity.newName)) {//文件名有变化
                    thisActivity.newFile = new File(BaseApplication.getInstance().DALVITRO_SAVE_DIR+"/" +
                            thisActivity.newName);
                    if (FileUtils.isFileExists(thisActivity.newFile)) {
                        AppUtil.showCenterToast(thisActivity.getResources().getString(R.string.filename_same));
                    }else {
                        // FileUtils.rename takes only a new name, so the file keeps its directory.
                        // newFile, however, is built from the save directory.
                        if (FileUtils.rename(thisActivity.currentFile,
                                content+"."+FileUtils.getFileExtension(thisActivity.currentFile))) {
                            // The update was successful.
                            thisActivity.displayName = content;
                            ((TextView) thisActivity.binding.tvFileName).setText(content);
                            thisActivity.updateImagePath(BaseApplication.getInstance().DALVITRO_SAVE_DIR+"/"+thisActivity.newName);
                            IJpegDetailActivity.renameDialog.dismiss();

                            thisActivity.currentFile = thisActivity.newFile;//记录新的重命名文件对象
                            LogUtils.i("rename file new = " + thisActivity.currentFile.getPath());
                        }else {
                            // A failed rename on disk shows a save-failure toast and leaves all
                            // activity fields unchanged.
                            AppUtil.showCenterToast(thisActivity.getResources().getString(R.string.file_save_fail));
                        }
                    }
                }
            }
        }else {
            AppUtil.showCenterToast(thisActivity.getResources().getString(R.string.file_name_null));
        }
    }

    /**
     * Cancel does nothing here.
     */
    @Override
    public void onCancelClickListener()
    {}
}
