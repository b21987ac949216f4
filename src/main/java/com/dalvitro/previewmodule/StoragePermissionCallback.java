/*
 * Continues the photo flow once permission is granted by calling the fragment's
 * dealTakePhotoWithPermission, and shows a no-permission toast when permission is denied.
 */
package com.dalvitro.previewmodule;

import com.blankj.utilcode.util.PermissionUtils;
import com.common.baselibrary.util.AppUtil;
import com.energy.reslibrary.R;

public final class StoragePermissionCallback implements PermissionUtils.SimpleCallback {

    public final UsbIRFragment fragment;

    public StoragePermissionCallback(UsbIRFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDenied() {
        AppUtil.showCenterToast(R.string.no_permission);
    }

    @Override
    public void onGranted() {
        this.fragment.dealTakePhotoWithPermission();
    }
}
