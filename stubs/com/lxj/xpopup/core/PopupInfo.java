/*
 * Stand-in for XPopup's PopupInfo (XPopup, com.lxj.*, is not served here) under the field names the
 * release build gave it, which the app's code sets: a = hasShadowBg, b = atView (the view the popup
 * attaches to), c = popupAnimation, d = customAnimator, e, f, g = the dismiss-on-back, dismiss-on-outside
 * and auto-dismiss flags.
 */
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

public class PopupInfo {
    public Boolean a;
    public View b;
    public PopupAnimation c;
    public Object d;
    public boolean e;
    public boolean f;
    public boolean g;
}
