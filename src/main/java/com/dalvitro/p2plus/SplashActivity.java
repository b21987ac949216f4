/*
 * The launcher: marks that the app was started from its launcher, then hands on to the home page at once.
 */
package com.dalvitro.p2plus;

import android.os.Bundle;
import android.view.View;

import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.global.Constant;
import com.dalvitro.p2plus.home.HomeActivity;

import java.lang.ref.WeakReference;

public class SplashActivity extends BaseActivity {

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Constant.IS_SPLASH_ACTIVITY_HAS_LAUNCH = true;
        HomeActivity.jumpToHomePage(new WeakReference<>(this), "SplashActivity");
    }

    @Override
    public void updateFonts() {
    }
}
