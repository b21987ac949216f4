/*
 * Stand-in for XPopup's PopupInfo (XPopup, com.lxj.*, is not served here): the settings of a popup, which
 * the app's code sets; the stand-in popup reads atView, the view the popup attaches to.
 */
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

public class PopupInfo {
    public Boolean hasShadowBg;
    public View atView;
    public PopupAnimation popupAnimation;
    public Object customAnimator;
    public boolean isDismissOnBackPressed;
    public boolean isDismissOnTouchOutside;
    public boolean autoDismiss;
}
