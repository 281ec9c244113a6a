package com.selrorix;

/**
 * Holds the integer IDs of dimension resources, one static final field per dimension name. Code
 * passes these IDs to resource lookups such as Resources.getDimension or getDimensionPixelSize to
 * get the actual size, so the numbers themselves carry no size. Each field is a compile-time
 * constant, so the Java compiler copies its value into every class that reads it. Changing a value
 * here without rebuilding those classes leaves them looking up the old ID.
 */
public final class R$dimen
{
  /**
   * Fields are sorted by name, not by value, so neighbouring fields need not hold neighbouring
   * IDs. Every value in this class is distinct; two names sharing one ID would make both resolve
   * to the same dimension.
   */
  public static final int account_gold_frame_left = 2131296418;
  /**
   * This entry's ID is one greater than the "more than five" entry's ID on the next line, even
   * though it sorts before it. Code must go by name, never by assuming that IDs follow line order.
   */
  public static final int account_vgold_less_than_five_text_size = 2131296420;
  public static final int account_vgold_more_than_five_text_size = 2131296419;
  /**
   * Android resource IDs pack a package byte, a type byte and a 16-bit entry index into one int.
   * For example, 2131296501 is 0x7F0901F5: package 0x7F, type 0x09, entry 0x01F5, which is 501.
   */
  public static final int activity_horizontal_margin = 2131296501;
  /**
   * The IDs in this class all share the high bits 0x7F09 and differ only in the low 16-bit entry
   * index. That index runs from 0x0000 for margin_left up to 0x01F9 for
   * alert_content_padding_left_right.
   */
  public static final int adv_btn_number = 2131296312;
  public static final int adv_btn_text = 2131296311;
  public static final int adv_button_arrow_margin_left = 2131296317;
  public static final int adv_button_arrow_margin_top = 2131296318;
  public static final int adv_button_text_margin_left = 2131296319;
  public static final int adv_image_margin_top = 2131296314;
  public static final int adv_ll_margin_top = 2131296315;
  public static final int adv_margin_right_left = 2131296316;
  public static final int adv_number_margin_left = 2131296327;
  public static final int adv_qin_text = 2131296326;
  public static final int adv_split_margin_top = 2131296320;
  public static final int adv_text = 2131296310;
  public static final int adv_text_description = 2131296325;
  public static final int adv_text_description_margin_top = 2131296321;
  public static final int adv_text_name = 2131296323;
  public static final int adv_text_qin = 2131296322;
  public static final int adv_text_size = 2131296324;
  /**
   * The narrow and wide widths are separate resources, so each can be given its own value per
   * screen configuration. A caller has to pick one of the two IDs itself.
   */
  public static final int alert_background_width_narrow = 2131296503;
  public static final int alert_background_width_wide = 2131296502;
  /**
   * The minimum height and minimum width are looked up by separate IDs. Swapping the two fields
   * would silently swap the limits, because both are plain ints and the compiler cannot tell them
   * apart.
   */
  public static final int alert_bg_min_height = 2131296275;
  public static final int alert_bg_min_width = 2131296274;
  public static final int alert_button_height = 2131296281;
  public static final int alert_button_text_size = 2131296424;
  public static final int alert_content_min_height = 2131296507;
  public static final int alert_content_padding_left_right = 2131296509;
  public static final int alert_content_padding_top_bottom = 2131296508;
  public static final int alert_content_text_size = 2131296506;
  public static final int alert_content_title_text_size = 2131296505;
  /**
   * The icon height and icon width are separate IDs, and their order in this file differs from
   * their ID order (width 2131296277 comes before height 2131296278). Pass each field by name
   * rather than by position.
   */
  public static final int alert_icon_height = 2131296278;
  public static final int alert_icon_margin = 2131296279;
  public static final int alert_icon_width = 2131296277;
  public static final int alert_msg_margin = 2131296280;
  public static final int alert_msg_min_height = 2131296283;
  public static final int alert_text_size = 2131296282;
  public static final int alert_title_height = 2131296276;
  public static final int alert_titlebar_text_size = 2131296504;
  public static final int alphabet_size = 2131296472;
  public static final int app_list_interval = 2131296497;
  public static final int app_list_radius = 2131296496;
  public static final int body_height = 2131296493;
  public static final int bottom_function_layout_height = 2131296427;
  public static final int button_margin_button = 2131296266;
  public static final int button_margin_top = 2131296265;
  public static final int button_space = 2131296330;
  public static final int button_text_size = 2131296267;
  public static final int comment_bar_height = 2131296463;
  public static final int comment_photo_height = 2131296466;
  public static final int create_account_margin_top = 2131296381;
  public static final int curl_progress_height = 2131296500;
  public static final int daily_footer_height = 2131296462;
  public static final int daily_group_height = 2131296445;
  public static final int daily_group_pading = 2131296444;
  public static final int daily_header_height = 2131296461;
  public static final int decline_distance = 2131296454;
  public static final int detail_designer_photo = 2131296471;
  public static final int divider_icon_margin_right = 2131296410;
  public static final int download_center_empty_view_tip_words_default_size = 2131296443;
  public static final int download_center_item_divider_width = 2131296442;
  public static final int download_resume_margin_bottom = 2131296402;
  public static final int download_resume_margin_left = 2131296399;
  public static final int download_resume_margin_right = 2131296401;
  public static final int download_resume_margin_top = 2131296400;
  public static final int drawer_menu_width = 2131296447;
  public static final int edit_wallpaper_layout_marginleft = 2131296428;
  public static final int fans_photo_height = 2131296465;
  public static final int favorite_checked_icon_padding_left = 2131296351;
  public static final int favorite_checked_icon_padding_top = 2131296352;
  public static final int feedback_bottom_linear_margin_bottom = 2131296413;
  public static final int feedback_divider_width1 = 2131296414;
  public static final int feedback_divider_width2 = 2131296415;
  public static final int feedback_item_margin = 2131296416;
  public static final int flash_edit_menu_padding_left = 2131296355;
  public static final int flash_edit_menu_padding_right = 2131296356;
  public static final int follow_photo_height = 2131296464;
  public static final int gesture_thumbnail_inset = 2131296357;
  public static final int gesture_thumbnail_size = 2131296358;
  public static final int grid_item_favorite_icon_margin_bottom = 2131296409;
  public static final int handle_height = 2131296494;
  public static final int header_footer_left_right_padding = 2131296476;
  public static final int header_footer_top_bottom_padding = 2131296477;
  public static final int home_menu_text_size = 2131296455;
  public static final int home_menu_text_size_small = 2131296456;
  public static final int home_menu_touch_range = 2131296457;
  public static final int home_tab_text = 2131296313;
  public static final int homekey_guide_title_hight2 = 2131296441;
  public static final int icon_height = 2131296260;
  public static final int icon_side = 2131296495;
  public static final int icon_width = 2131296259;
  public static final int illustrate_margin_top = 2131296263;
  public static final int illustrate_text_size = 2131296264;
  public static final int indicator_corner_radius = 2131296474;
  public static final int indicator_internal_padding = 2131296475;
  public static final int indicator_right_padding = 2131296473;
  public static final int intro_text_size = 2131296440;
  public static final int intro_title_size = 2131296448;
  public static final int item_progress_bar_background_height = 2131296404;
  public static final int item_progress_bar_background_margin = 2131296405;
  public static final int item_progress_bar_height = 2131296403;
  public static final int live_wallpaper_intro_margin_titel = 2131296430;
  public static final int live_wallpaper_intro_padding = 2131296429;
  public static final int live_wallpaper_intro_titel_padding = 2131296431;
  public static final int locomotive_back = 2131296408;
  public static final int login_margin = 2131296380;
  /**
   * The lowest ID in this class, with entry index 0 (0x7F090000).
   */
  public static final int margin_left = 2131296256;
  public static final int margin_right = 2131296257;
  public static final int material_item_desc_height = 2131296387;
  public static final int menu_button_height = 2131296411;
  public static final int menu_button_margin_top = 2131296412;
  public static final int more_about_contact_margin_bottom = 2131296397;
  public static final int more_about_contact_margin_top = 2131296305;
  public static final int more_about_copyright_margin_bottom = 2131296306;
  public static final int more_about_for_samsung_margin_top = 2131296396;
  public static final int more_about_for_zte_margin_bottom = 2131296398;
  public static final int more_about_icon_margin_top = 2131296302;
  public static final int more_about_version_margin_top = 2131296304;
  public static final int more_about_selrorix_margin_top = 2131296303;
  public static final int new_advertise_author = 2131296342;
  public static final int new_advertise_button_left = 2131296339;
  public static final int new_advertise_button_right = 2131296340;
  public static final int new_advertise_price = 2131296341;
  public static final int new_advertise_size = 2131296343;
  public static final int new_advertise_title = 2131296338;
  public static final int number_password_big = 2131296432;
  public static final int number_password_number_text = 2131296434;
  public static final int number_password_small = 2131296433;
  public static final int padding_large = 2131296492;
  public static final int padding_medium = 2131296491;
  public static final int padding_small = 2131296490;
  public static final int panel_arrow_height = 2131296498;
  public static final int panel_arrow_interval = 2131296499;
  public static final int paper_item_arrow = 2131296308;
  public static final int paper_item_desc_height = 2131296349;
  public static final int paper_item_desc_height_noname = 2131296350;
  public static final int paper_item_desc_padding_bottom = 2131296346;
  public static final int paper_item_ma = 2131296309;
  public static final int paper_item_menu = 2131296307;
  public static final int password_rescue_margin_top = 2131296382;
  public static final int personal_backgrpund_height = 2131296468;
  public static final int personal_photo_height = 2131296467;
  public static final int pet_title_bar_button_padding = 2131296436;
  public static final int pet_title_bar_height = 2131296435;
  public static final int pet_title_size = 2131296437;
  public static final int preview_bar_height = 2131296452;
  public static final int preview_button_radius = 2131296451;
  public static final int preview_waypoint_interval = 2131296450;
  public static final int preview_waypoint_radius = 2131296449;
  public static final int process_loading_sise = 2131296385;
  public static final int process_wait_sp = 2131296386;
  public static final int progress_bar_amount_margin_top = 2131296299;
  public static final int progress_bar_amount_text_height = 2131296298;
  public static final int progress_bar_circle_height = 2131296295;
  /**
   * Width and height again sit in reverse name order compared with their IDs (width 2131296294,
   * height 2131296295). Callers must not derive one ID from the other by adding or subtracting 1.
   */
  public static final int progress_bar_circle_width = 2131296294;
  public static final int progress_bar_container_number_margin_bottom = 2131296301;
  public static final int progress_bar_container_number_margin_top = 2131296300;
  public static final int progress_bar_height = 2131296285;
  public static final int progress_bar_horizontal_height = 2131296393;
  public static final int progress_bar_horizontal_width = 2131296392;
  public static final int progress_bar_in_out_interval = 2131296388;
  public static final int progress_bar_margin_bottom = 2131296288;
  public static final int progress_bar_margin_left = 2131296286;
  public static final int progress_bar_margin_right = 2131296287;
  public static final int progress_bar_margin_top = 2131296289;
  public static final int progress_bar_margin_without_btn = 2131296290;
  public static final int progress_bar_message_margin_left = 2131296297;
  public static final int progress_bar_message_min_height = 2131296296;
  public static final int progress_bar_spinner_height = 2131296395;
  public static final int progress_bar_spinner_width = 2131296394;
  public static final int progress_container_margin_left = 2131296293;
  public static final int progress_with_button_container_min_width = 2131296284;
  public static final int progress_with_button_content_height = 2131296291;
  public static final int progress_without_button_content_height = 2131296292;
  public static final int pull_offset = 2131296453;
  public static final int refresh_progress_height = 2131296425;
  public static final int setting_fragment_list_divider_height = 2131296439;
  public static final int setting_fragment_text_size = 2131296438;
  /**
   * The field names are used exactly as spelled. Each name has to match its dimension resource
   * name character for character, so renaming a field here alone breaks that link.
   */
  public static final int share_img_hight = 2131296334;
  public static final int share_img_width = 2131296335;
  public static final int share_list_image = 2131296354;
  public static final int share_show_text_size = 2131296337;
  public static final int share_text_size = 2131296336;
  public static final int shutter_image_height = 2131296270;
  public static final int shutter_image_width = 2131296269;
  public static final int shutter_ll_top = 2131296273;
  public static final int shutter_top = 2131296271;
  public static final int shutter_top2 = 2131296272;
  public static final int slide_menu_category_height = 2131296460;
  public static final int slide_menu_operation_height = 2131296459;
  public static final int slide_menu_width = 2131296458;
  public static final int tabbar_bottom_line_height = 2131296359;
  public static final int tabbar_bottom_line_selected = 2131296360;
  public static final int taobao_xp_feed_pager_height = 2131296482;
  public static final int taobao_xp_feed_pager_smallimg_app_height = 2131296484;
  public static final int taobao_xp_feed_pager_smallimg_item_height = 2131296485;
  public static final int taobao_xp_feed_simple_height = 2131296483;
  public static final int taobao_xp_feed_simple_text_height = 2131296486;
  public static final int text3_size = 2131296353;
  public static final int text_button_space = 2131296333;
  public static final int text_height1 = 2131296331;
  public static final int text_height2 = 2131296332;
  public static final int text_line_space = 2131296268;
  public static final int text_line_space1 = 2131296328;
  public static final int text_line_space2 = 2131296329;
  public static final int text_size = 2131296446;
  public static final int title_bar_button_padding = 2131296422;
  public static final int title_bar_height = 2131296421;
  public static final int title_margin_top = 2131296258;
  public static final int title_size = 2131296423;
  public static final int title_text = 2131296262;
  public static final int title_text_size = 2131296261;
  public static final int top_icon_edge_length = 2131296406;
  public static final int top_icon_padding = 2131296407;
  public static final int transition_arrow_r_padding_right = 2131296375;
  public static final int transition_bottom = 2131296379;
  public static final int transition_description_top = 2131296378;
  public static final int transition_gold_padding_left = 2131296373;
  public static final int transition_gold_padding_right = 2131296372;
  public static final int transition_horizontalSpacing = 2131296377;
  public static final int transition_item_text = 2131296376;
  public static final int transition_padding_left = 2131296371;
  public static final int transition_wallpaper_padding_top = 2131296374;
  /**
   * These four action bar entries, along with the other um_cm entries here, are plain dimension
   * IDs like all the rest. They resolve through the same resource lookup.
   */
  public static final int um_cm_actionbar_button_item_width = 2131296481;
  public static final int um_cm_actionbar_height = 2131296478;
  public static final int um_cm_actionbar_item_height = 2131296479;
  public static final int um_cm_actionbar_item_width = 2131296480;
  public static final int user_photo_radius = 2131296417;
  public static final int v_bottom_text_spacing_digital = 2131296487;
  public static final int v_widget_big_font_size = 2131296489;
  public static final int v_widget_label_font_size = 2131296488;
  /**
   * The maximum height and minimum height are separate dimensions. Which one a view applies as the
   * upper or lower bound is decided by the caller, not by anything stored here.
   */
  public static final int vl_progress_bar_max_height = 2131296390;
  public static final int vl_progress_bar_min_height = 2131296389;
  public static final int vl_progress_bar_progress_radius = 2131296391;
  public static final int waterfall_designer_photo = 2131296470;
  public static final int wallpaper_item_icon_live_margin_Bottom = 2131296370;
  public static final int wallpaper_item_icon_live_margin_right = 2131296369;
  public static final int wallpaper_item_image_padding = 2131296366;
  public static final int wallpaper_item_image_padding_bottom = 2131296368;
  /**
   * The left and right image padding IDs (2131296347 and 2131296348) lie far from the other
   * wallpaper_item_image_padding IDs (2131296366 to 2131296368). As elsewhere in this class, name
   * order and ID order are unrelated.
   */
  public static final int wallpaper_item_image_padding_left = 2131296347;
  public static final int wallpaper_item_image_padding_right = 2131296348;
  public static final int wallpaper_item_image_padding_top = 2131296367;
  public static final int wallpaper_item_padding = 2131296361;
  public static final int wallpaper_item_padding_bottom = 2131296365;
  public static final int wallpaper_item_padding_left = 2131296362;
  public static final int wallpaper_item_padding_right = 2131296363;
  public static final int wallpaper_item_padding_top = 2131296364;
  public static final int wallpaper_list_padding_left = 2131296383;
  public static final int wallpaper_list_padding_right = 2131296384;
  public static final int wallpaper_preview_btn_height = 2131296344;
  public static final int wallpaper_preview_btn_text_size = 2131296345;
  public static final int wallpaper_preview_btn_width = 2131296426;
  /**
   * The last field by name. This class holds only constants and has no constructor, methods or
   * state, so reading any field never runs code or allocates anything.
   */
  public static final int xlistview_interval = 2131296469;
}
