/*
 * The universal settings screen (/setting/UniversalActivity), opened from the settings hub: the logo
 * watermark switch, which starts from LOGO_WATER_ENABLE in settingsStore and is stored there again
 * (and posted on LOGO_WATER_SETTING) by LogoWaterSwitchListener.
 */
package com.dalvitro.settingmodule.universal;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allen.library.SuperTextView;
import com.common.baselibrary.base.BaseActivity;
import com.dalvitro.settingmodule.R;
import com.tencent.mmkv.MMKV;

import app.common.CommonUtils2;
import app.settings.water.LogoWaterSwitchListener;

@Route(path = "/setting/UniversalActivity")
public class UniversalActivity extends BaseActivity {

    /** The store the switch reads and LogoWaterSwitchListener writes. */
    public final MMKV settingsStore = MMKV.defaultMMKV();

    public SuperTextView stLogoWaterMark;

    private View toolbarView;

    @Override
    public View getContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_universal, null, false);
        toolbarView = view.findViewById(R.id.universalToolbar);
        stLogoWaterMark = view.findViewById(R.id.stLogoWaterMark);
        return view;
    }

    @Override
    public View findToolbarById() {
        return toolbarView;
    }

    @Override
    public void initView() {
        setToolbarTitle(getString(R.string.universal_setting));
        stLogoWaterMark.setSwitchIsChecked(settingsStore.decodeBool("LOGO_WATER_ENABLE", false));
        stLogoWaterMark.switchCheckedChangeListener = new LogoWaterSwitchListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void updateFonts() {
        CommonUtils2.applyCustomTypefaceCompat(stLogoWaterMark.getLeftTextView());
    }
}
