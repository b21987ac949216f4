/*
 * Asks for the camera permission that Android needs before an app may open a USB video camera; the
 * answer goes to UsbIRPermissionCallback, which opens the camera of the fragment once it is granted.
 */
package com.dalvitro.previewmodule;

import android.Manifest;

import com.blankj.utilcode.util.PermissionUtils;

public final class PermissionRequestAction implements Runnable {

    public final UsbIRFragment fragment;

    public PermissionRequestAction(UsbIRFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        PermissionUtils.permission(Manifest.permission.CAMERA)
                .callback(new UsbIRPermissionCallback(this))
                .request();
    }
}
