/*
 * Maps string resource names to int identifiers that Context.getString, Resources.getString or
 * TextView.setText(int) turn into text for the current locale. The constant is never the text
 * itself, so concatenating or logging the field prints a number such as 2131820608; placeholders
 * inside a string are filled only when the caller passes arguments to getString(int, Object...).
 * The class holds no state and needs no call order.
 */
package com.branomex.album;

public final class R$string {
    public static final int album_name_all = 2131820608;
    public static final int all = 2131820610;
    public static final int all_pdf = 2131820611;
    public static final int all_pic = 2131820612;
    public static final int all_video = 2131820613;
    /**
     * button_apply and button_apply_default are independent entries (2131820670 and 2131820671);
     * nothing here falls back from one to the other, so each call site picks one explicitly.
     */
    public static final int button_apply = 2131820670;
    public static final int button_apply_default = 2131820671;
    public static final int button_back = 2131820672;
    public static final int button_delete = 2131820673;
    public static final int button_delete_all_default = 2131820674;
    public static final int button_delete_default = 2131820675;
    public static final int button_edit_default = 2131820676;
    public static final int button_negative = 2131820679;
    public static final int button_ok = 2131820680;
    public static final int button_original = 2131820681;
    public static final int button_positive = 2131820682;
    public static final int button_preview = 2131820683;
    public static final int button_report = 2131820684;
    public static final int button_share = 2131820685;
    public static final int button_share_default = 2131820686;
    public static final int button_sure = 2131820687;
    public static final int button_sure_default = 2131820688;
    public static final int cancel = 2131820703;
    public static final int change_filename_success = 2131820704;
    public static final int debugVersionInfo = 2131820782;
    public static final int deleting = 2131820790;
    public static final int detail = 2131820792;
    public static final int edit = 2131820809;
    public static final int edit_name = 2131820810;
    public static final int empty_text = 2131820814;
    public static final int error_file_type = 2131820822;
    public static final int error_no_video_activity = 2131820825;
    /**
     * error_over_count and error_over_count_default are separate strings; if either holds format
     * placeholders, getString without arguments returns the raw pattern, and too few arguments for
     * its placeholders makes the formatter throw.
     */
    public static final int error_over_count = 2131820826;
    public static final int error_over_count_default = 2131820827;
    public static final int error_over_original_count = 2131820828;
    public static final int error_over_original_size = 2131820829;
    public static final int error_over_quality = 2131820830;
    public static final int error_under_quality = 2131820831;
    public static final int file_error = 2131820885;
    public static final int filename_same = 2131820895;
    public static final int finish = 2131820897;
    public static final int hint = 2131820994;
    public static final int hint_delete = 2131820995;
    public static final int hint_delete_all = 2131820996;
    public static final int hint_file_name = 2131820997;
    public static final int hint_save = 2131820998;
    public static final int image_details = 2131821014;
    public static final int image_info_album = 2131821017;
    public static final int image_rgb_album = 2131821019;
    public static final int open_detail_fail = 2131821226;
    public static final int pdf = 2131821247;
    public static final int photo_album = 2131821255;
    public static final int photo_desc_not_recognize = 2131821256;
    public static final int picture = 2131821267;
    /**
     * The report_ entries run from 2131821324 to 2131821358 in name order; report_img_emissivity
     * and report_img_emissivity_space, like the palette pair below, are distinct strings, so
     * editing the text of one does not update its companion.
     */
    public static final int report_analysis = 2131821324;
    public static final int report_avg = 2131821325;
    public static final int report_body_temperature = 2131821326;
    public static final int report_center = 2131821327;
    public static final int report_circle = 2131821328;
    public static final int report_conclusion = 2131821329;
    public static final int report_contact = 2131821330;
    public static final int report_global_temperature = 2131821332;
    public static final int report_highest = 2131821333;
    public static final int report_img_distance = 2131821334;
    public static final int report_img_emissivity = 2131821335;
    public static final int report_img_emissivity_space = 2131821336;
    public static final int report_img_location = 2131821337;
    public static final int report_img_palette = 2131821338;
    public static final int report_img_palette_space = 2131821339;
    public static final int report_img_temp = 2131821340;
    public static final int report_in_progress = 2131821341;
    public static final int report_line = 2131821343;
    public static final int report_lowest = 2131821344;
    public static final int report_max = 2131821345;
    public static final int report_min = 2131821346;
    public static final int report_photo = 2131821348;
    public static final int report_photo_date = 2131821349;
    public static final int report_photographer = 2131821350;
    public static final int report_point = 2131821352;
    public static final int report_rect = 2131821354;
    public static final int report_report_date = 2131821355;
    public static final int report_reporter = 2131821356;
    public static final int report_temp = 2131821357;
    public static final int report_temp_data = 2131821358;
    /**
     * select, select_all and select_picture are consecutive keys 2131821395 to 2131821397;
     * R$id.rb_select_all and R$drawable.icon_select_all name other resources entirely, so similar
     * names across classes never share values.
     */
    public static final int select = 2131821395;
    public static final int select_all = 2131821396;
    public static final int select_picture = 2131821397;
    public static final int temp_mode_cannot_edit = 2131821459;
    public static final int type_gif = 2131821487;
    public static final int video = 2131821517;
    /**
     * video_info_album and image_info_album (2131821519 and 2131821017) are separate keys, so a
     * caller that shows either title must choose the key itself.
     */
    public static final int video_info_album = 2131821519;

    private R$string() {
    }
}
