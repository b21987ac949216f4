/*
 * Handles the results of two activity launches made by BasePreviewActivity, with the type given at
 * construction choosing which one. For type 0, a RESULT_OK return completes the pending rename
 * using the activity's pendingName. For any other type, a RESULT_OK return marks the write request
 * as handled, then shows or hides the edit and report buttons depending on whether the current
 * file carries the IJPEG signature.
 */
package com.branomex.album.internal.ui;

import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dalvitro.ijpeglibrary.IJpegUtils;

public final class PreviewResultCallback implements ActivityResultCallback {

    public final BasePreviewActivity activity;
    public final int type;

    public PreviewResultCallback(BasePreviewActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        switch (type) {
            case 0:
                final BasePreviewActivity activity = this.activity;
                // -1 is Activity.RESULT_OK; any other result leaves the file name unchanged.
                if (((ActivityResult) result).getResultCode() == -1) {
                    activity.renameFile(activity.pendingName);
                }
                break;
            default:
                BasePreviewActivity activity2 = this.activity;
                if(((ActivityResult) result).getResultCode() == -1) {
                    activity2.writeRequestHandled = true;
                    // Buffer passed to unPackIJpegWithoutImg; only the signature of the returned
                    // object is read here.
                    byte[] rgbBytes = new byte[5];
                    if ("IJPEG".equalsIgnoreCase(IJpegUtils.unPackIJpegWithoutImg(activity2.currentPath, rgbBytes).getIjpeg_sign())) {
                        activity2.editButton.setVisibility(View.VISIBLE);
                        activity2.reportButton.setVisibility(View.VISIBLE);
                    } else {
                        activity2.editButton.setVisibility(View.GONE);
                        activity2.reportButton.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }
}
