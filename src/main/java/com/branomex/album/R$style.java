/*
 * Maps style and theme names to int identifiers passed to calls such as Context.setTheme, a Dialog
 * constructor or Window.setWindowAnimations, which apply the attribute values the style defines. A
 * theme has to be set before the views that read it are inflated, or those views keep the earlier
 * values.
 */
package com.branomex.album;

public final class R$style {
    public static final int ActionSheetDialogStyle = 2131886080;
    public static final int CustomFastForward = 2131886378;
    public static final int CustomPause = 2131886379;
    public static final int CustomPlay = 2131886380;
    public static final int CustomRadioBtn = 2131886382;
    public static final int CustomRadioBtnStyle = 2131886383;
    public static final int CustomRewind = 2131886384;
    public static final int MarqueeTextViewStyle = 2131886396;
    public static final int Popup_Infi = 2131886432;
    public static final int Theme_Infiray = 2131886671;
    public static final int Toolbar_Infi = 2131886863;
    /**
     * Separate from ActionSheetDialogStyle (2131886080); this key is 2131887243, so one cannot
     * stand in for the other.
     */
    public static final int actionsheetdialoganimation = 2131887243;
    public static final int edit_text_style = 2131887248;
    public static final int et_input_style = 2131887249;
    public static final int focusBgAttr = 2131887250;
    public static final int focusPreViewMenuBgAttr = 2131887251;
    public static final int rb_style = 2131887253;
    public static final int style_detail_info = 2131887254;
    public static final int tv_style = 2131887255;

    private R$style() {
    }
}
