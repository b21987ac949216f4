/*
 * Live preview of the dual-light camera (P4), put into the preview host's container. It takes the
 * sensor size (P2_SENSOR_WIDTH, P2_SENSOR_HEIGHT) and VIEW_SOURCE from its arguments. For now it
 * shows an empty preview area: the fused IR and visible-light picture comes with a later issue.
 */
package com.dalvitro.previewmodule.dual;

import android.content.Context;
import android.os.Bundle;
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
import com.dalvitro.previewmodule.R;

@Route(path = "/usbir/DualFragment")
public class DualFragment extends BaseFragment {

    public int sensorWidth;
    public int sensorHeight;
    public ViewSource viewSource;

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
        Bundle arguments = getArguments();
        if (arguments != null) {
            sensorWidth = arguments.getInt("P2_SENSOR_WIDTH");
            sensorHeight = arguments.getInt("P2_SENSOR_HEIGHT");
            viewSource = (ViewSource) arguments.getSerializable("VIEW_SOURCE");
        }
        LogUtils.d("DualFragment sensor " + sensorWidth + "x" + sensorHeight + " viewSource = " + viewSource);
    }
}
