/*
 * Maps theme attribute names to int keys that Android styling calls such as
 * Context.obtainStyledAttributes or Theme.resolveAttribute use to read whatever value the current
 * theme supplies. Each constant is only a key: the color, size or reference lives in the theme, so
 * one key can yield different values under different themes.
 */
package com.branomex.album;

public final class R$attr {
    public static final int album_dropdown_count_color = 2130968617;
    public static final int album_dropdown_title_color = 2130968618;
    public static final int album_emptyView = 2130968620;
    public static final int album_emptyView_textColor = 2130968621;
    /**
     * Declared after the album_emptyView pair yet holding the largest value in the album group
     * (2130968622, against 2130968619 for album_element_color on the next line), so field order
     * does not follow value order and code must never infer one from the other.
     */
    public static final int albumGridSpacing = 2130968622;
    public static final int album_element_color = 2130968619;
    public static final int bottomBarBg = 2130968728;
    public static final int bottomBarSelectedTextColor = 2130968729;
    public static final int bottomBarTextColor = 2130968730;
    public static final int bottomToolbar_apply_textColor = 2130968736;
    public static final int bottomToolbar_bg = 2130968737;
    public static final int bottomToolbar_preview_textColor = 2130968738;
    public static final int floatBtnBg = 2130969170;
    public static final int floatBtnFinishText = 2130969171;
    public static final int floatBtnFinishTextColor = 2130969172;
    public static final int floatBtnNumTextColor = 2130969173;
    public static final int item_checkCircle_backgroundColor = 2130969281;
    public static final int item_checkCircle_borderColor = 2130969282;
    public static final int listPopupWindowStyle = 2130969433;
    public static final int mediaListDateTextSize = 2130969529;
    public static final int pageBg = 2130969624;
    public static final int pageTextColor = 2130969625;
    public static final int popSelectMediaTextSize = 2130969651;
    public static final int popWindowBg = 2130969652;
    public static final int popWindowTextColor = 2130969653;
    public static final int preview_bottomToolbar_apply_textColor = 2130969663;
    public static final int preview_bottomToolbar_back_textColor = 2130969664;
    public static final int titleBarBg = 2130970205;
    /**
     * An attribute key, distinct from R$dimen.title_bar_height (2131166662); this one is resolved
     * through the theme, while the dimen is read directly from resources.
     */
    public static final int titleBarHeight = 2130970206;
    public static final int titleBarTextColor = 2130970207;
    public static final int titleBarTextSize = 2130970208;
    public static final int toolbar = 2130970224;

    private R$attr() {
    }
}
