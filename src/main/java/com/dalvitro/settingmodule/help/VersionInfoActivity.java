/*
 * Shows the app version, plus the firmware version and serial number when they are known, under a
 * header that closes the screen. getContentView builds the binding used by every later method.
 * initData fills the rows once and again on each SENSOR_INFO event, and initView wires the clicks.
 * A row with an empty value is hidden and reappears when a later refresh supplies one.
 */
package com.dalvitro.settingmodule.help;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import help.VersionClickListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.util.PublicModuleInfoUtils;
import com.dalvitro.settingmodule.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mmkv.MMKV;

import views.ViewFinder;

import versioninfo.VersionInfoBinding;

@Route(path = "/setting/VersionInfoActivity")
public class VersionInfoActivity extends BaseActivity implements SuperTextView.OnSuperTextViewClickListener {
    public VersionInfoBinding binding;
    public static final int DEFAULT_CODE = 0;

    private MMKV mmkv = MMKV.defaultMMKV();

    @Override
    public final View getContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_version_info, null, false);
        // Views are looked up in order with id updated each time, so the exception names the first
        // missing one. tvTitle must exist but is not kept in the binding.
        int id = R.id.stAppVer;
        SuperTextView stAppVer = (SuperTextView) ViewFinder.findChildViewById(view, id);
        if (stAppVer != null) {
            id = R.id.stFirmwareVer;
            SuperTextView stFirmwareVer = (SuperTextView) ViewFinder.findChildViewById(view, id);
            if (stFirmwareVer != null) {
                id = R.id.stHeadbar;
                RelativeLayout stHeadbar = (RelativeLayout) ViewFinder.findChildViewById(view, id);
                if (stHeadbar != null) {
                    id = R.id.stSNCode;
                    SuperTextView stSNCode = (SuperTextView) ViewFinder.findChildViewById(view, id);
                    if (stSNCode != null) {
                        id = R.id.tvTitle;
                        if ((TextView) ViewFinder.findChildViewById(view, id) != null) {
                            ConstraintLayout root = (ConstraintLayout) view;
                            binding = new VersionInfoBinding(root, stAppVer, stFirmwareVer, stHeadbar, stSNCode);
                            return root;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        //app version name
        binding.stAppVer.setRightString(AppUtils.getAppVersionName());
        refreshVersionInfo();
        // The observer is bound to this activity's lifecycle, so refreshes stop when it is
        // destroyed. The Boolean payload is ignored, and every event re-reads both values.
        LiveEventBus.get("SENSOR_INFO", Boolean.class).observe(this, o -> {
            refreshVersionInfo();
        });

    }

    /**
     * Reads both values from PublicModuleInfoUtils on each call, and a null or empty value hides
     * its row. For example, an empty firmware version sets the row to GONE, and a later non-empty
     * value makes it visible with that text.
     */
    public final void refreshVersionInfo() {
        String firmwareVersion = PublicModuleInfoUtils.getInstance().getFirmwareVersion();
        String snCode = PublicModuleInfoUtils.getInstance().getSnCode();
        if (StringUtils.isEmpty(firmwareVersion)) {
            binding.stFirmwareVer.setVisibility(View.GONE);
        } else {
            binding.stFirmwareVer.setVisibility(View.VISIBLE);
            binding.stFirmwareVer.setRightString(firmwareVersion);
        }

        if (StringUtils.isEmpty(snCode)) {
            binding.stSNCode.setVisibility(View.GONE);
        } else {
            binding.stSNCode.setVisibility(View.VISIBLE);
            binding.stSNCode.setRightString(snCode);
        }
    }

    @Override
    public final void updateFonts() {

    }

    @Override
    public final void initView() {
        binding.stHeadbar.setOnClickListener(v -> {
            finish();
        });
        // clickListener is a field set at construction, so it already exists when initView runs.
        binding.stAppVer.setOnClickListener(clickListener);

    }


    public final VersionClickListener clickListener = new VersionClickListener();

    /**
     * Required by SuperTextView.OnSuperTextViewClickListener but does nothing; stAppVer clicks are
     * handled by clickListener.
     */
    @Override
    public final void onClickListener(SuperTextView superTextView) {

    }
}
