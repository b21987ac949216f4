/*
 * Observer of UPDATE_HOMEPAGE_UI. Kind 2 (the home page): the connect state carried by the event is
 * shown again on the page.
 */
package com.dalvitro.previewmodule.rs300;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.LogUtils;
import com.common.rootbaselibrary.callback.UpDateHomePageListener;

public final class HomepageUiObserver implements Observer<Boolean> {

    public final UpDateHomePageListener homePage;
    public final int kind;

    public HomepageUiObserver(UpDateHomePageListener homePage, int kind) {
        this.homePage = homePage;
        this.kind = kind;
    }

    @Override
    public void onChanged(Boolean connect) {
        LogUtils.d("UPDATE_HOMEPAGE_UI " + connect + " kind = " + kind);
        if (kind == 2 && connect != null) {
            homePage.upDateConnectState(connect);
        }
    }
}
