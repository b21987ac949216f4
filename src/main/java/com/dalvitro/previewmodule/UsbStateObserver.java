/*
 * One observer class handles several kinds of LiveData events for the USB IR fragment. The kind is
 * fixed in the constructor and decides how each value is cast and handled: USB monitor state,
 * brush colour, mirror flip, telescope, or auto shutter for any other kind. USB attach and detach
 * events start and stop the fragment's connection work through its handler messages.
 */
package com.dalvitro.previewmodule;

import android.graphics.Color;
import android.view.View;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.LogUtils;
import com.common.baselibrary.base.BaseApplication;
import com.common.baselibrary.util.AppUtil;
import com.common.baselibrary.util.TakeVideoHelper;
import com.common.rootbaselibrary.global.USBMonitorState;
import com.dalvitro.previewmodule.dual.MediaRecordManager;

/**
 * content : Usb状态变更相关监听
 */
public final class UsbStateObserver implements Observer
{
    /**
     * Kind chooses the branch in onChanged and sets which type the event value must have. A
     * mismatch throws ClassCastException.
     */
    public final int kind;

    public final UsbIRFragment fragment;

    public UsbStateObserver(UsbIRFragment thisFragment, int type)
    {
        kind = type;
        fragment = thisFragment;
    }

    @Override
    public void onChanged(Object dataTag)
    {
        switch (kind)
        {
            case 0:
                USBMonitorState usbMonitorState = (USBMonitorState) dataTag;
                LogUtils.i("usbMonitorState=" + usbMonitorState + " isOTGAttachedBeforeOpen=" +
                        BaseApplication.getInstance().isOTGAttachedBeforeOpen);
                if (USBMonitorState.ONCANCEL == usbMonitorState ||
                        USBMonitorState.ONDETTACH == usbMonitorState) {
                    // On cancel or detach, any pending handler messages 3005, 3009, 3010 and 3014
                    // are removed so they do not act on a device that is gone.
                    fragment.mHandler.removeMessages(3005);
                    fragment.mHandler.removeMessages(3009);
                    fragment.mHandler.removeMessages(3010);
                    fragment.mHandler.removeMessages(3014);
                } else if (USBMonitorState.ONATTACH == usbMonitorState) {
                    LogUtils.e("loading again");
                    fragment.binding.coverView.setVisibility(View.GONE);
                    fragment.binding.temperatureView.setVisibility(View.GONE);//测温图
                    fragment.binding.loadingView.setVisibility(View.VISIBLE);
                    fragment.binding.loadingView.playLoading();
                    fragment.resetPreview();
                    fragment.openUsbCamera();
                    // Message 3005 is sent 4800 ms after the camera is opened, and a cancel or
                    // detach before then removes it.
                    fragment.mHandler.sendEmptyMessageDelayed(3005, 4800L);
                    fragment.startConnectCheck();
                }
                else if (USBMonitorState.ONDISCONNECT == usbMonitorState)
                {
                    //若是在录制中,则先停止
                    boolean isRecording = AppUtil.isP2LD() ?
                            MediaRecordManager.getInstance().isRecording():
                            TakeVideoHelper.getInstance().isRecording();
                    if (isRecording)
                    {
                        fragment.stopRecord(true);
                    }
                    fragment.dealOnDestroyOrDisconnect();
                }
                break;
            case 1:
                String color = (String) dataTag;
                TemperatureView temperatureView = fragment.binding.temperatureView;
                temperatureView.colorPaint.setColor(Color.parseColor(color));
                temperatureView.postInvalidate();
                break;
            case 2:
                Boolean isMirror = (Boolean) dataTag;
                // irMirrorFlip is called on every event of this kind, and the Boolean that was
                // sent is not passed on.
                fragment.irMirrorFlip();
                break;
            case 3:
                boolean isSwitch = (Boolean) dataTag;
                if (isSwitch){
                    fragment.openTelescope();
                }else {
                    fragment.closeTelescope();
                }
                break;
            // Every kind other than 0 to 3 is handled as an auto-shutter event, which needs a
            // Boolean value.
            default:
                Boolean autoShutter = (Boolean) dataTag;
                fragment.dealAutoShutter(autoShutter);
                break;
        }
    }
}
