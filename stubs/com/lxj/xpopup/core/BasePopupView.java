/*
 * Stand-in for XPopup's BasePopupView (XPopup, com.lxj.*, is not served here): a view shown in a popup
 * window below popupInfo's atView, or in the middle of the screen without one; a tap outside closes
 * it. onCreate builds the content on the first show.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo = new PopupInfo();
    private PopupWindow window;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
    }

    protected void onCreate() {
    }

    public BasePopupView show() {
        if (!created) {
            created = true;
            onCreate();
        }
        if (window == null) {
            window = new PopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            window.setOutsideTouchable(true);
        }
        if (popupInfo != null && popupInfo.atView != null) {
            window.showAsDropDown(popupInfo.atView);
        } else {
            window.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
        }
        return this;
    }

    public boolean isShow() {
        return window != null && window.isShowing();
    }

    public void dismiss() {
        if (window != null) {
            window.dismiss();
        }
    }
}
