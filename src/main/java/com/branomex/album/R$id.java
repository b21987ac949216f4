/*
 * Maps view and layout-element names to int identifiers, the keys used by findViewById, by
 * View.getId comparisons in click handlers and by layout rules that place one view relative to
 * another. An identifier says nothing about which layout holds the view; findViewById returns null
 * when the searched hierarchy has no view with that id. The class is a stateless static holder.
 */
package com.branomex.album;

public final class R$id {
    /**
     * Because these are constant expressions, a click handler in this module can switch on
     * View.getId with these fields as case labels.
     */
    public static final int album_cover = 2131296335;
    public static final int album_media_count = 2131296336;
    public static final int album_name = 2131296337;
    public static final int bottom_bar = 2131296379;
    public static final int cb_select = 2131296417;
    public static final int cd_finish = 2131296418;
    public static final int check_view = 2131296428;
    public static final int container = 2131296494;
    public static final int deleteAll = 2131296519;
    public static final int divide = 2131296546;
    public static final int empty_view = 2131296583;
    public static final int empty_view_content = 2131296584;
    public static final int fl_info = 2131296657;
    public static final int gif = 2131296670;
    public static final int guideline = 2131296678;
    public static final int guideline2 = 2131296679;
    public static final int icTempMenu = 2131296696;
    public static final int image_view = 2131296706;
    public static final int imgForward = 2131296715;
    public static final int imgMonth = 2131296719;
    public static final int imgTempDelete = 2131296732;
    public static final int imgTempInfo = 2131296734;
    public static final int imgTempRgb = 2131296736;
    public static final int include_info = 2131296741;
    public static final int iv_back = 2131296813;
    public static final int iv_edit = 2131296822;
    public static final int iv_image = 2131296828;
    public static final int iv_right = 2131296836;
    public static final int iv_video = 2131296842;
    public static final int llChoicePicAndVideo = 2131296866;
    public static final int llDetail = 2131296870;
    public static final int llForwardBasePreview = 2131296873;
    public static final int media_thumbnail = 2131296968;
    public static final int pager = 2131297062;
    public static final int pdf_view = 2131297072;
    public static final int pre_bottom_bar = 2131297082;
    public static final int pre_top_bar = 2131297083;
    /**
     * rb_select_all to rb_select_video hold consecutive values 2131297118 to 2131297122, but a
     * radio-group listener must compare against each constant rather than subtract the first,
     * since nothing here ties the run together.
     */
    public static final int rb_select_all = 2131297118;
    public static final int rb_select_gif = 2131297119;
    public static final int rb_select_pdf = 2131297120;
    public static final int rb_select_pic = 2131297121;
    public static final int rb_select_video = 2131297122;
    public static final int rce_container = 2131297123;
    public static final int rce_details_label = 2131297124;
    public static final int recyclerview = 2131297128;
    public static final int rg_select = 2131297139;
    public static final int rltopBar = 2131297168;
    public static final int rv_albums = 2131297192;
    public static final int title_bar = 2131297387;
    /**
     * topBar, top_bar and title_bar are three different ids (2131297394, 2131297396 and
     * 2131297387); a lookup using the wrong spelling compiles and then returns whatever view, if
     * any, carries that other id.
     */
    public static final int topBar = 2131297394;
    public static final int top_bar = 2131297396;
    public static final int tvAllFile = 2131297409;
    public static final int tvAllPic = 2131297410;
    public static final int tvAllVideo = 2131297411;
    public static final int tvDateDay = 2131297440;
    public static final int tvDateMonth = 2131297441;
    public static final int tvInfo = 2131297453;
    public static final int tvSelectAll = 2131297492;
    public static final int tv_cancel = 2131297526;
    public static final int tv_content = 2131297530;
    public static final int tv_delete = 2131297539;
    public static final int tv_detail = 2131297540;
    public static final int tv_edit = 2131297544;
    public static final int tv_more_info = 2131297570;
    public static final int tv_name = 2131297571;
    public static final int tv_num = 2131297576;
    public static final int tv_ok = 2131297578;
    public static final int tv_path = 2131297583;
    public static final int tv_pdf = 2131297584;
    public static final int tv_photo_date = 2131297585;
    /**
     * Not the same resource as R$mipmap.tv_report (2131624172): this one (2131297593) tags a view
     * and the other names an image, so passing one where the other is expected finds the wrong
     * resource or none.
     */
    public static final int tv_report = 2131297593;
    public static final int tv_right = 2131297595;
    public static final int tv_share = 2131297600;
    public static final int tv_size = 2131297601;
    public static final int tv_title = 2131297610;
    public static final int video_duration = 2131297633;
    public static final int video_view = 2131297634;

    private R$id() {
    }
}
