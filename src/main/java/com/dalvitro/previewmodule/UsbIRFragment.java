/*
 * Live preview of a single-IR camera (P2, P2L, P3, P1), put into the preview host's container. For
 * now it shows an empty preview area: the camera side (frames, measurement, capture) comes with a
 * later issue. viewSource is set from the VIEW_SOURCE argument by UsbIRFragment$$ARouter$$Autowired;
 * isCMDDataServiceComplete tells whether the camera's command data has been read, which back waits
 * for on a P2.
 */
package com.dalvitro.previewmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.common.baselibrary.base.BaseFragment;
import com.common.rootbaselibrary.global.ViewSource;

@Route(path = "/usbir/UsbIRFragment")
public class UsbIRFragment extends BaseFragment {

    public ViewSource viewSource;
    public boolean isCMDDataServiceComplete = false;

    @Override
    public View getContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        FrameLayout previewArea = new FrameLayout(inflater.getContext());
        previewArea.setBackgroundColor(ContextCompat.getColor(inflater.getContext(), R.color.preview_bg));
        return previewArea;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void initData(Context context) {
        LogUtils.d("UsbIRFragment viewSource = " + viewSource);
    }
}
