/*
 * Handles the result of a PermissionUtils request. A denial shows a centered no-permission toast.
 * A grant calls UsbIRFragment.handlePermissionGranted with the owner's fragment and false. The
 * owner is kept only to reach that fragment.
 */
package com.dalvitro.previewmodule;

import com.blankj.utilcode.util.PermissionUtils;
import com.common.baselibrary.util.AppUtil;
import com.energy.reslibrary.R;

import java.util.List;

public final class UsbIRPermissionCallback implements PermissionUtils.FullCallback {
    public final PermissionRequestAction owner;

    public UsbIRPermissionCallback(PermissionRequestAction owner) {
        this.owner = owner;
    }

    @Override // com.blankj.utilcode.util.PermissionUtils.FullCallback
    public final void onDenied(List deniedForever, List denied) {
        AppUtil.showCenterToast(R.string.no_permission);
    }

    @Override // com.blankj.utilcode.util.PermissionUtils.FullCallback
    public final void onGranted(List granted) {
        UsbIRFragment.handlePermissionGranted(this.owner.fragment, false);
    }
}
