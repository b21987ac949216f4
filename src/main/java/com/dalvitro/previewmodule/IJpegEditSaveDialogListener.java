/*
 * Answers the three buttons of the IJpeg edit save dialog for the edit activity it wraps: cancel,
 * overwrite the old file, or save as new. For P2lD images the pixel work goes to EditSaveTask on a
 * pooled thread, and finishing is left to that path. Other images are rendered with
 * createSaveBitmap and written here. After such a save attempt the activity drops its ijpegBean,
 * posts true on EDIT_ACTIVITY_EXIT_SAVE and finishes whatever the result, unless the bitmap could
 * not be built.
 */
package com.dalvitro.previewmodule;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.common.baselibrary.util.AlbumUtil;
import com.common.baselibrary.util.AppUtil;
import com.common.baselibrary.util.DialogUtil;
import com.common.baselibrary.util.File2Gallery;
import com.common.baselibrary.util.MyIJpegUtils;
import com.energy.reslibrary.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import pseudocolor.PseudoColorUtils;

public final class IJpegEditSaveDialogListener implements DialogUtil.OnIJpegEditSaveDialogClickListener {

    public final IJpegEditActivity activity;
    public final boolean fromSaveButton;

    public IJpegEditSaveDialogListener(IJpegEditActivity activity, boolean fromSaveButton) {
        this.activity = activity;
        this.fromSaveButton = fromSaveButton;
    }

    @Override
    public void onCancelClickListener() {
        // When the save button opened the dialog, cancel does nothing and the activity stays open;
        // otherwise false is posted on the exit event before finishing.
        if (!this.fromSaveButton) {
            LiveEventBus.get("EDIT_ACTIVITY_EXIT_SAVE").post(false);
            this.activity.finish();
        }

    }

    @Override
    public void onOverOldClickListener() {
        // The P2lD check runs before the null checks, so it receives ijpegBean even when that is
        // null.
        if (MyIJpegUtils.isP2lDIjpeg(this.activity.ijpegBean)) {
            if (this.activity.ijpegBean != null
                    && this.activity.filePath != null) {
                ThreadUtils.getCachedPool().execute(new EditSaveTask(this, 0));
            }
        } else {
            if (this.activity.ijpegBean != null
                    && this.activity.filePath != null) {
                // A null bitmap stops with a fail toast and returns before the exit event, so the
                // activity stays open.
                Bitmap fusionBitmap = IJpegEditActivity.createSaveBitmap(this.activity, null);
                if (fusionBitmap == null) {
                    AppUtil.showCenterToast(R.string.save_fail);
                    return;
                } else {
                    if (File2Gallery.updateIJpeg2GalleryWithPath(Utils.getApp(),
                            this.activity.imageSrc, this.activity.temperatureSrc, this.activity.fusionSrc, fusionBitmap, this.activity.filePath,
                            MyIJpegUtils.getInstance().updateIJpegBean(this.activity.ijpegBean, this.activity.binding.temperatureView.getTemp_measure_list(), PseudoColorUtils.toIJpegCode(this.activity.pseudoColorMode.getValue()), this.activity.mmkv.getString("IJ_MIX_MODE", "MODE_MIX")), this.activity.channelName)) {
                        IJpegEditActivity.playSound(this.activity, Utils.getApp(), R.raw.camera_click);
                        AppUtil.showCenterToast(R.string.save_successfully);
                    } else {
                        AppUtil.showCenterToast(R.string.save_fail);
                    }

                    // ijpegBean is cleared whether the overwrite worked or not.
                    this.activity.ijpegBean = null;
                }
            }

            // This still posts true and finishes even when ijpegBean or filePath was null and
            // nothing was written.
            LiveEventBus.get("EDIT_ACTIVITY_EXIT_SAVE").post(true);
            this.activity.finish();
        }
    }

    @Override
    public void onSaveNewClickListener() {

        // With a null ijpegBean or filePath, save-as-new does nothing at all: no toast and no
        // finish.
        if (this.activity.ijpegBean != null && this.activity.filePath != null) {
            if (MyIJpegUtils.isP2lDIjpeg(this.activity.ijpegBean)) {
                ThreadUtils.getCachedPool().execute(new EditSaveTask(this, 1));
            } else {
                Bitmap fusionBitmap = IJpegEditActivity.createSaveBitmap(this.activity, null);
                if (fusionBitmap == null) {
                    AppUtil.showCenterToast(R.string.save_fail);
                    return;
                } else {
                    if (File2Gallery.saveIJpeg2GalleryForNew(Utils.getApp(),
                            this.activity.imageSrc, this.activity.temperatureSrc, this.activity.fusionSrc, fusionBitmap,
                            MyIJpegUtils.getInstance().updateIJpegBean(this.activity.ijpegBean,
                                    this.activity.binding.temperatureView.getTemp_measure_list(), PseudoColorUtils.toIJpegCode(this.activity.pseudoColorMode.getValue()),
                                    this.activity.mmkv.getString("IJ_MIX_MODE", "MODE_MIX")
                                    )
                            , this.activity.channelName)) {
                        IJpegEditActivity.playSound(this.activity, Utils.getApp(), R.raw.camera_click);
                        AppUtil.showCenterToast(R.string.save_successfully);
                        // Only save-as-new refreshes the album on success; the overwrite path does
                        // not.
                        AlbumUtil.refreshAlbumOnly();
                    } else {
                        AppUtil.showCenterToast(R.string.save_fail);
                    }
                    this.activity.ijpegBean = null;
                }
                // Exit and finish follow both a successful and a failed write.
                LiveEventBus.get("EDIT_ACTIVITY_EXIT_SAVE").post(true);
                this.activity.finish();
            }
        }
    }

}
