/*
 * Handles the positive button for two confirmations, and the mode fixes the type of target. Mode 0
 * expects a LogoutClickListener and sends a logout request answered by ActivityApiCallback in mode
 * 2. Any other mode expects a DeviceDetailActivity and resets its MMKV store. Both paths dismiss
 * the dialog.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.global.Constant;
import com.common.baselibrary.http.ApiManager;
import com.dalvitro.settingmodule.device.DeviceDetailActivity;

import app.password.ActivityApiCallback;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener{
    public final int mode;
    /**
     * If target has the wrong type for its mode, the cast throws ClassCastException when the
     * button is tapped.
     */
    public final Object target; // 根据mode类型进行类型转换

    public ConfirmDialogListener(Object target,int mode){
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (mode){
            case 0:
                LogoutClickListener logoutClickListener = (LogoutClickListener) target;
                ApiManager.getInstance().logout().call(new ActivityApiCallback(logoutClickListener.activity, 2));
                // 关闭对话框
                dialog.dismiss();
                break;
            default:
                BaseActivity baseActivity = (DeviceDetailActivity) target;
                // 先保存需要保留的值
                boolean saveUsbStatus = baseActivity.mmkv.decodeBool("save_usb_status");
                String language = baseActivity.mmkv.decodeString("LANGUAGE_SET", Constant.getDefaultLanguage());
                // 清空所有数据
                baseActivity.mmkv.clearAll();
                // 恢复需要保留的值
                baseActivity.mmkv.encode("save_usb_status", saveUsbStatus);
                baseActivity.mmkv.encode("IS_GUIDE_DISPLAYED", true);
                baseActivity.mmkv.encode("IS_AGREE_STATEMENT", true);
                baseActivity.mmkv.encode("LANGUAGE_SET", language);
                // 关闭对话框
                dialog.dismiss();
                break;
        }
    }
}
