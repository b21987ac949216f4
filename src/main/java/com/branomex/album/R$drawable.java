/*
 * Maps drawable resource names to int identifiers that callers pass to ImageView.setImageResource,
 * View.setBackgroundResource or ContextCompat.getDrawable to obtain a Drawable. Each field is only
 * a key; the image, shape or layered resource it names is resolved at runtime against the current
 * configuration.
 */
package com.branomex.album;

public final class R$drawable {
    public static final int album_arow_right = 2131230849;
    public static final int album_date_day = 2131230850;
    public static final int album_date_month = 2131230851;
    public static final int base_loading = 2131230856;
    public static final int base_loading_bg = 2131230857;
    public static final int bg_edit_shape = 2131230859;
    public static final int bg_report_shape = 2131230860;
    public static final int ic_arrow_drop_down_white_24dp = 2131230959;
    public static final int ic_check_white_18dp = 2131230971;
    /**
     * ic_empty and ic_empty_dracula have adjacent values (2131230988, 2131230989) but are
     * independent resources; choosing between them is up to calling code, not this class.
     */
    public static final int ic_empty = 2131230988;
    public static final int ic_empty_dracula = 2131230989;
    public static final int ic_gif = 2131230997;
    public static final int ic_photo_camera_white_24dp = 2131231033;
    public static final int ic_play_circle_outline_white_48dp = 2131231034;
    public static final int ic_preview_radio_off = 2131231037;
    public static final int ic_preview_radio_on = 2131231038;
    public static final int icon_back = 2131231062;
    public static final int icon_close = 2131231063;
    /**
     * Same name as R$mipmap.icon_pic_delete but a different identifier (2131231064 here,
     * 2131624106 there), so the two may point at different images; the imported class, not the
     * name, selects which one loads.
     */
    public static final int icon_pic_delete = 2131231064;
    public static final int icon_pic_edit = 2131231065;
    public static final int icon_pic_info = 2131231066;
    public static final int icon_pic_report = 2131231067;
    public static final int icon_pic_select = 2131231068;
    public static final int icon_pic_share = 2131231069;
    public static final int icon_select_all = 2131231070;
    public static final int icon_tick = 2131231071;
    public static final int icon_unselect_all = 2131231072;
    public static final int icon_video = 2131231073;
    public static final int image_delete = 2131231074;
    public static final int image_info = 2131231075;
    public static final int image_rgb = 2131231076;
    public static final int layer_select_all = 2131231078;
    public static final int layer_unselect_all = 2131231079;
    public static final int pop_select_radius = 2131231155;
    public static final int pop_show_detail_info_bg = 2131231156;
    /**
     * radio_button_select, radio_button_selector and radio_button_unselect are separate keys with
     * values 2131231160 to 2131231162; swapping one for another changes which resource is drawn,
     * since no field derives from another.
     */
    public static final int radio_button_select = 2131231160;
    public static final int radio_button_selector = 2131231161;
    public static final int radio_button_unselect = 2131231162;
    public static final int scroll_bar_bg = 2131231167;
    public static final int selector_focus_bg = 2131231182;
    public static final int selector_pop_check = 2131231197;
    public static final int selector_preview_menu_focus_bg = 2131231199;
    public static final int selector_select_all = 2131231202;
    public static final int shape_allfile_bg = 2131231213;
    public static final int shape_allfile_bg_selected = 2131231214;
    public static final int shape_forward_bg = 2131231224;
    public static final int shape_menu_round_bg = 2131231229;
    public static final int shape_pdf_white = 2131231236;
    public static final int shape_pic_bg = 2131231238;
    public static final int shape_pic_bg_selected = 2131231239;
    public static final int shape_select_white = 2131231251;
    public static final int shape_temp_menu_bg = 2131231253;
    public static final int shape_trans_rect = 2131231255;
    public static final int shape_video_bg = 2131231258;
    public static final int shape_video_bg_selected = 2131231259;
    /**
     * Also duplicated by name in R$mipmap, with 2131231275 here and 2131624170 there;
     * top_bar_selected_bg pairs up the same way.
     */
    public static final int top_bar_bg = 2131231275;
    public static final int top_bar_selected_bg = 2131231276;
    public static final int transparent_dot = 2131231278;

    private R$drawable() {
    }
}
