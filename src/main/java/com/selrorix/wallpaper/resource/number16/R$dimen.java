/*
 * Holds a flat table of named integer constants, one per name, so other code can refer to each
 * value by name instead of writing the raw number. Every value shares the 0x7f09 prefix and
 * differs only in its last two hex digits, which follows Android's resource identifier layout: a
 * package byte, a type byte and a 16-bit entry index. The class has no state beyond these static
 * finals and no methods, so there is no call order to respect; callers simply read R$dimen.name.
 */
package com.selrorix.wallpaper.resource.number16;

/**
 * Declared final and holding only static members, so subclassing or instantiating it gains
 * nothing; the fields are the whole contract. Each field is a static final int with a constant
 * initializer, so Java treats it as a compile-time constant and copies the literal into every
 * class that reads it. Changing a value here therefore has no effect on callers that are already
 * compiled until they are recompiled too.
 */
public final class R$dimen
{

    /**
     * Fields are ordered by name, not by value, so neighbouring lines do not hold neighbouring
     * numbers, and finding the name for a given number means searching the whole list. Read a
     * value as package 0x7f, type 0x09 and entry index in the last four hex digits: 0x7f0900a2
     * gives entry 0x00a2, which is 162.
     */
    public static final int account_gold_frame_left = 0x7f0900a2;
    /**
     * Name order reverses the values here: this field is 0x7f0900a4 while the next one,
     * more_than_five, is 0x7f0900a3, so a later line does not always carry a larger number.
     */
    public static final int account_vgold_less_than_five_text_size = 0x7f0900a4;
    public static final int account_vgold_more_than_five_text_size = 0x7f0900a3;
    public static final int activity_horizontal_margin = 0x7f0900f5;
    /**
     * The adv_ fields all fall between entry indexes 0x36 and 0x47, a run they share with
     * home_tab_text at 0x39. Within the run the order is unrelated to the names: adv_text is the
     * lowest at 0x36, while adv_btn_number, which is listed first, is 0x38.
     */
    public static final int adv_btn_number = 0x7f090038;
    public static final int adv_btn_text = 0x7f090037;
    public static final int adv_button_arrow_margin_left = 0x7f09003d;
    public static final int adv_button_arrow_margin_top = 0x7f09003e;
    public static final int adv_button_text_margin_left = 0x7f09003f;
    public static final int adv_image_margin_top = 0x7f09003a;
    public static final int adv_ll_margin_top = 0x7f09003b;
    public static final int adv_margin_right_left = 0x7f09003c;
    public static final int adv_number_margin_left = 0x7f090047;
    public static final int adv_qin_text = 0x7f090046;
    public static final int adv_split_margin_top = 0x7f090040;
    public static final int adv_text = 0x7f090036;
    public static final int adv_text_description = 0x7f090045;
    public static final int adv_text_description_margin_top = 0x7f090041;
    public static final int adv_text_name = 0x7f090043;
    public static final int adv_text_qin = 0x7f090042;
    public static final int adv_text_size = 0x7f090044;
    /**
     * The alert_ fields form two separate runs of entry indexes: 0x12 to 0x1b, which covers bg,
     * icon, msg, title, button height and text size, and 0xf6 to 0xfd, which covers background
     * width, titlebar and content. alert_button_text_size stands alone at 0xa8, so a shared name
     * prefix does not imply adjacent numbers.
     */
    public static final int alert_background_width_narrow = 0x7f0900f7;
    public static final int alert_background_width_wide = 0x7f0900f6;
    public static final int alert_bg_min_height = 0x7f090013;
    public static final int alert_bg_min_width = 0x7f090012;
    public static final int alert_button_height = 0x7f090019;
    public static final int alert_button_text_size = 0x7f0900a8;
    public static final int alert_content_min_height = 0x7f0900fb;
    public static final int alert_content_padding_left_right = 0x7f0900fd;
    public static final int alert_content_padding_top_bottom = 0x7f0900fc;
    public static final int alert_content_text_size = 0x7f0900fa;
    public static final int alert_content_title_text_size = 0x7f0900f9;
    public static final int alert_icon_height = 0x7f090016;
    public static final int alert_icon_margin = 0x7f090017;
    public static final int alert_icon_width = 0x7f090015;
    public static final int alert_msg_margin = 0x7f090018;
    public static final int alert_msg_min_height = 0x7f09001b;
    public static final int alert_text_size = 0x7f09001a;
    public static final int alert_title_height = 0x7f090014;
    public static final int alert_titlebar_text_size = 0x7f0900f8;
    public static final int alphabet_size = 0x7f0900d8;
    public static final int app_list_interval = 0x7f0900f1;
    public static final int app_list_radius = 0x7f0900f0;
    public static final int body_height = 0x7f0900ed;
    public static final int bottom_function_layout_height = 0x7f0900ab;
    public static final int button_margin_button = 0x7f09000a;
    public static final int button_margin_top = 0x7f090009;
    public static final int button_space = 0x7f09004a;
    public static final int button_text_size = 0x7f09000b;
    public static final int comment_bar_height = 0x7f0900cf;
    public static final int comment_photo_height = 0x7f0900d2;
    public static final int create_account_margin_top = 0x7f09007d;
    public static final int curl_progress_height = 0x7f0900f4;
    public static final int daily_footer_height = 0x7f0900ce;
    public static final int daily_group_height = 0x7f0900bd;
    public static final int daily_group_pading = 0x7f0900bc;
    public static final int daily_header_height = 0x7f0900cd;
    public static final int decline_distance = 0x7f0900c6;
    public static final int detail_designer_photo = 0x7f0900d7;
    public static final int divider_icon_margin_right = 0x7f09009a;
    public static final int download_center_empty_view_tip_words_default_size = 0x7f0900bb;
    public static final int download_center_item_divider_width = 0x7f0900ba;
    public static final int download_resume_margin_bottom = 0x7f090092;
    public static final int download_resume_margin_left = 0x7f09008f;
    public static final int download_resume_margin_right = 0x7f090091;
    public static final int download_resume_margin_top = 0x7f090090;
    public static final int drawer_menu_width = 0x7f0900bf;
    public static final int edit_wallpaper_layout_marginleft = 0x7f0900ac;
    public static final int fans_photo_height = 0x7f0900d1;
    public static final int favorite_checked_icon_padding_left = 0x7f09005f;
    public static final int favorite_checked_icon_padding_top = 0x7f090060;
    public static final int feedback_bottom_linear_margin_bottom = 0x7f09009d;
    public static final int feedback_divider_width1 = 0x7f09009e;
    public static final int feedback_divider_width2 = 0x7f09009f;
    public static final int feedback_item_margin = 0x7f0900a0;
    public static final int flash_edit_menu_padding_left = 0x7f090063;
    public static final int flash_edit_menu_padding_right = 0x7f090064;
    public static final int follow_photo_height = 0x7f0900d0;
    public static final int gesture_thumbnail_inset = 0x7f090065;
    public static final int gesture_thumbnail_size = 0x7f090066;
    public static final int grid_item_favorite_icon_margin_bottom = 0x7f090099;
    public static final int handle_height = 0x7f0900ee;
    public static final int header_footer_left_right_padding = 0x7f0900dc;
    public static final int header_footer_top_bottom_padding = 0x7f0900dd;
    public static final int home_menu_text_size = 0x7f0900c7;
    public static final int home_menu_text_size_small = 0x7f0900c8;
    public static final int home_menu_touch_range = 0x7f0900c9;
    public static final int home_tab_text = 0x7f090039;
    public static final int homekey_guide_title_hight2 = 0x7f0900b9;
    public static final int icon_height = 0x7f090004;
    public static final int icon_side = 0x7f0900ef;
    public static final int icon_width = 0x7f090003;
    public static final int illustrate_margin_top = 0x7f090007;
    public static final int illustrate_text_size = 0x7f090008;
    public static final int indicator_corner_radius = 0x7f0900da;
    public static final int indicator_internal_padding = 0x7f0900db;
    public static final int indicator_right_padding = 0x7f0900d9;
    public static final int intro_text_size = 0x7f0900b8;
    public static final int intro_title_size = 0x7f0900c0;
    public static final int item_progress_bar_background_height = 0x7f090094;
    public static final int item_progress_bar_background_margin = 0x7f090095;
    public static final int item_progress_bar_height = 0x7f090093;
    public static final int live_wallpaper_intro_margin_titel = 0x7f0900ae;
    public static final int live_wallpaper_intro_padding = 0x7f0900ad;
    public static final int live_wallpaper_intro_titel_padding = 0x7f0900af;
    public static final int locomotive_back = 0x7f090098;
    public static final int login_margin = 0x7f09007c;
    /**
     * margin_left holds entry index 0, the smallest value in the class, and margin_right follows
     * at 1.
     */
    public static final int margin_left = 0x7f090000;
    public static final int margin_right = 0x7f090001;
    public static final int material_item_desc_height = 0x7f090083;
    public static final int menu_button_height = 0x7f09009b;
    public static final int menu_button_margin_top = 0x7f09009c;
    public static final int more_about_contact_margin_bottom = 0x7f09008d;
    public static final int more_about_contact_margin_top = 0x7f090031;
    public static final int more_about_copyright_margin_bottom = 0x7f090032;
    public static final int more_about_for_samsung_margin_top = 0x7f09008c;
    public static final int more_about_for_zte_margin_bottom = 0x7f09008e;
    public static final int more_about_icon_margin_top = 0x7f09002e;
    public static final int more_about_version_margin_top = 0x7f090030;
    public static final int more_about_selrorix_margin_top = 0x7f09002f;
    public static final int new_advertise_author = 0x7f090056;
    public static final int new_advertise_button_left = 0x7f090053;
    public static final int new_advertise_button_right = 0x7f090054;
    public static final int new_advertise_price = 0x7f090055;
    public static final int new_advertise_size = 0x7f090057;
    public static final int new_advertise_title = 0x7f090052;
    /**
     * The three number_password_ size fields are not numbered in line order: big is 0xb0, small is
     * 0xb1 and number_text is 0xb2.
     */
    public static final int number_password_big = 0x7f0900b0;
    public static final int number_password_number_text = 0x7f0900b2;
    public static final int number_password_small = 0x7f0900b1;
    /**
     * Here value order runs opposite to line order: padding_small is 0xea, medium is 0xeb and
     * large is 0xec, so sorting by value gives small, medium, large.
     */
    public static final int padding_large = 0x7f0900ec;
    public static final int padding_medium = 0x7f0900eb;
    public static final int padding_small = 0x7f0900ea;
    public static final int panel_arrow_height = 0x7f0900f2;
    public static final int panel_arrow_interval = 0x7f0900f3;
    public static final int paper_item_arrow = 0x7f090034;
    public static final int paper_item_desc_height = 0x7f09005d;
    public static final int paper_item_desc_height_noname = 0x7f09005e;
    public static final int paper_item_desc_padding_bottom = 0x7f09005a;
    public static final int paper_item_ma = 0x7f090035;
    public static final int paper_item_menu = 0x7f090033;
    public static final int password_rescue_margin_top = 0x7f09007e;
    public static final int personal_backgrpund_height = 0x7f0900d4;
    public static final int personal_photo_height = 0x7f0900d3;
    public static final int pet_title_bar_button_padding = 0x7f0900b4;
    public static final int pet_title_bar_height = 0x7f0900b3;
    public static final int pet_title_size = 0x7f0900b5;
    public static final int preview_bar_height = 0x7f0900c4;
    public static final int preview_button_radius = 0x7f0900c3;
    public static final int preview_waypoint_interval = 0x7f0900c2;
    public static final int preview_waypoint_radius = 0x7f0900c1;
    public static final int process_loading_sise = 0x7f090081;
    public static final int process_wait_sp = 0x7f090082;
    /**
     * The progress_ fields from 0x1c to 0x2d form one unbroken run with every index present, from
     * progress_with_button_container_min_width at 0x1c to
     * progress_bar_container_number_margin_bottom at 0x2d. The horizontal, spinner and in_out
     * fields live elsewhere, at 0x84 and 0x88 to 0x8b, with the vl_progress_bar_ fields filling
     * 0x85 to 0x87 between them.
     */
    public static final int progress_bar_amount_margin_top = 0x7f09002b;
    public static final int progress_bar_amount_text_height = 0x7f09002a;
    public static final int progress_bar_circle_height = 0x7f090027;
    public static final int progress_bar_circle_width = 0x7f090026;
    public static final int progress_bar_container_number_margin_bottom = 0x7f09002d;
    public static final int progress_bar_container_number_margin_top = 0x7f09002c;
    public static final int progress_bar_height = 0x7f09001d;
    public static final int progress_bar_horizontal_height = 0x7f090089;
    public static final int progress_bar_horizontal_width = 0x7f090088;
    public static final int progress_bar_in_out_interval = 0x7f090084;
    public static final int progress_bar_margin_bottom = 0x7f090020;
    public static final int progress_bar_margin_left = 0x7f09001e;
    public static final int progress_bar_margin_right = 0x7f09001f;
    public static final int progress_bar_margin_top = 0x7f090021;
    public static final int progress_bar_margin_without_btn = 0x7f090022;
    public static final int progress_bar_message_margin_left = 0x7f090029;
    public static final int progress_bar_message_min_height = 0x7f090028;
    public static final int progress_bar_spinner_height = 0x7f09008b;
    public static final int progress_bar_spinner_width = 0x7f09008a;
    public static final int progress_container_margin_left = 0x7f090025;
    public static final int progress_with_button_container_min_width = 0x7f09001c;
    public static final int progress_with_button_content_height = 0x7f090023;
    public static final int progress_without_button_content_height = 0x7f090024;
    /**
     * pull_offset at 0xc5 and decline_distance at 0xc6 are consecutive entries, even though name
     * order places them more than a hundred lines apart.
     */
    public static final int pull_offset = 0x7f0900c5;
    public static final int refresh_progress_height = 0x7f0900a9;
    public static final int setting_fragment_list_divider_height = 0x7f0900b7;
    public static final int setting_fragment_text_size = 0x7f0900b6;
    public static final int share_img_hight = 0x7f09004e;
    public static final int share_img_width = 0x7f09004f;
    public static final int share_list_image = 0x7f090062;
    public static final int share_show_text_size = 0x7f090051;
    public static final int share_text_size = 0x7f090050;
    public static final int shutter_image_height = 0x7f09000e;
    public static final int shutter_image_width = 0x7f09000d;
    public static final int shutter_ll_top = 0x7f090011;
    public static final int shutter_top = 0x7f09000f;
    public static final int shutter_top2 = 0x7f090010;
    public static final int slide_menu_category_height = 0x7f0900cc;
    public static final int slide_menu_operation_height = 0x7f0900cb;
    public static final int slide_menu_width = 0x7f0900ca;
    public static final int tabbar_bottom_line_height = 0x7f090067;
    public static final int tabbar_bottom_line_selected = 0x7f090068;
    /**
     * The five fields in this group cover entry indexes 0xe2 to 0xe6 with none missing. The simple
     * height at 0xe3 sits between pager height at 0xe2 and the smallimg entries at 0xe4 and 0xe5,
     * which alphabetical order hides.
     */
    public static final int taobao_xp_feed_pager_height = 0x7f0900e2;
    public static final int taobao_xp_feed_pager_smallimg_app_height = 0x7f0900e4;
    public static final int taobao_xp_feed_pager_smallimg_item_height = 0x7f0900e5;
    public static final int taobao_xp_feed_simple_height = 0x7f0900e3;
    public static final int taobao_xp_feed_simple_text_height = 0x7f0900e6;
    public static final int text3_size = 0x7f090061;
    public static final int text_button_space = 0x7f09004d;
    public static final int text_height1 = 0x7f09004b;
    public static final int text_height2 = 0x7f09004c;
    public static final int text_line_space = 0x7f09000c;
    public static final int text_line_space1 = 0x7f090048;
    public static final int text_line_space2 = 0x7f090049;
    public static final int text_size = 0x7f0900be;
    /**
     * Fields with similar names can sit far apart: title_margin_top is entry 2, title_text_size is
     * 5 and title_text is 6, while title_bar_height is 0xa5 and title_size is 0xa7.
     */
    public static final int title_bar_button_padding = 0x7f0900a6;
    public static final int title_bar_height = 0x7f0900a5;
    public static final int title_margin_top = 0x7f090002;
    public static final int title_size = 0x7f0900a7;
    public static final int title_text = 0x7f090006;
    public static final int title_text_size = 0x7f090005;
    public static final int top_icon_edge_length = 0x7f090096;
    public static final int top_icon_padding = 0x7f090097;
    /**
     * The transition_ fields fill entry indexes 0x73 to 0x7b with none missing.
     * transition_padding_left holds the lowest value, 0x73, and transition_bottom the highest,
     * 0x7b.
     */
    public static final int transition_arrow_r_padding_right = 0x7f090077;
    public static final int transition_bottom = 0x7f09007b;
    public static final int transition_description_top = 0x7f09007a;
    public static final int transition_gold_padding_left = 0x7f090075;
    public static final int transition_gold_padding_right = 0x7f090074;
    public static final int transition_horizontalSpacing = 0x7f090079;
    public static final int transition_item_text = 0x7f090078;
    public static final int transition_padding_left = 0x7f090073;
    public static final int transition_wallpaper_padding_top = 0x7f090076;
    /**
     * The four um_cm_actionbar_ fields occupy 0xde to 0xe1. The actionbar height comes first at
     * 0xde, and the button item width, listed first here, comes last at 0xe1.
     */
    public static final int um_cm_actionbar_button_item_width = 0x7f0900e1;
    public static final int um_cm_actionbar_height = 0x7f0900de;
    public static final int um_cm_actionbar_item_height = 0x7f0900df;
    public static final int um_cm_actionbar_item_width = 0x7f0900e0;
    public static final int user_photo_radius = 0x7f0900a1;
    public static final int v_bottom_text_spacing_digital = 0x7f0900e7;
    public static final int v_widget_big_font_size = 0x7f0900e9;
    public static final int v_widget_label_font_size = 0x7f0900e8;
    public static final int vl_progress_bar_max_height = 0x7f090086;
    public static final int vl_progress_bar_min_height = 0x7f090085;
    public static final int vl_progress_bar_progress_radius = 0x7f090087;
    /**
     * Java field names are case-sensitive, so this field can be reached only as
     * wallpaper_item_icon_live_margin_Bottom with the capital B. The wallpaper_item_ fields take
     * entry indexes 0x5b and 0x5c for the left and right image padding and 0x69 to 0x72 for the
     * rest.
     */
    public static final int wallpaper_item_icon_live_margin_Bottom = 0x7f090072;
    public static final int wallpaper_item_icon_live_margin_right = 0x7f090071;
    public static final int wallpaper_item_image_padding = 0x7f09006e;
    public static final int wallpaper_item_image_padding_bottom = 0x7f090070;
    public static final int wallpaper_item_image_padding_left = 0x7f09005b;
    public static final int wallpaper_item_image_padding_right = 0x7f09005c;
    public static final int wallpaper_item_image_padding_top = 0x7f09006f;
    public static final int wallpaper_item_padding = 0x7f090069;
    public static final int wallpaper_item_padding_bottom = 0x7f09006d;
    public static final int wallpaper_item_padding_left = 0x7f09006a;
    public static final int wallpaper_item_padding_right = 0x7f09006b;
    public static final int wallpaper_item_padding_top = 0x7f09006c;
    /**
     * The two wallpaper_list_ padding fields are consecutive at 0x7f and 0x80. They border the
     * transition run that ends at 0x7b and the login and account fields at 0x7c to 0x7e.
     */
    public static final int wallpaper_list_padding_left = 0x7f09007f;
    public static final int wallpaper_list_padding_right = 0x7f090080;
    public static final int wallpaper_preview_btn_height = 0x7f090058;
    public static final int wallpaper_preview_btn_text_size = 0x7f090059;
    public static final int wallpaper_preview_btn_width = 0x7f0900aa;
    public static final int waterfall_designer_photo = 0x7f0900d6;
    /**
     * xlistview_interval, the last line, is 0xd5, not the largest value; the largest is
     * alert_content_padding_left_right at 0xfd. Do not rely on line position to find the top of
     * the range.
     */
    public static final int xlistview_interval = 0x7f0900d5;

    /**
     * Public no-argument constructor with an empty body, the same as the one Java would supply.
     * Every field is static, so an instance carries no data of its own and reading constants
     * through it gives the same values as reading them through the class.
     */
    public R$dimen()
    {
    }
}
