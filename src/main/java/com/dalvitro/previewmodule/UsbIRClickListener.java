/*
 * Routes clicks on the USB infrared preview screen to actions on the fragment it holds: swapping
 * cameras, leaving for the home page, a manual shutter run on a pooled thread, and toggling the
 * gain switch popup. On P2 devices the back and gain switch actions wait until the fragment
 * reports its CMD data service complete, and show a notice toast until then.
 */
package com.dalvitro.previewmodule;

import android.view.View;

import com.blankj.utilcode.util.ThreadUtils;
import com.common.baselibrary.base.BaseFragment;
import com.common.baselibrary.util.AppUtil;
import com.common.baselibrary.widget.GainSwitchAttachPopup;
import com.energy.reslibrary.R;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

import com.alibaba.android.arouter.launcher.ARouter;

public final class UsbIRClickListener extends BaseFragment.NoDoubleClickListener {

    public final UsbIRFragment fragment;

    public UsbIRClickListener(UsbIRFragment fragment) {
        super(300L);
        this.fragment = fragment;
    }

    @Override
    public void onNoDoubleClick(View v) {
        int id = v.getId();

        if (id == R.id.ivXuan) {
            // The swap flag is flipped only when a helper exists, so the flag stays in step with
            // the swaps actually made.
            if (UsbIRFragment.getDualCameraHelper(fragment) != null) {
                UsbIRFragment.getDualCameraHelper(fragment).exchangeCamera();

                UsbIRFragment.setCameraExchanged(fragment, !UsbIRFragment.isCameraExchanged(fragment));
            }
        } else if (id == R.id.stIrBack) {
            if (AppUtil.isP2()) {
                // Navigation and closeWhenBack run only after the CMD data service has finished;
                // on non-P2 devices they run at once.
                if (fragment.isCMDDataServiceComplete) {
                    ARouter.getInstance().build("/app/HomePageActivity").navigation();
                    fragment.closeWhenBack();
                } else {
                    AppUtil.showCenterToast(R.string.cmd_service_processing_notice);
                }
            } else {
                ARouter.getInstance().build("/app/HomePageActivity").navigation();
                fragment.closeWhenBack();
            }
        } else if (id == R.id.ivManFFC) {
            // Mode 2 makes EditSaveTask cast this listener back and run dealShutterEvent off the
            // main thread, then queue message 3004 one second later.
            ThreadUtils.getCachedPool().execute(new EditSaveTask(this, 2));
        } else if (id == R.id.llStateSwitch) {
            if (!fragment.isCMDDataServiceComplete && AppUtil.isP2()) {
                AppUtil.showCenterToast(R.string.cmd_service_processing_notice);
                return;
            }
            // A second tap on the switch closes an open popup instead of stacking another one.
            if (UsbIRFragment.getGainSwitchPopup(fragment) != null && UsbIRFragment.getGainSwitchPopup(fragment).isShow()) {
                UsbIRFragment.getGainSwitchPopup(fragment).dismiss();
                return;
            } else {
                com.lxj.xpopup.core.PopupInfo popupInfo = new com.lxj.xpopup.core.PopupInfo();
                popupInfo.hasShadowBg = Boolean.FALSE;
                popupInfo.isDismissOnTouchOutside = true;
                popupInfo.autoDismiss = true;
                popupInfo.atView = fragment.binding.llStateSwitch;
                popupInfo.isDismissOnBackPressed = true;
                popupInfo.popupAnimation = PopupAnimation.NoAnimation;
                // The new popup's popupInfo is replaced before show(). The view that show()
                // returns is stored so the next tap can find it and dismiss it.
                BasePopupView popupView = new GainSwitchAttachPopup(fragment.requireActivity());
                popupView.popupInfo = popupInfo;
                UsbIRFragment.setGainSwitchPopup(fragment, popupView.show());

            }
        }
    }
}
