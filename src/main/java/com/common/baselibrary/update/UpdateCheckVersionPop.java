/*
 * A full-screen popup that offers a newer app, firmware or system-config version: it shows the
 * version and the notes from DownloadInfo, with "later" and "update" buttons. Update answers the
 * callback with (true, false) and leaves the popup open for the caller to close; later closes it
 * and answers (false, isGuide), where isGuide is true for firmware and system config, whose update
 * the user is then told can be done later from the device screen. Like the other update popups it
 * takes the screen rotation from ScreenDegreeHelper when built.
 */
package com.common.baselibrary.update;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.baselibrary.R;
import com.dalvitro.updatelibrary.model.DownloadInfo;

public class UpdateCheckVersionPop extends PopupWindow {

    public UpdateCheckVersionPop(Activity activity, DownloadInfo downloadInfo, UpdateType updateType,
                                 UpdateSelectCallBack updateSelectCallBack) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_update_check_version_pop, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 弹窗不获取焦点，点击外部不关闭弹窗
        setFocusable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(activity.getColor(com.energy.reslibrary.R.color.transparent)));

        TextView tvTitle = contentView.findViewById(R.id.tvUpdateCheckTitle);
        TextView tvVersion = contentView.findViewById(R.id.tvUpdateCheckVersion);
        TextView tvUpdateLog = contentView.findViewById(R.id.tvUpdateCheckLog);
        TextView tvCancel = contentView.findViewById(R.id.tvUpdateCheckCancel);
        TextView tvConfirm = contentView.findViewById(R.id.tvUpdateCheckConfirm);
        LinearLayout llContent = contentView.findViewById(R.id.ll_update_check_content);

        int titleRes;
        if (UpdateType.FIRMWARE == updateType) {
            titleRes = com.energy.reslibrary.R.string.update_check_title_firmware;
        } else if (UpdateType.SYSTEM_CONFIG_PARAMS == updateType) {
            titleRes = com.energy.reslibrary.R.string.update_check_title_config;
        } else {
            titleRes = com.energy.reslibrary.R.string.update_check_title_app;
        }
        tvTitle.setText(titleRes);
        tvVersion.setText(activity.getString(com.energy.reslibrary.R.string.update_check_version,
                downloadInfo.getProdVersionName()));
        String updateLog = downloadInfo.getUpdateLog();
        tvUpdateLog.setText(updateLog);
        tvUpdateLog.setVisibility(TextUtils.isEmpty(updateLog) ? View.GONE : View.VISIBLE);

        boolean isGuide = UpdateType.FIRMWARE == updateType || UpdateType.SYSTEM_CONFIG_PARAMS == updateType;
        tvCancel.setOnClickListener(v -> {
            dismiss();
            updateSelectCallBack.selectUpdateResult(false, isGuide);
        });
        // stays open: the caller closes it once the update really starts (it may first ask for a
        // permission or a confirmation, and the user may still refuse)
        tvConfirm.setOnClickListener(v -> updateSelectCallBack.selectUpdateResult(true, false));

        llContent.setRotation(ScreenDegreeHelper.getInstance().currentDegree);
    }
}
