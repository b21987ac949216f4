/*
 * The image detail screen, opened from the album preview's detail action with the picture's path
 * (IJPEG_PATH). It shows the picture, its name (without extension), size, resolution, time and
 * path. The pencil opens the rename dialog, whose confirm goes to RenameFileListener; after a
 * rename updateImagePath shows the new path and scans the file into the media store
 * (ScanFinishListener). When the media store asks the user to allow the rename (API 30 and above),
 * the answer comes back under request code 4147 and an allowed rename is done again.
 */
package com.dalvitro.previewmodule;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import app.common.CommonUtils2;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.branomex.album.internal.utils.SingleMediaScanner;
import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.util.AppUtil;
import com.common.baselibrary.util.DialogUtil;
import com.dalvitro.p2plus.R;

import java.io.File;

import databinding.ActivityIjpegDetailBinding;

public class IJpegDetailActivity extends BaseActivity {

    public static final String IJPEG_PATH = "IJPEG_PATH";
    /** Answer of the media store's rename request (RenameFileListener, API 30 and above). */
    public static final int REQUEST_RENAME = 4147;

    /** The rename dialog while it is open; RenameFileListener closes it after a rename. */
    public static Dialog renameDialog;

    public ActivityIjpegDetailBinding binding;
    /** The picture's path, and the file it names. */
    public String filePath;
    public File currentFile;
    /** The file a rename aims at. */
    public File newFile;
    /** The shown name (no extension), the name typed last, and that name with the extension. */
    public String displayName;
    public String inputName;
    public String newName;

    public static String getTag(IJpegDetailActivity activity) {
        return activity.TAG;
    }

    @Override
    public View getContentView() {
        binding = ActivityIjpegDetailBinding.inflate(getLayoutInflater());
        return binding.root;
    }

    @Override
    public void initView() {
        binding.toolbar.titleText.setText(R.string.ijpeg_detail_title);
        binding.toolbar.backLayout.setOnClickListener(v -> finish());
        binding.ivRename.setOnClickListener(v -> renameDialog = DialogUtil.showEditLabelDialog(this,
                getString(R.string.edit_name), displayName, 100, new RenameFileListener(this)));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        filePath = getIntent().getStringExtra(IJPEG_PATH);
        if (filePath == null || !FileUtils.isFileExists(filePath)) {
            AppUtil.showCenterToast(R.string.open_detail_fail);
            finish();
            return;
        }
        currentFile = new File(filePath);
        displayName = FileUtils.getFileNameNoExtension(currentFile);
        showInfo();
    }

    /** The file was renamed to path: show it and scan it into the media store. */
    public void updateImagePath(String path) {
        filePath = path;
        showInfo();
        new SingleMediaScanner(getApplicationContext(), new File(path), new ScanFinishListener(this));
    }

    private void showInfo() {
        File file = new File(filePath);
        binding.tvFileName.setText(displayName);
        Bitmap picture = BitmapFactory.decodeFile(filePath);
        binding.ivImage.setImageBitmap(picture);
        binding.tvFileSize.setText(getString(R.string.ijpeg_detail_size, FileUtils.getSize(file)));
        binding.tvResolution.setText(getString(R.string.ijpeg_detail_resolution,
                picture == null ? -1 : picture.getWidth(), picture == null ? -1 : picture.getHeight()));
        binding.tvFileTime.setText(getString(R.string.ijpeg_detail_time, TimeUtils.millis2String(file.lastModified())));
        binding.tvFilePath.setText(getString(R.string.ijpeg_detail_path, filePath));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RENAME && resultCode == RESULT_OK && inputName != null) {
            new RenameFileListener(this).onSureClickListener(inputName);
        }
    }

    @Override
    public void onDestroy() {
        if (renameDialog != null && renameDialog.isShowing()) {
            renameDialog.dismiss();
        }
        renameDialog = null;
        super.onDestroy();
    }

    @Override
    public void updateFonts() {
        CommonUtils2.applyCustomTypeface(binding.toolbar.titleText);
    }
}
