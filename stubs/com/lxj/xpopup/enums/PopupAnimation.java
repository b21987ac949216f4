/*
 * Stand-in for XPopup's PopupAnimation (XPopup, com.lxj.*, is not served here): the animations a popup
 * may show with; the app asks for none.
 */
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    NoAnimation
}
