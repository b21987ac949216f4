/*
 * Maps color resource names to int identifiers that Resources.getColor or ContextCompat.getColor
 * turn into the packed ARGB value to draw with. The identifiers are opaque keys and never the
 * colors themselves, so every consumer needs a Context to resolve them; the class keeps no state
 * and has no instances.
 */
package com.branomex.album;

/**
 * Final with a private constructor, so it is never instantiated or subclassed and its fields are
 * reached only statically.
 */
public final class R$color {
    public static final int album_dropdown_count_text = 2131099682;
    public static final int album_dropdown_title_text = 2131099683;
    public static final int album_empty_view = 2131099684;
    public static final int album_popup_bg = 2131099685;
    public static final int alpha = 2131099686;
    public static final int alpha_white = 2131099687;
    public static final int background = 2131099691;
    public static final int black = 2131099698;
    public static final int bottom_bar_bg = 2131099699;
    public static final int bottom_bar_selected_text_color = 2131099700;
    public static final int bottom_bar_text_color = 2131099701;
    public static final int bottom_toolbar_apply = 2131099702;
    public static final int bottom_toolbar_apply_text = 2131099703;
    public static final int bottom_toolbar_apply_text_disable = 2131099704;
    public static final int bottom_toolbar_bg = 2131099705;
    public static final int bottom_toolbar_preview = 2131099706;
    public static final int bottom_toolbar_preview_text = 2131099707;
    public static final int bottom_toolbar_preview_text_disable = 2131099708;
    public static final int check_original_radio_disable = 2131099724;
    /**
     * Like every field here the value is an identifier, so passing 2131099750 straight to a method
     * expecting a packed color, such as TextView.setTextColor, draws whatever color those bits
     * give instead of failing; resolve it first.
     */
    public static final int color_626262 = 2131099750;
    public static final int color_FF1A1A1A = 2131099776;
    public static final int color_bbbbbb = 2131099777;
    public static final int color_ff333333 = 2131099780;
    public static final int color_ff636363 = 2131099781;
    public static final int dialog_bg = 2131099827;
    public static final int divide_color = 2131099832;
    public static final int float_btn_bg = 2131099840;
    public static final int float_btn_finish_text_color = 2131099841;
    public static final int float_btn_num_text_color = 2131099842;
    public static final int focus_off = 2131099843;
    public static final int focus_on = 2131099844;
    public static final int global_bg = 2131099847;
    public static final int gray = 2131099848;
    public static final int image_info_bg = 2131099854;
    public static final int image_info_text = 2131099855;
    /**
     * Shares its name with R$attr.item_checkCircle_backgroundColor, but the values differ
     * (2131099856 here, 2130969281 there); the attribute goes through the theme and this one is
     * read directly, so importing the wrong class compiles yet reads a different resource.
     */
    public static final int item_checkCircle_backgroundColor = 2131099856;
    public static final int item_checkCircle_borderColor = 2131099857;
    public static final int light_color = 2131099868;
    public static final int line = 2131099869;
    public static final int page_bg = 2131100503;
    public static final int page_text_color = 2131100504;
    public static final int pop_window_bg = 2131100505;
    public static final int pop_window_text_color = 2131100506;
    public static final int preview_bottom_size = 2131100507;
    public static final int preview_bottom_toolbar_apply = 2131100508;
    public static final int preview_bottom_toolbar_apply_text = 2131100509;
    public static final int preview_bottom_toolbar_apply_text_disable = 2131100510;
    public static final int preview_bottom_toolbar_back_text = 2131100511;
    public static final int preview_bottom_toolbar_bg = 2131100512;
    public static final int primary = 2131100513;
    public static final int primary_dark = 2131100514;
    public static final int pro_menu_bg = 2131100523;
    public static final int red = 2131100528;
    public static final int selector_select = 2131100542;
    public static final int title_bar_bg = 2131100563;
    public static final int title_bar_text_color = 2131100564;
    public static final int transparent = 2131100567;
    public static final int white = 2131100574;

    private R$color() {
    }
}
