/*
 * Confirm handler for the delete dialogs opened by PreviewClickListener. On confirm, it passes the
 * host BasePreviewActivity and the item list to MediaFileUtils.deleteUris; only when that returns true does it set
 * result code 10001 and finish the activity. Cancel does nothing. The mode picks the switch
 * branch, and both branches run the same steps.
 */
package com.branomex.album.internal.ui;

import android.app.Activity;

import com.branomex.album.listener.OnNoticeDialogClickListener;

import com.branomex.album.util.MediaFileUtils;
import java.util.ArrayList;

public final class PreviewDialogClickListener implements OnNoticeDialogClickListener {

    public final PreviewClickListener owner;
    /**
     * Holds the current item's uri as a one-element list, built by PreviewClickListener.
     */
    public final ArrayList items;
    /**
     * 0 for the tv_delete dialog, 1 for the imgTempDelete dialog.
     */
    public final int mode;

    public PreviewDialogClickListener(PreviewClickListener owner, ArrayList list, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.items = list;
    }

    @Override
    public void onCancelClickListener() {
        // nothing to do on cancel
    }

    @Override
    public void onSureClickListener() {
        final int currentMode = this.mode;
        switch (currentMode) {
            case 0:
                ArrayList source = this.items;
                PreviewClickListener parentInstance = this.owner;
                if (MediaFileUtils.deleteUris((BasePreviewActivity) parentInstance.host, source)) {
                    Activity activity = (BasePreviewActivity) parentInstance.host;
                    activity.setResult(10001);
                    activity.finish();
                }
                break;
            default:
                ArrayList itemUris = this.items;
                PreviewClickListener currentOwner = this.owner;
                if (MediaFileUtils.deleteUris((BasePreviewActivity) currentOwner.host, itemUris)) {
                    Activity activity = (BasePreviewActivity) currentOwner.host;
                    activity.setResult(10001);
                    activity.finish();
                }
                break;
        }
    }
}
