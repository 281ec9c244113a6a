package com.selrorix;

/**
 * Color IDs use type byte 0x08. gesture_color at 2131230720 is 0x7F080000, entry 0. The highest,
 * alert_content_text_color at 2131230886, is 0x7F0800A6, so the IDs span entries 0 through 166. As
 * elsewhere, field order says nothing about ID order.
 */
public final class R$color {

    public static final int about_selrorix_fragment_list_divider_line_color = 2131230826;

    public static final int account_recharge_gold_text = 2131230797;

    /**
     * The pressed variant takes the lower entry: account_recharge_gold_text_pressed is entry 76
     * (0x7F08004C) and account_recharge_gold_text is entry 77. Refer to each by name, never by an
     * offset from its pair.
     */
    public static final int account_recharge_gold_text_pressed = 2131230796;

    public static final int account_recharge_item_background_pressed = 2131230798;

    /**
     * alert_button_normal is entry 88 (0x7F080058), but its pressed partner at
     * alert_button_pressed is entry 164 (0x7F0800A4). State pairs are not adjacent, so each state
     * must name its own ID.
     */
    public static final int alert_button_normal = 2131230808;

    public static final int alert_button_pressed = 2131230884;

    public static final int alert_button_text_color = 2131230809;

    public static final int alert_button_text_pressed_color = 2131230810;

    public static final int alert_content_text_color = 2131230886;

    public static final int alert_titlebar_text_color = 2131230885;

    public static final int app_list_circle = 2131230864;

    public static final int app_name_for_zte = 2131230794;

    /**
     * These are resource IDs, not ARGB colors, and must be resolved through Resources before use.
     * Passing black (2131230749, 0x7F08001D) straight in as a color would be read as alpha 0x7F
     * with RGB 0x08001D, which is a half-transparent dark blue rather than the resource's color.
     */
    public static final int black = 2131230749;

    public static final int cashslide_app_detail_button_background = 2131230812;

    public static final int cashslide_download_background = 2131230813;

    public static final int cashslide_download_progress = 2131230814;

    public static final int cashslide_title_bar_background_colcor = 2131230805;

    /**
     * The ccapl colors occupy the seventeen consecutive entries 2 through 18 (0x7F080002 to
     * 0x7F080012).
     */
    public static final int ccapl_alertdialog_message_text = 2131230733;

    public static final int ccapl_appwidget_text = 2131230722;

    public static final int ccapl_black = 2131230728;

    public static final int ccapl_blue = 2131230726;

    public static final int ccapl_blueofapp = 2131230738;

    public static final int ccapl_dragndrop_background = 2131230724;

    public static final int ccapl_expanding_child_background = 2131230725;

    public static final int ccapl_gray = 2131230730;

    public static final int ccapl_green = 2131230731;

    public static final int ccapl_list_item_bg1 = 2131230736;

    public static final int ccapl_list_item_bg2 = 2131230737;

    public static final int ccapl_new_message_text = 2131230732;

    public static final int ccapl_night_alertdlg_text_color = 2131230734;

    public static final int ccapl_red = 2131230729;

    public static final int ccapl_shallowwhite = 2131230735;

    public static final int ccapl_transparent = 2131230723;

    public static final int ccapl_white = 2131230727;

    public static final int classify_text_color = 2131230767;

    public static final int color_mission_completed = 2131230801;

    public static final int curl_download_progressbar_background = 2131230877;

    public static final int curl_download_progressbar_cut_off_rule = 2131230878;

    public static final int curl_progressbar_color = 2131230873;

    public static final int default_background = 2131230849;

    public static final int default_paper_text = 2131230784;

    public static final int default_text_bg = 2131230786;

    public static final int default_view_bg = 2131230785;

    public static final int download_app_progress_background_color = 2131230843;

    public static final int download_app_progress_color = 2131230842;

    public static final int download_center_button_text_color_blue = 2131230837;

    public static final int download_center_button_text_color_white = 2131230838;

    public static final int download_center_classify_text_color = 2131230834;

    public static final int download_center_delete_alertbundle_text_color = 2131230841;

    public static final int download_center_item_divider = 2131230839;

    public static final int download_center_main_text_color = 2131230835;

    public static final int download_center_sub_text_color = 2131230836;

    public static final int download_center_sub_text_color_red = 2131230840;

    public static final int download_progress_bg = 2131230846;

    public static final int download_progress_color = 2131230845;

    public static final int drawer_handle_background = 2131230800;

    public static final int gesture_color = 2131230720;

    public static final int hand_refresh_setting_bg = 2131230879;

    public static final int hand_refresh_setting_bg_permeable = 2131230880;

    public static final int home_key_guide_dialog_content_bg = 2131230829;

    public static final int home_key_guide_dialog_title_bg = 2131230830;

    public static final int home_key_guide_grey = 2131230827;

    public static final int home_key_guide_red = 2131230828;

    public static final int home_menu_text_color = 2131230848;

    public static final int home_menu_text_color_press = 2131230847;

    public static final int inform_app_name_color = 2131230867;

    public static final int inform_text_color = 2131230868;

    public static final int intro_title_backgroud = 2131230850;

    public static final int login_button_normal = 2131230851;

    public static final int login_text_gray = 2131230759;

    public static final int login_title_center_text_color = 2131230811;

    public static final int main_bg = 2131230742;

    public static final int material_details_package_price = 2131230788;

    public static final int material_details_title_coclor = 2131230787;

    public static final int material_text_color = 2131230780;

    public static final int materialdetails_bg_color = 2131230782;

    public static final int materialdownloadsize_text_color = 2131230781;

    public static final int more_about_contact_gray = 2131230762;

    public static final int more_about_feedback_gray = 2131230763;

    public static final int more_about_for_samsung_gray = 2131230761;

    public static final int more_about_ver_gray = 2131230760;

    public static final int more_account_background = 2131230795;

    public static final int more_line = 2131230741;

    public static final int more_materialbtn_font_color = 2131230777;

    public static final int moreback = 2131230765;

    public static final int morematerialbtn_fontcolor_shaow = 2131230778;

    public static final int notification_bg_color = 2131230770;

    public static final int notification_size_color = 2131230769;

    public static final int notification_text_color = 2131230768;

    public static final int panel_background_color = 2131230862;

    public static final int panel_edit_load_dialog_bg = 2131230863;

    public static final int panel_handle = 2131230860;

    public static final int panel_inform_divider_color = 2131230869;

    public static final int panel_inform_item_bg = 2131230871;

    public static final int panel_setting_text_color = 2131230870;

    public static final int panel_song_artist = 2131230859;

    public static final int panel_song_name = 2131230858;

    public static final int password_setting_small_text_color = 2131230806;

    public static final int personal_page_bg = 2131230855;

    public static final int personal_page_tab_unselected_number = 2131230853;

    public static final int personal_page_tab_unselected_title = 2131230854;

    public static final int pet_bg = 2131230818;

    public static final int pet_main_color = 2131230817;

    public static final int photo_edit_delete_text_default = 2131230756;

    public static final int photo_edit_guide_black = 2131230750;

    public static final int photo_folder_text = 2131230755;

    public static final int photo_list_background = 2131230752;

    public static final int photo_list_background_1 = 2131230751;

    public static final int photo_list_gridview_background = 2131230754;

    public static final int photo_picked_hint_text = 2131230753;

    public static final int preview_intro_title = 2131230844;

    public static final int progress_gray = 2131230758;

    public static final int progress_green = 2131230757;

    public static final int refresh_progressbar_color = 2131230815;

    public static final int register_finished_text_hint = 2131230852;

    public static final int scroll_bar_track = 2131230861;

    public static final int setting_fragment_background = 2131230823;

    public static final int setting_fragment_list_background_clickable = 2131230819;

    public static final int setting_fragment_list_background_unclickable = 2131230820;

    public static final int setting_fragment_list_divider_line_color = 2131230825;

    public static final int setting_fragment_list_status_text = 2131230824;

    public static final int setting_fragment_list_text_clickable = 2131230821;

    public static final int setting_fragment_list_text_unclickable = 2131230822;

    public static final int setting_remove_app_load_dialog_bg = 2131230831;

    public static final int tab_select_text = 2131230865;

    public static final int tab_unselect_text = 2131230866;

    public static final int title_bar = 2131230743;

    /**
     * Field names are generated from the resource names that layouts and code look up. Spellings
     * such as colcor must stay as they are. Renaming a field without renaming the resource breaks
     * every caller while the resource keeps its old name.
     */
    public static final int title_bar_background_colcor = 2131230802;

    public static final int title_bar_title_colcor = 2131230803;

    public static final int title_bar_title_colcor_press = 2131230804;

    public static final int title_fontcolor = 2131230775;

    public static final int title_fontcolor_shaow = 2131230776;

    public static final int title_text = 2131230807;

    public static final int title_text_color = 2131230816;

    public static final int title_underline = 2131230748;

    public static final int translucent_background = 2131230772;

    /**
     * transparent, transparent_background and transparency are three separate entries: 1, 79 and
     * 161. Nothing here shows that they hold the same color, so swapping one for another may
     * change what is drawn.
     */
    public static final int transparency = 2131230881;

    public static final int transparent = 2131230721;

    public static final int transparent_background = 2131230799;

    public static final int trasparent_cover = 2131230773;

    public static final int trasparent_white = 2131230774;

    public static final int user_logout_color = 2131230832;

    public static final int user_logout_color_press = 2131230833;

    public static final int v_clock_gray = 2131230857;

    public static final int v_clock_white = 2131230856;

    public static final int view_color = 2131230779;

    public static final int view_item_clicked_bg = 2131230783;

    public static final int vl_text_blue = 2131230746;

    public static final int vl_text_main_title = 2131230744;

    public static final int vl_text_normal = 2131230745;

    public static final int vl_text_sub_title = 2131230747;

    public static final int wallpaper_alpha_mask = 2131230790;

    public static final int wallpaper_alpha_x80_mask = 2131230791;

    public static final int wallpaper_defalut = 2131230789;

    public static final int wallpaper_favorite_line = 2131230740;

    public static final int wallpaper_menu_text_color = 2131230771;

    public static final int wallpaper_populor_line = 2131230739;

    public static final int wallpaper_preview_normal = 2131230792;

    public static final int wallpaper_preview_selected = 2131230793;

    public static final int wallpaper_set_preview_clickable = 2131230882;

    public static final int wallpaper_set_preview_unclickable = 2131230883;

    public static final int wallpaperalpha = 2131230764;

    /**
     * The white_color entries run 0x7F08007A (pure), 0x7F08007B (light) and 0x7F08007C
     * (permeable). Like every constant here, a changed value only takes effect once every class
     * that inlined it is recompiled.
     */
    public static final int white_color_light = 2131230875;

    public static final int white_color_permeable = 2131230876;

    public static final int white_color_pure = 2131230874;

    public static final int white_edge = 2131230872;

    public static final int white_text_shadow = 2131230766;

}
