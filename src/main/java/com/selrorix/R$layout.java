package com.selrorix;

/**
 * Layout resource IDs for the com.selrorix package. Each value has to match the ID stored in the
 * packaged resource table. A changed number makes inflate calls load the wrong layout or fail with
 * a not-found error, so never edit one by hand.
 */
public final class R$layout {
	/**
	 * IDs are in the Android 0xPPTTEEEE form. 2130903040 is 0x7F030000: package 0x7F (the app's
	 * own resources), type 0x03 (layout here), entry 0x0000. Entries count up by one in
	 * alphabetical name order from here.
	 */
	public static final int activity_plugin = 2130903040;

	public static final int alert_layout_indeterminate = 2130903041;

	public static final int alert_layout_lib = 2130903042;

	public static final int auto_refresh_setting = 2130903043;

	public static final int control_panel = 2130903044;

	public static final int control_panel_alimama_item = 2130903045;

	public static final int control_panel_apps = 2130903046;

	public static final int control_panel_content = 2130903047;

	public static final int control_panel_default_item = 2130903048;

	public static final int control_panel_edit = 2130903049;

	public static final int control_panel_inform_item = 2130903050;

	public static final int control_panel_informs = 2130903051;

	public static final int control_panel_shop_item = 2130903052;

	public static final int control_panel_tool_item = 2130903053;

	public static final int download_notification = 2130903054;

	public static final int download_notification_ticket_icon = 2130903055;

	public static final int edittextlayout = 2130903056;

	public static final int exception_page_lib = 2130903057;

	public static final int float_window_big = 2130903058;

	public static final int inc_app_botton_item = 2130903059;

	public static final int inc_app_camera_item = 2130903060;

	public static final int inc_app_grid = 2130903061;

	public static final int inc_app_item = 2130903062;

	public static final int inc_app_list = 2130903063;

	public static final int inc_button_add_attention = 2130903064;

	public static final int inc_button_add_attention_small = 2130903065;

	public static final int inc_button_cancel_attention = 2130903066;

	public static final int inc_button_cancel_attention_small = 2130903067;

	public static final int inc_button_change_attention = 2130903068;

	public static final int inc_button_change_attention_small = 2130903069;

	public static final int inc_button_comment_list = 2130903070;

	public static final int inc_button_mail_list = 2130903071;

	public static final int inc_button_write_mail = 2130903072;

	public static final int inc_comment_bar = 2130903073;

	public static final int inc_designer_fans_list_item = 2130903074;

	public static final int inc_designer_info = 2130903075;

	public static final int inc_detail = 2130903076;

	public static final int inc_detail_bottom_view = 2130903077;

	public static final int inc_detail_comment_action = 2130903078;

	public static final int inc_detail_comment_item = 2130903079;

	public static final int inc_detail_desc_item = 2130903080;

	public static final int inc_detail_designer_item = 2130903081;

	public static final int inc_detail_more_comment = 2130903082;

	public static final int inc_detail_page = 2130903083;

	public static final int inc_detail_preview_item = 2130903084;

	public static final int inc_discover_designer_item = 2130903085;

	public static final int inc_discover_designer_item_bottom = 2130903086;

	public static final int inc_download_app_group = 2130903087;

	public static final int inc_download_center_item = 2130903088;

	public static final int inc_download_wallpaper_progress = 2130903089;

	public static final int inc_feedback_item = 2130903090;

	public static final int inc_feedback_official = 2130903091;

	public static final int inc_feedback_user = 2130903092;

	public static final int inc_folder_list = 2130903093;

	public static final int inc_have_not_task = 2130903094;

	public static final int inc_home_footer = 2130903095;

	public static final int inc_home_header = 2130903096;

	public static final int inc_item = 2130903097;

	public static final int inc_liked_wallpaper_item = 2130903098;

	/**
	 * The _debug variants are separate layouts with their own IDs, not aliases of the entries just
	 * before them. Code that picks one over the other must refer to the right constant.
	 */
	public static final int inc_liked_wallpaper_item_debug = 2130903099;

	public static final int inc_mainpage_title = 2130903100;

	public static final int inc_mywallpaper = 2130903101;

	public static final int inc_mywallpaper_debug = 2130903102;

	public static final int inc_personal_page_header = 2130903103;

	public static final int inc_personal_page_tab = 2130903104;

	public static final int inc_pet_main_title = 2130903105;

	public static final int inc_preview_item = 2130903106;

	public static final int inc_preview_page = 2130903107;

	public static final int inc_preview_progressbar = 2130903108;

	public static final int inc_progressbar = 2130903109;

	public static final int inc_query_updating = 2130903110;

	public static final int inc_second_category_item = 2130903111;

	public static final int inc_set_lock = 2130903112;

	public static final int inc_setting_download_delete = 2130903113;

	public static final int inc_setting_remove_app_item = 2130903114;

	public static final int inc_title_button = 2130903115;

	public static final int inc_selrorix_store = 2130903116;

	public static final int inc_wallpaper_info = 2130903117;

	public static final int inc_wallpaper_select_item = 2130903118;

	public static final int inc_wallpaper_update_interval_list_item = 2130903119;

	public static final int inc_waterfall_item = 2130903120;

	public static final int inc_waterfall_item_debug = 2130903121;

	public static final int inc_waterfall_paper_info = 2130903122;

	public static final int inc_welcome_bottom_logo = 2130903123;

	/**
	 * Entries keep strict alphabetical order. This is why integral_home follows the inc_ group and
	 * precedes the layout_ group.
	 */
	public static final int integral_home = 2130903124;

	public static final int layout_about_selrorix_fragment = 2130903125;

	public static final int layout_advice_feedback_fragment = 2130903126;

	public static final int layout_cashslide_app_detail = 2130903127;

	public static final int layout_cashslide_fragment = 2130903128;

	public static final int layout_category = 2130903129;

	public static final int layout_category_operation_item = 2130903130;

	public static final int layout_category_regular_item = 2130903131;

	public static final int layout_change_user_nickname_fragment = 2130903132;

	public static final int layout_change_user_password_fragment = 2130903133;

	public static final int layout_change_user_sex_fragment = 2130903134;

	public static final int layout_change_user_signature_fragment = 2130903135;

	public static final int layout_clip_photo = 2130903136;

	public static final int layout_comment_list_item = 2130903137;

	public static final int layout_copyright_dialog_fragment = 2130903138;

	public static final int layout_copyright_fragment = 2130903139;

	public static final int layout_custom_dialog = 2130903140;

	public static final int layout_custom_dialog_imageview = 2130903141;

	public static final int layout_custom_dialog_item = 2130903142;

	public static final int layout_custom_dialog_listview = 2130903143;

	public static final int layout_daily_date = 2130903144;

	public static final int layout_daily_footer = 2130903145;

	public static final int layout_daily_header = 2130903146;

	public static final int layout_daily_item = 2130903147;

	public static final int layout_daily_wallpaper = 2130903148;

	public static final int layout_designer_fans_list = 2130903149;

	public static final int layout_dialog_main = 2130903150;

	public static final int layout_discover_designer = 2130903151;

	public static final int layout_download_center = 2130903152;

	public static final int layout_download_center_app_item = 2130903153;

	public static final int layout_download_center_inner_wallpaper_fragment = 2130903154;

	public static final int layout_first_use = 2130903155;

	public static final int layout_follow_designer = 2130903156;

	public static final int layout_home = 2130903157;

	public static final int layout_home_key_guide = 2130903158;

	public static final int layout_include_time = 2130903159;

	public static final int layout_item = 2130903160;

	public static final int layout_login_fragment = 2130903161;

	public static final int layout_market_item = 2130903162;

	public static final int layout_market_list = 2130903163;

	public static final int layout_more_setting_fragment = 2130903164;

	public static final int layout_my_comment_list_item = 2130903165;

	public static final int layout_mywallpaper_item = 2130903166;

	public static final int layout_number_keyboard = 2130903167;

	public static final int layout_operation_item = 2130903168;

	public static final int layout_original_setting_fragment = 2130903169;

	public static final int layout_password_number_login_fragment = 2130903170;

	public static final int layout_password_pattern_login_fragment = 2130903171;

	public static final int layout_password_setting_fragment = 2130903172;

	public static final int layout_personal_page_fragment = 2130903173;

	public static final int layout_personal_setting_fragment = 2130903174;

	public static final int layout_preview = 2130903175;

	public static final int layout_private_message = 2130903176;

	public static final int layout_private_message_detail = 2130903177;

	public static final int layout_private_message_detail_item = 2130903178;

	public static final int layout_private_message_item = 2130903179;

	public static final int layout_received_comment_list_item = 2130903180;

	public static final int layout_register_by_phone_number_fragment = 2130903181;

	public static final int layout_register_finished_fragment = 2130903182;

	public static final int layout_register_fragment = 2130903183;

	public static final int layout_reset_password_fragment = 2130903184;

	public static final int layout_reset_password_step1_fragment = 2130903185;

	public static final int layout_reset_password_step2_for_email_fragment = 2130903186;

	public static final int layout_reset_password_step2_for_phone_fragment = 2130903187;

	public static final int layout_reset_password_step3_for_email_fragment = 2130903188;

	public static final int layout_reset_password_step3_for_phone_fragment = 2130903189;

	public static final int layout_reset_password_step4_for_phone_fragment = 2130903190;

	public static final int layout_second_category_fragment = 2130903191;

	public static final int layout_setting_fragment = 2130903192;

	public static final int layout_setting_remove_app_fragment = 2130903193;

	public static final int layout_share_wallpaper_activity = 2130903194;

	public static final int layout_show_set_wallpaper = 2130903195;

	public static final int layout_slidemenu = 2130903196;

	public static final int layout_tiltebar_spinner_item = 2130903197;

	public static final int layout_unlock_sound_setting_fragment = 2130903198;

	public static final int layout_user_comment = 2130903199;

	public static final int layout_wallpaper_list = 2130903200;

	public static final int layout_wallpaper_set_preview_activity = 2130903201;

	public static final int layout_wallpaper_set_preview_fragment = 2130903202;

	public static final int layout_wallpaper_stage_preview_activity = 2130903203;

	public static final int layout_wallpaper_update_setting_fragment = 2130903204;

	public static final int layout_welcome_activity = 2130903205;

	public static final int like_toast = 2130903206;

	public static final int loading_dialog = 2130903207;

	public static final int lock_container = 2130903208;

	public static final int password_container = 2130903209;

	public static final int password_pattern_layout = 2130903210;

	public static final int password_view = 2130903211;

	public static final int progress_layout_lib = 2130903212;

	public static final int set_wallpaper_toast_for_button = 2130903213;

	/**
	 * Names with the taobao_xp_ prefix sit in the same 0x7F03 range as the app's own layouts.
	 * Their IDs are therefore resolved through this class like any other entry.
	 */
	public static final int taobao_common_download_notification = 2130903214;

	public static final int taobao_xp_ca_item = 2130903215;

	public static final int taobao_xp_ca_item_more = 2130903216;

	public static final int taobao_xp_ca_template_grid = 2130903217;

	public static final int taobao_xp_ca_template_item_grid = 2130903218;

	public static final int taobao_xp_cm_download_detail = 2130903219;

	public static final int taobao_xp_cm_download_dialog = 2130903220;

	public static final int taobao_xp_cm_screenshot = 2130903221;

	public static final int taobao_xp_cm_suppose = 2130903222;

	public static final int taobao_xp_cm_webview = 2130903223;

	public static final int taobao_xp_feed_horizontalstrip = 2130903224;

	public static final int taobao_xp_feed_style_pager = 2130903225;

	public static final int taobao_xp_feed_style_pager_smallimg_app = 2130903226;

	public static final int taobao_xp_feed_style_pager_smallimg_item = 2130903227;

	public static final int taobao_xp_feed_style_simple = 2130903228;

	public static final int taobao_xp_hl_action_back = 2130903229;

	public static final int taobao_xp_hl_actionbar = 2130903230;

	public static final int taobao_xp_hl_actionbar_title = 2130903231;

	public static final int taobao_xp_hl_actionbar_view_item = 2130903232;

	public static final int taobao_xp_hl_body_default = 2130903233;

	public static final int taobao_xp_hl_body_tb = 2130903234;

	public static final int taobao_xp_hl_city_item = 2130903235;

	public static final int taobao_xp_hl_ew_main = 2130903236;

	public static final int taobao_xp_hl_ptf_header_horizontal = 2130903237;

	public static final int taobao_xp_hl_ptf_header_vertical = 2130903238;

	public static final int taobao_xp_hl_tbwall_fragment = 2130903239;

	public static final int taobao_xp_hl_tbwall_search = 2130903240;

	public static final int taobao_xp_hl_template_grid_app = 2130903241;

	public static final int taobao_xp_hl_template_grid_waterflow = 2130903242;

	public static final int taobao_xp_hl_template_item_banner_app = 2130903243;

	public static final int taobao_xp_hl_template_item_gaigai = 2130903244;

	public static final int taobao_xp_hl_template_item_grid = 2130903245;

	public static final int taobao_xp_hl_template_item_tuan = 2130903246;

	public static final int taobao_xp_hl_template_item_tuan_app = 2130903247;

	public static final int taobao_xp_hl_template_item_waterfall = 2130903248;

	public static final int taobao_xp_hl_template_list = 2130903249;

	public static final int taobao_xp_hl_template_tb_list = 2130903250;

	public static final int taobao_xp_hl_title_tb = 2130903251;

	public static final int taobao_xp_lm = 2130903252;

	public static final int taobao_xp_lm_item = 2130903253;

	public static final int task_list_item = 2130903254;

	public static final int toast_layout_lib = 2130903255;

	public static final int user_comment_spinner_style = 2130903256;

	public static final int view_preview_btn = 2130903257;

	public static final int view_preview_commention = 2130903258;

	public static final int view_preview_info = 2130903259;

	public static final int view_preview_intro = 2130903260;

	public static final int view_preview_item = 2130903261;

	public static final int view_preview_load = 2130903262;

	public static final int view_title_preview_btn = 2130903263;

	public static final int selrorix_quarter_notification = 2130903264;

	public static final int web_ad_layout = 2130903265;

	/**
	 * The last entry is 0x7F0300E2. 2130903266 - 2130903040 = 226, so the class holds 227 layouts
	 * with no gaps. Because IDs follow name order, adding or renaming a layout shifts the numbers
	 * of every later name.
	 */
	public static final int wrapper_container = 2130903266;
}
