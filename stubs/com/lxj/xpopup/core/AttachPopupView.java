/*
 * Stand-in for XPopup's AttachPopupView (XPopup, com.lxj.*, is not served here): a popup shown below
 * the view it is attached to.
 */
package com.lxj.xpopup.core;

import android.content.Context;

public class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }
}
