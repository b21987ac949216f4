/*
 * Maps mipmap image names to int identifiers resolved like drawables, through setImageResource or
 * ContextCompat.getDrawable. Several names, such as icon_pic_delete and top_bar_bg, also appear in
 * R$drawable with different values, so the class qualifier chooses the image.
 */
package com.branomex.album;

public final class R$mipmap {
    public static final int homepage_bg = 2131623979;
    public static final int ic_fast_forward = 2131623990;
    public static final int ic_forward = 2131623994;
    public static final int ic_forward_large = 2131623995;
    public static final int ic_pause = 2131624024;
    public static final int ic_play = 2131624025;
    public static final int ic_rewind = 2131624038;
    public static final int icon_detail = 2131624065;
    public static final int icon_edit = 2131624068;
    public static final int icon_pic_delete = 2131624106;
    public static final int icon_pic_edit = 2131624107;
    public static final int icon_pic_share = 2131624108;
    public static final int icon_return = 2131624115;
    public static final int top_bar_bg = 2131624170;
    public static final int top_bar_selected_bg = 2131624171;
    public static final int tv_report = 2131624172;

    private R$mipmap() {
    }
}
