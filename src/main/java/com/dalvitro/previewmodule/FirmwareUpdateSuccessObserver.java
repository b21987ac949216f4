/*
 * Observer of FIRMWARE_UPDATE_SUCCESS. Kind 1 (the home page): the upgrade is over, so its USB
 * monitor is stopped and its callback dropped; the home page binds its USB service again later.
 */
package com.dalvitro.previewmodule;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.LogUtils;

public final class FirmwareUpdateSuccessObserver implements Observer<Boolean> {

    public final int kind;

    public FirmwareUpdateSuccessObserver(int kind) {
        this.kind = kind;
    }

    @Override
    public void onChanged(Boolean success) {
        LogUtils.d("FIRMWARE_UPDATE_SUCCESS " + success + " kind = " + kind);
        if (kind == 1 && Boolean.TRUE.equals(success)) {
            FirmwareUpgradeManager.getInstance().release();
        }
    }
}
