/*
 * A full-screen, non-focusable popup that shows update notes and a progress bar with a status
 * line. The constructor inflates the layout and hands it to initView, which configures the window,
 * looks up the views and applies the screen rotation. The caller first sets the status with
 * startDownloading or startUpdating, then pushes numbers through setProgress while downloading or
 * setUpdatingProgress while updating.
 */
package com.common.baselibrary.update;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.StringRes;

import app.common.CommonUtils2;
import com.blankj.utilcode.util.LogUtils;
import com.common.baselibrary.R;
import com.common.baselibrary.util.AppUtil;

public class UpdateFirmwarePop extends PopupWindow {
    private ProgressBar progressBarUpdate;
    private TextView tvUpdateStatus;
    private TextView tvContent;
    /**
     * Kept so that later status updates can resolve string resources after construction.
     */
    private final Context mContext;
    public UpdateFirmwarePop(Context context, String updateContent) {
        mContext = context;
        LogUtils.i(" UpdateFirmwarePop create");
        // 填充自定义布局
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null root, so the popup's own width and height settings decide the size
        // rather than the layout's root parameters.
        View contentView = inflater.inflate(R.layout.layout_update_firware_pop, null);
        initView(context, contentView, updateContent);
    }

    private void initView(Context context, View contentView, String updateContent) {
        // 设置弹窗内容
        setContentView(contentView);
        // 设置弹窗的宽度和高度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 弹窗不获取焦点，点击外部不关闭弹窗
        setFocusable(false);
        setOutsideTouchable(false);
        // A transparent background lets the full-screen window show whatever the layout draws
        // against the screen behind it.
        setBackgroundDrawable(new ColorDrawable(context.getColor(com.energy.reslibrary.R.color.transparent)));
        progressBarUpdate = contentView.findViewById(R.id.progressBarUpdate);
        tvUpdateStatus = contentView.findViewById(R.id.tvUpdateStatus);
        tvContent = contentView.findViewById(com.common.baselibrary.R.id.tvContent);
        tvContent.setText(updateContent);
        LinearLayout llUpdateFirmwareContent = contentView.findViewById(R.id.ll_update_firmware_content);
        // The rotation is read once here; no listener is registered, so later changes in
        // ScreenDegreeHelper do not turn this popup.
        llUpdateFirmwareContent.setRotation(ScreenDegreeHelper.getInstance().currentDegree);
    }

    /**
     * Unlike the setters below, this reads progressBarUpdate without a null check.
     */
    public int getCurrentProgress() {
        return progressBarUpdate.getProgress();
    }

    /**
     * The bar is set to count, and the status becomes the downloading string formatted with the
     * count between the "(" and "%)" pieces.
     */
    public void setProgress(int count) {
        LogUtils.i(count + "  progressBarUpdate =   " + progressBarUpdate);
        // Guards against an unset bar, in which case both the bar and the status text are left
        // unchanged.
        if (null != progressBarUpdate) {
            progressBarUpdate.setProgress(count);
            tvUpdateStatus.setText(String.format(AppUtil.getString(mContext, com.energy.reslibrary.R.string.downloading),
                    CommonUtils2.newIntBuilder(count, "(", "%)").toString()));
        }
    }

    /**
     * Same flow as setProgress, but the status is formatted with the updating string instead of
     * the downloading one.
     */
    public void setUpdatingProgress(int count) {
        LogUtils.i(count + "  progressBarUpdate =   " + progressBarUpdate);
        if (null != progressBarUpdate) {
            progressBarUpdate.setProgress(count);
            tvUpdateStatus.setText(String.format(AppUtil.getString(mContext, com.energy.reslibrary.R.string.updating),
                    CommonUtils2.newIntBuilder(count, "(", "%)").toString()));
        }
    }

    /**
     * The resource string is formatted with "(0%)", so it needs a placeholder to show the starting
     * percentage; without one the extra argument is ignored.
     */
    public void startDownloading(@StringRes int resId) {
        tvUpdateStatus.setText(String.format(AppUtil.getString(mContext, resId), "(0%)"));
    }

    /**
     * Formatted with "(0%)" like startDownloading, so the placeholder of the updating string does
     * not show as written.
     */
    public void startUpdating(@StringRes int resId) {
        tvUpdateStatus.setText(String.format(AppUtil.getString(mContext, resId), "(0%)"));
    }
}
