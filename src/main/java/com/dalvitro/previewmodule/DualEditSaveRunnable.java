/*
 * A runnable whose kind picks the job. Kinds 4 and 5 end the save of an edited dual-light (P2lD)
 * picture that EditSaveTask began: arg is the fused picture read from the fusion view. Kind 4 writes
 * it over the edited file, kind 5 as a new file of the gallery (the album grid reloads); both with the
 * planes, regions, palette and fusion mode of the edit screen. Then, as the single-IR save does,
 * EDIT_ACTIVITY_EXIT_SAVE is posted true and the edit screen closes.
 */
package com.dalvitro.previewmodule;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.Utils;
import com.common.baselibrary.util.AlbumUtil;
import com.common.baselibrary.util.AppUtil;
import com.common.baselibrary.util.File2Gallery;
import com.common.baselibrary.util.MyIJpegUtils;
import com.dalvitro.ijpeglibrary.IJpegBean0210;
import com.energy.reslibrary.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import pseudocolor.PseudoColorUtils;

public final class DualEditSaveRunnable implements Runnable {

    public final Object owner;
    public final int kind;
    public final Object arg;
    public final boolean flag;

    public DualEditSaveRunnable(Object owner, int kind, Object arg, boolean flag) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                saveEdit((EditSaveTask) owner, (Bitmap) arg, false);
                break;
            case 5:
                saveEdit((EditSaveTask) owner, (Bitmap) arg, true);
                break;
            default:
                break;
        }
    }

    private static void saveEdit(EditSaveTask task, Bitmap fusionBitmap, boolean isNew) {
        IJpegEditActivity activity = ((IJpegEditSaveDialogListener) task.target).activity;
        activity.keepRuler();
        IJpegBean0210 bean = MyIJpegUtils.getInstance().updateIJpegBean(activity.ijpegBean,
                activity.binding.temperatureView.getTemp_measure_list(),
                PseudoColorUtils.toIJpegCode(activity.pseudoColorMode.getValue()),
                activity.mmkv.getString("IJ_MIX_MODE", "MODE_MIX"));
        boolean saved = isNew
                ? File2Gallery.saveIJpeg2GalleryForNew(Utils.getApp(), activity.imageSrc, activity.temperatureSrc,
                        activity.fusionSrc, fusionBitmap, bean, activity.channelName)
                : File2Gallery.updateIJpeg2GalleryWithPath(Utils.getApp(), activity.imageSrc, activity.temperatureSrc,
                        activity.fusionSrc, fusionBitmap, activity.filePath, bean, activity.channelName);
        if (saved) {
            IJpegEditActivity.playSound(activity, Utils.getApp(), R.raw.camera_click);
            AppUtil.showCenterToast(R.string.save_successfully);
            if (isNew) {
                AlbumUtil.refreshAlbumOnly();
            }
        } else {
            AppUtil.showCenterToast(R.string.save_fail);
        }
        activity.ijpegBean = null;
        LiveEventBus.get("EDIT_ACTIVITY_EXIT_SAVE").post(true);
        activity.finish();
    }
}
