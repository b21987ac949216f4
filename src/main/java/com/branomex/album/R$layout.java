/*
 * Maps layout resource names to int identifiers that Activity.setContentView or
 * LayoutInflater.inflate use to build the view tree each layout describes. The ids of views inside
 * those trees are separate keys in R$id.
 */
package com.branomex.album;

public final class R$layout {
    public static final int activity_album = 2131492910;
    public static final int activity_base_preview = 2131492911;
    public static final int activity_pdf_preview = 2131492935;
    public static final int activity_simple_album = 2131492941;
    public static final int base_loading_dialog = 2131492952;
    public static final int exo_playback_control_view = 2131492978;
    public static final int fragment_media_selection = 2131492988;
    public static final int fragment_preview_item = 2131492990;
    public static final int include_bottom_bar = 2131493009;
    public static final int include_bottom_bar_album_activity = 2131493010;
    public static final int include_bottom_bar_basepreview = 2131493011;
    /**
     * include_bottom_bar_basepreview and include_bottom_bar_basepreview_p are separate layouts
     * with adjacent values 2131493011 and 2131493012; inflating one never picks up edits made to
     * the other.
     */
    public static final int include_bottom_bar_basepreview_p = 2131493012;
    public static final int include_temp_menu = 2131493013;
    public static final int include_title_bar = 2131493014;
    public static final int include_title_bar_base_preview_p = 2131493015;
    public static final int include_title_bar_p = 2131493016;
    public static final int layout_delete = 2131493034;
    public static final int layout_edit_label = 2131493037;
    public static final int media_grid_content = 2131493075;
    public static final int media_grid_item = 2131493076;
    public static final int photo_date_item = 2131493125;
    public static final int pop_albums = 2131493126;
    public static final int pop_albums_item = 2131493127;
    public static final int pop_select = 2131493129;
    public static final int pop_show_detail_info = 2131493130;
    public static final int simple_fragment_media_selection = 2131493134;
    public static final int simple_photo_date_day_item = 2131493135;
    public static final int simple_photo_date_month_item = 2131493136;

    private R$layout() {
    }
}
