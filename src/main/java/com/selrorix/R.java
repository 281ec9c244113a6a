package com.selrorix;

public final class R {
    /**
     * Each constant is a resource ID laid out as 0xPPTTEEEE: package byte 0x7F, type byte 0x04 for
     * animations, and the entry index in the low 16 bits. For example, 2130968576 is 0x7F040000, which
     * is entry 0.
     */
    public static final class anim {
        /**
         * The fields are consecutive in name order, so selrorix_slide_out_right at 2130968624 is
         * 0x7F040030, entry 48. Java inlines static final ints into the classes that use them.
         * Changing one here without rebuilding those classes leaves stale IDs that no longer match the
         * packaged resources.
         */
        public static final int anim_wx_req_in = 2130968576;

        public static final int anim_wx_req_out = 2130968577;

        public static final int bottom_to_top_slide_out = 2130968578;

        public static final int gradually_hide = 2130968579;

        public static final int loading_animation = 2130968580;

        public static final int menu_hide = 2130968581;

        public static final int menu_item_hide = 2130968582;

        public static final int menu_item_show = 2130968583;

        public static final int menu_show = 2130968584;

        public static final int progressbar_animation = 2130968585;

        public static final int scale_dialog_enter = 2130968586;

        public static final int scale_dialog_out = 2130968587;

        public static final int setting_fragment_left_in = 2130968588;

        public static final int setting_fragment_left_out = 2130968589;

        public static final int setting_fragment_right_in = 2130968590;

        public static final int setting_fragment_right_out = 2130968591;

        public static final int share_wallpaper_image_close_animation = 2130968592;

        public static final int share_wallpaper_image_open_animation = 2130968593;

        public static final int slide_in_bottom = 2130968594;

        public static final int slide_in_left = 2130968595;

        public static final int slide_in_right = 2130968596;

        public static final int slide_loading_animation = 2130968597;

        public static final int slide_out_bottom = 2130968598;

        public static final int slide_out_left = 2130968599;

        public static final int slide_out_right = 2130968600;

        public static final int slide_scale_dialog_enter = 2130968601;

        public static final int slide_scale_dialog_out = 2130968602;

        public static final int taobao_xp_cm_fade_in = 2130968603;

        public static final int taobao_xp_cm_fade_out = 2130968604;

        public static final int taobao_xp_cm_progressbar = 2130968605;

        public static final int taobao_xp_cm_ptf_slide_in_from_bottom = 2130968606;

        public static final int taobao_xp_cm_ptf_slide_in_from_top = 2130968607;

        public static final int taobao_xp_cm_ptf_slide_out_to_bottom = 2130968608;

        public static final int taobao_xp_cm_ptf_slide_out_to_top = 2130968609;

        public static final int taobao_xp_cm_push_up_in = 2130968610;

        public static final int taobao_xp_cm_push_up_out = 2130968611;

        public static final int taobao_xp_cm_slide_in_from_bottom = 2130968612;

        public static final int taobao_xp_cm_slide_in_from_left = 2130968613;

        public static final int taobao_xp_cm_slide_in_from_right = 2130968614;

        public static final int taobao_xp_cm_slide_in_from_top = 2130968615;

        public static final int taobao_xp_cm_slide_out_from_bottom = 2130968616;

        public static final int taobao_xp_cm_slide_out_from_left = 2130968617;

        public static final int taobao_xp_cm_slide_out_from_right = 2130968618;

        public static final int taobao_xp_cm_slide_out_from_top = 2130968619;

        public static final int taobao_xp_cm_zoom_in = 2130968620;

        public static final int taobao_xp_cm_zoom_out = 2130968621;

        public static final int top_to_bottom_slide_in = 2130968622;

        public static final int selrorix_slide_in_left = 2130968623;

        public static final int selrorix_slide_out_right = 2130968624;
    }

    public static final class array {
        /**
         * Array type byte is 0x0A: 2131361792 is 0x7F0A0000, the next is 0x7F0A0001.
         */
        public static final int autoupdate_list_preperence = 2131361792;

        public static final int market_app_list = 2131361793;
    }

    /**
     * Attribute IDs use type byte 0x01. The lowest, menu_background at 2130771968, is 0x7F010000. The
     * highest, touchHorizontalSpacing at 2130772115, is 0x7F010093, which is entry 147.
     */
    public static final class attr {
        /**
         * The fields are listed alphabetically, but the IDs are not in that order. absListViewStyle is
         * entry 20 (0x7F010014), while the next field, accessibilityFocusable, is entry 93
         * (0x7F01005D). Never work out an ID from its neighbour's position; use the named constant.
         */
        public static final int absListViewStyle = 2130771988;

        public static final int accessibilityFocusable = 2130772061;

        public static final int addStatesFromChildren = 2130772069;

        public static final int alpha = 2130772045;

        public static final int alwaysDrawnWithCache = 2130772068;

        public static final int animateLayoutChanges = 2130772062;

        public static final int animationCache = 2130772066;

        public static final int behindOffset = 2130771976;

        public static final int behindScrollScale = 2130771978;

        public static final int behindWidth = 2130771977;

        public static final int cacheColorHint = 2130772078;

        public static final int choiceMode = 2130772081;

        public static final int clickable = 2130772031;

        public static final int clipChildren = 2130772063;

        public static final int clipToPadding = 2130772064;

        public static final int columnCount = 2130772110;

        public static final int columnWidth = 2130772113;

        public static final int content = 2130772109;

        public static final int contentDescription = 2130772042;

        public static final int contentFadeDegree = 2130771985;

        public static final int descendantFocusability = 2130772070;

        public static final int dividerHeight = 2130772083;

        public static final int drawSelectorOnTop = 2130772073;

        public static final int drawingCacheQuality = 2130772035;

        public static final int duplicateParentState = 2130772037;

        public static final int fadeDegree = 2130771984;

        public static final int fadeEnabled = 2130771983;

        public static final int fadeScrollbars = 2130772013;

        public static final int fadingEdge = 2130772023;

        public static final int fadingEdgeLength = 2130772025;

        public static final int fastScrollAlwaysVisible = 2130772082;

        public static final int fastScrollEnabled = 2130772079;

        public static final int filterTouchesWhenObscured = 2130772034;

        public static final int fitsSystemWindows = 2130772009;

        public static final int focusable = 2130772006;

        public static final int focusableInTouchMode = 2130772007;

        public static final int footerDividersEnabled = 2130772085;

        public static final int handle = 2130772108;

        public static final int hapticFeedbackEnabled = 2130772041;

        public static final int header = 2130771970;

        public static final int headerDividersEnabled = 2130772084;

        public static final int headerHeight = 2130771971;

        public static final int headerVisibleHeight = 2130771972;

        public static final int horizontalSpacing = 2130772111;

        /**
         * This id is an attribute entry, 0x7F01001B (entry 27). It is not a view ID and cannot be
         * passed where a view ID is expected.
         */
        public static final int id = 2130771995;

        public static final int importantForAccessibility = 2130772060;

        public static final int isScrollContainer = 2130772012;

        public static final int keepScreenOn = 2130772036;

        public static final int layerType = 2130772056;

        public static final int layoutAnimation = 2130772065;

        public static final int layoutDirection = 2130772057;

        public static final int listSelector = 2130772072;

        public static final int listViewStyle = 2130771989;

        public static final int longClickable = 2130772032;

        public static final int menu_background = 2130771968;

        public static final int menu_item = 2130771969;

        public static final int minHeight = 2130772038;

        public static final int minWidth = 2130772039;

        public static final int mode = 2130771973;

        public static final int nextFocusDown = 2130772029;

        public static final int nextFocusForward = 2130772030;

        public static final int nextFocusLeft = 2130772026;

        public static final int nextFocusRight = 2130772027;

        public static final int nextFocusUp = 2130772028;

        public static final int onClick = 2130772043;

        public static final int overScrollFooter = 2130772087;

        public static final int overScrollHeader = 2130772086;

        public static final int overScrollMode = 2130772044;

        /**
         * Many names here match platform view attributes, but every value carries package byte 0x7F.
         * These are this package's own attributes, and their IDs differ from the framework's
         * 0x01-prefixed ones. For example, padding here is 0x7F01001F, entry 31.
         */
        public static final int padding = 2130771999;

        public static final int paddingBottom = 2130772003;

        public static final int paddingEnd = 2130772005;

        public static final int paddingLeft = 2130772000;

        public static final int paddingRight = 2130772002;

        public static final int paddingStart = 2130772004;

        public static final int paddingTop = 2130772001;

        public static final int persistentDrawingCache = 2130772067;

        /**
         * The pla attributes take the five consecutive entries 22 through 26 (0x7F010016 to
         * 0x7F01001A).
         */
        public static final int plaColumnNumber = 2130771990;

        public static final int plaColumnPadding = 2130771994;

        public static final int plaColumnPaddingLeft = 2130771992;

        public static final int plaColumnPaddingRight = 2130771993;

        public static final int plaLandscapeColumnNumber = 2130771991;

        /**
         * The nineteen ptr attributes fill entries 120 through 138 without a gap. The last is
         * ptrDrawableBottom at 0x7F01008A. Entry 139 belongs to wallTabPageIndicatorStyle.
         */
        public static final int ptrAdapterViewBackground = 2130772104;

        public static final int ptrAnimationStyle = 2130772100;

        public static final int ptrDrawable = 2130772094;

        public static final int ptrDrawableBottom = 2130772106;

        public static final int ptrDrawableEnd = 2130772096;

        public static final int ptrDrawableStart = 2130772095;

        public static final int ptrDrawableTop = 2130772105;

        public static final int ptrHeaderBackground = 2130772089;

        public static final int ptrHeaderSubTextColor = 2130772091;

        public static final int ptrHeaderTextAppearance = 2130772098;

        public static final int ptrHeaderTextColor = 2130772090;

        public static final int ptrListViewExtrasEnabled = 2130772102;

        public static final int ptrMode = 2130772092;

        public static final int ptrOverScroll = 2130772097;

        public static final int ptrRefreshableViewBackground = 2130772088;

        public static final int ptrRotateDrawableWhilePulling = 2130772103;

        public static final int ptrScrollingWhileRefreshingEnabled = 2130772101;

        public static final int ptrShowIndicator = 2130772093;

        public static final int ptrSubHeaderTextAppearance = 2130772099;

        public static final int requiresFadingEdge = 2130772024;

        public static final int rotation = 2130772050;

        public static final int rotationX = 2130772051;

        public static final int rotationY = 2130772052;

        public static final int saveEnabled = 2130772033;

        public static final int scaleX = 2130772053;

        public static final int scaleY = 2130772054;

        public static final int scrollX = 2130771997;

        public static final int scrollY = 2130771998;

        public static final int scrollbarAlwaysDrawHorizontalTrack = 2130772021;

        public static final int scrollbarAlwaysDrawVerticalTrack = 2130772022;

        public static final int scrollbarDefaultDelayBeforeFade = 2130772015;

        public static final int scrollbarFadeDuration = 2130772014;

        public static final int scrollbarSize = 2130772016;

        public static final int scrollbarStyle = 2130772011;

        public static final int scrollbarThumbHorizontal = 2130772017;

        public static final int scrollbarThumbVertical = 2130772018;

        public static final int scrollbarTrackHorizontal = 2130772019;

        public static final int scrollbarTrackVertical = 2130772020;

        public static final int scrollbars = 2130772010;

        public static final int scrollingCache = 2130772075;

        public static final int selectorDrawable = 2130771987;

        public static final int selectorEnabled = 2130771986;

        public static final int shadowDrawable = 2130771981;

        public static final int shadowWidth = 2130771982;

        public static final int smoothScrollbar = 2130772080;

        public static final int soundEffectsEnabled = 2130772040;

        public static final int splitMotionEvents = 2130772071;

        public static final int stackFromBottom = 2130772074;

        public static final int tag = 2130771996;

        public static final int textAlignment = 2130772059;

        public static final int textDirection = 2130772058;

        public static final int textFilterEnabled = 2130772076;

        public static final int touchHorizontalSpacing = 2130772115;

        public static final int touchModeAbove = 2130771979;

        public static final int touchModeBehind = 2130771980;

        public static final int touchVerticalSpacing = 2130772114;

        public static final int transcriptMode = 2130772077;

        public static final int transformPivotX = 2130772048;

        public static final int transformPivotY = 2130772049;

        public static final int translationX = 2130772046;

        public static final int translationY = 2130772047;

        public static final int verticalScrollbarPosition = 2130772055;

        public static final int verticalSpacing = 2130772112;

        public static final int viewAbove = 2130771974;

        public static final int viewBehind = 2130771975;

        public static final int visibility = 2130772008;

        public static final int wallTabPageIndicatorStyle = 2130772107;
    }

    /**
     * Color IDs use type byte 0x08. gesture_color at 2131230720 is 0x7F080000, entry 0. The highest,
     * alert_content_text_color at 2131230886, is 0x7F0800A6, so the IDs span entries 0 through 166. As
     * elsewhere, field order says nothing about ID order.
     */
    public static final class color {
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

    /**
     * Holds the integer IDs of dimension resources, one static final field per dimension name. Code
     * passes these IDs to resource lookups such as Resources.getDimension or getDimensionPixelSize to
     * get the actual size, so the numbers themselves carry no size. Each field is a compile-time
     * constant, so the Java compiler copies its value into every class that reads it. Changing a value
     * here without rebuilding those classes leaves them looking up the old ID.
     */
    public static final class dimen {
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

    /**
     * Drawable resource ids generated by the Android resource tool. Each value has the form
     * 0xPPTTEEEE. PP is 0x7f, the app's own package. TT is 0x02, the drawable type in this table. EEEE
     * is the entry index. Indices are handed out in alphabetical order of the resource names, starting
     * at 0. Adding, removing or renaming a drawable therefore shifts the number of every entry that
     * sorts after it. Edit the resource files and regenerate rather than changing values here by hand.
     */
    public static final class drawable {
    	/**
    	 * Entry index 0. The ids run contiguously from here with no gaps, so each later value is this
    	 * base plus its position in the sorted list.
    	 */
    	public static final int action_back_black_p = 0x7f020000;
    	public static final int action_back_white_p = 0x7f020001;
    	public static final int action_download = 0x7f020002;
    	public static final int action_download_p = 0x7f020003;
    	public static final int action_download_press = 0x7f020004;
    	public static final int action_inuse = 0x7f020005;
    	public static final int action_is_like_p = 0x7f020006;
    	public static final int action_like = 0x7f020007;
    	public static final int action_like_p = 0x7f020008;
    	public static final int action_like_press = 0x7f020009;
    	/**
    	 * Example of the layout: 0x7f02000a is package 0x7f, type 0x02, entry 0x000a. That makes it
    	 * the eleventh drawable in sorted order.
    	 */
    	public static final int action_preview_progress = 0x7f02000a;
    	public static final int action_share = 0x7f02000b;
    	public static final int action_share_p = 0x7f02000c;
    	public static final int action_share_press = 0x7f02000d;
    	public static final int action_use = 0x7f02000e;
    	/**
    	 * Names are sorted by character code, so "action_" sorts before "actionbar_" because '_' comes
    	 * before 'b'. Entries are grouped by that order, not by meaning.
    	 */
    	public static final int actionbar_back_black = 0x7f02000f;
    	public static final int actionbar_back_white = 0x7f020010;
    	public static final int actionbar_btn_download = 0x7f020011;
    	public static final int actionbar_btn_inuse = 0x7f020012;
    	public static final int actionbar_btn_inuse_press = 0x7f020013;
    	public static final int actionbar_btn_like = 0x7f020014;
    	public static final int actionbar_btn_pause = 0x7f020015;
    	public static final int actionbar_btn_share = 0x7f020016;
    	public static final int actionbar_btn_use = 0x7f020017;
    	public static final int actionbar_btn_use_press = 0x7f020018;
    	public static final int actionbar_download_loading = 0x7f020019;
    	public static final int alert_bg_lib = 0x7f02001a;
    	public static final int alert_btn_left_lib = 0x7f02001b;
    	public static final int alert_btn_right_lib = 0x7f02001c;
    	public static final int alert_btn_single_lib = 0x7f02001d;
    	public static final int alert_button_selector = 0x7f02001e;
    	public static final int alert_button_single_corner = 0x7f02001f;
    	public static final int alert_button_text_color_selector = 0x7f020020;
    	public static final int alert_close_lib = 0x7f020021;
    	public static final int alert_close_normal_lib = 0x7f020022;
    	public static final int alert_close_press_lib = 0x7f020023;
    	public static final int alert_content_top_corner = 0x7f020024;
    	public static final int alert_icon_lib = 0x7f020025;
    	public static final int alert_left_btn_bg_lib = 0x7f020026;
    	public static final int alert_left_btn_bg_pressed_lib = 0x7f020027;
    	public static final int alert_main_corner = 0x7f020028;
    	public static final int alert_right_btn_bg_lib = 0x7f020029;
    	public static final int alert_right_btn_bg_pressed_lib = 0x7f02002a;
    	public static final int alert_single_btn_bg_lib = 0x7f02002b;
    	public static final int alert_single_btn_bg_pressed_lib = 0x7f02002c;
    	public static final int alert_split_line_lib = 0x7f02002d;
    	public static final int alert_title_bar_bg_lib = 0x7f02002e;
    	public static final int alert_title_corner = 0x7f02002f;
    	public static final int app_list_dialog_bg = 0x7f020030;
    	public static final int bg_category_mask = 0x7f020031;
    	public static final int bg_chatpop_left = 0x7f020032;
    	public static final int bg_choose_launcher = 0x7f020033;
    	public static final int bg_clean_default_launcher = 0x7f020034;
    	public static final int bg_comment_chatpop = 0x7f020035;
    	public static final int bg_comment_edittext = 0x7f020036;
    	public static final int bg_comment_item_press = 0x7f020037;
    	public static final int bg_custom_dialog = 0x7f020038;
    	public static final int bg_designer_list_mask = 0x7f020039;
    	public static final int bg_designer_mask = 0x7f02003a;
    	public static final int bg_panel_switch = 0x7f02003b;
    	public static final int bg_private_message_chatpop_left = 0x7f02003c;
    	public static final int bg_private_message_chatpop_right = 0x7f02003d;
    	public static final int bg_set_guide_options_xiaomi = 0x7f02003e;
    	public static final int bg_set_initial = 0x7f02003f;
    	public static final int bg_spinner_dropdown = 0x7f020040;
    	public static final int bg_spinner_item_selected = 0x7f020041;
    	public static final int bg_welcome = 0x7f020042;
    	public static final int btn_bg = 0x7f020043;
    	public static final int btn_bg_press = 0x7f020044;
    	public static final int btn_clip_cancel_normal = 0x7f020045;
    	/**
    	 * The misspelled name is the resource name as it stands. Code referring to it must use exactly
    	 * this spelling, or the reference will not compile.
    	 */
    	public static final int btn_clip_cancel_perss = 0x7f020046;
    	public static final int btn_clip_choose_normal = 0x7f020047;
    	public static final int btn_clip_choose_press = 0x7f020048;
    	public static final int btn_clip_save_normal = 0x7f020049;
    	public static final int btn_clip_save_press = 0x7f02004a;
    	public static final int btn_clip_takephoto_normal = 0x7f02004b;
    	public static final int btn_clip_takephoto_press = 0x7f02004c;
    	public static final int btn_comment = 0x7f02004d;
    	public static final int btn_comment_close = 0x7f02004e;
    	public static final int btn_comment_close_press = 0x7f02004f;
    	public static final int btn_comment_like = 0x7f020050;
    	public static final int btn_comment_like_on = 0x7f020051;
    	public static final int btn_comment_press = 0x7f020052;
    	public static final int btn_comment_send = 0x7f020053;
    	public static final int btn_comment_send_lock = 0x7f020054;
    	public static final int btn_comment_send_press = 0x7f020055;
    	public static final int btn_download = 0x7f020056;
    	public static final int btn_download_press = 0x7f020057;
    	public static final int btn_duihua = 0x7f020058;
    	public static final int btn_line = 0x7f020059;
    	public static final int btn_nav_setting = 0x7f02005a;
    	public static final int btn_nav_setting_press = 0x7f02005b;
    	public static final int btn_nav_share = 0x7f02005c;
    	public static final int btn_nav_share_p = 0x7f02005d;
    	public static final int btn_rc_line = 0x7f02005e;
    	public static final int btn_rc_red = 0x7f02005f;
    	public static final int btn_red = 0x7f020060;
    	public static final int btn_return = 0x7f020061;
    	public static final int btn_return_press = 0x7f020062;
    	public static final int btn_send_comment = 0x7f020063;
    	public static final int btn_send_comment_lock = 0x7f020064;
    	public static final int btn_send_comment_press = 0x7f020065;
    	public static final int btn_set_initial_star_nor = 0x7f020066;
    	/**
    	 * Because these are static final int constants, javac copies the literal value into every
    	 * class that reads them. A class compiled against an older table keeps the old numbers until
    	 * it is rebuilt. After any regeneration, rebuild everything that refers to R.drawable.
    	 */
    	public static final int btn_zan_dark = 0x7f020067;
    	public static final int button_add_attention_p = 0x7f020068;
    	public static final int button_bg_p = 0x7f020069;
    	public static final int button_bg_white_p = 0x7f02006a;
    	public static final int button_camera_p = 0x7f02006b;
    	public static final int button_circle_bg_p = 0x7f02006c;
    	public static final int button_circle_bg_white_p = 0x7f02006d;
    	public static final int button_clear_selector = 0x7f02006e;
    	public static final int button_clip_cancel_p = 0x7f02006f;
    	public static final int button_clip_choose_p = 0x7f020070;
    	public static final int button_clip_save_p = 0x7f020071;
    	public static final int button_close_set = 0x7f020072;
    	public static final int button_close_set_reverse = 0x7f020073;
    	public static final int button_comment_close_p = 0x7f020074;
    	public static final int button_comment_p = 0x7f020075;
    	public static final int button_comment_send_p = 0x7f020076;
    	public static final int button_comment_small_p = 0x7f020077;
    	public static final int button_confirm_p = 0x7f020078;
    	public static final int button_delete_selector = 0x7f020079;
    	public static final int button_download_p = 0x7f02007a;
    	public static final int button_eight_selector = 0x7f02007b;
    	public static final int button_five_selector = 0x7f02007c;
    	public static final int button_four_selector = 0x7f02007d;
    	public static final int button_home_like = 0x7f02007e;
    	public static final int button_mail_small_p = 0x7f02007f;
    	public static final int button_more_wallpaper_selector = 0x7f020080;
    	public static final int button_nav_setting_p = 0x7f020081;
    	public static final int button_nav_share_p = 0x7f020082;
    	public static final int button_nine_selector = 0x7f020083;
    	public static final int button_one_selector = 0x7f020084;
    	public static final int button_open_set = 0x7f020085;
    	public static final int button_return_p = 0x7f020086;
    	public static final int button_send_comment_p = 0x7f020087;
    	public static final int button_seven_selector = 0x7f020088;
    	public static final int button_share_p = 0x7f020089;
    	public static final int button_six_selector = 0x7f02008a;
    	public static final int button_text_color_p = 0x7f02008b;
    	public static final int button_text_color_red_p = 0x7f02008c;
    	public static final int button_three_selector = 0x7f02008d;
    	public static final int button_two_selector = 0x7f02008e;
    	public static final int button_use_p = 0x7f02008f;
    	public static final int button_useing_p = 0x7f020090;
    	public static final int button_xiangce_p = 0x7f020091;
    	public static final int button_zero_selector = 0x7f020092;
    	public static final int cashslide_download_progress = 0x7f020093;
    	public static final int check_box = 0x7f020094;
    	public static final int close_img = 0x7f020095;
    	public static final int comment_icon_download_loading = 0x7f020096;
    	public static final int comment_icon_remind = 0x7f020097;
    	public static final int default_designer_photo = 0x7f020098;
    	public static final int detail_preview_progress = 0x7f020099;
    	public static final int dialog_download_normal = 0x7f02009a;
    	public static final int dialog_download_pressed = 0x7f02009b;
    	public static final int dialog_icon_title_left = 0x7f02009c;
    	public static final int discover_designer_stroke = 0x7f02009d;
    	public static final int divider_line = 0x7f02009e;
    	public static final int download_app_item_empty = 0x7f02009f;
    	public static final int download_app_item_full = 0x7f0200a0;
    	public static final int download_icon_list_delete = 0x7f0200a1;
    	public static final int download_progress = 0x7f0200a2;
    	public static final int download_progressbar_bg = 0x7f0200a3;
    	public static final int download_progressbar_pause_bg = 0x7f0200a4;
    	public static final int downloadcenter_app_item_progressbar = 0x7f0200a5;
    	public static final int feedback_failed = 0x7f0200a6;
    	public static final int feedback_official_bubble = 0x7f0200a7;
    	public static final int feedback_official_bubble_pressed = 0x7f0200a8;
    	public static final int feedback_official_icon = 0x7f0200a9;
    	public static final int feedback_user_bubble = 0x7f0200aa;
    	public static final int feedback_user_bubble_pressed = 0x7f0200ab;
    	public static final int feedback_user_icon = 0x7f0200ac;
    	public static final int feedback_user_send_icon = 0x7f0200ad;
    	public static final int first_page_bg = 0x7f0200ae;
    	public static final int greybutton_pressed = 0x7f0200af;
    	public static final int greybutton_selrorix = 0x7f0200b0;
    	public static final int home_background = 0x7f0200b1;
    	public static final int home_icon_comment = 0x7f0200b2;
    	public static final int home_icon_discovery_normal = 0x7f0200b3;
    	public static final int home_icon_discovery_p = 0x7f0200b4;
    	public static final int home_icon_discovery_press = 0x7f0200b5;
    	public static final int home_icon_download = 0x7f0200b6;
    	public static final int home_icon_like = 0x7f0200b7;
    	public static final int home_icon_member_normal = 0x7f0200b8;
    	public static final int home_icon_member_press = 0x7f0200b9;
    	public static final int home_icon_menber_p = 0x7f0200ba;
    	public static final int home_timeline = 0x7f0200bb;
    	public static final int home_varified = 0x7f0200bc;
    	public static final int home_selrorix_logo = 0x7f0200bd;
    	public static final int ic_panel_comment = 0x7f0200be;
    	public static final int ic_panel_comment_prs = 0x7f0200bf;
    	public static final int ic_panel_set = 0x7f0200c0;
    	public static final int ic_panel_set_prs = 0x7f0200c1;
    	public static final int ic_set_initial_chevron_right = 0x7f0200c2;
    	public static final int ic_set_initial_complete = 0x7f0200c3;
    	public static final int ic_set_initial_four = 0x7f0200c4;
    	public static final int ic_set_initial_one = 0x7f0200c5;
    	public static final int ic_set_initial_three = 0x7f0200c6;
    	public static final int ic_set_initial_two = 0x7f0200c7;
    	public static final int ic_set_password_keyboard_0_nor = 0x7f0200c8;
    	public static final int ic_set_password_keyboard_0_prs = 0x7f0200c9;
    	public static final int ic_set_password_keyboard_1_nor = 0x7f0200ca;
    	public static final int ic_set_password_keyboard_1_prs = 0x7f0200cb;
    	public static final int ic_set_password_keyboard_2_nor = 0x7f0200cc;
    	public static final int ic_set_password_keyboard_2_prs = 0x7f0200cd;
    	public static final int ic_set_password_keyboard_3_nor = 0x7f0200ce;
    	public static final int ic_set_password_keyboard_3_prs = 0x7f0200cf;
    	public static final int ic_set_password_keyboard_4_nor = 0x7f0200d0;
    	public static final int ic_set_password_keyboard_4_prs = 0x7f0200d1;
    	public static final int ic_set_password_keyboard_5_nor = 0x7f0200d2;
    	public static final int ic_set_password_keyboard_5_prs = 0x7f0200d3;
    	public static final int ic_set_password_keyboard_6_nor = 0x7f0200d4;
    	public static final int ic_set_password_keyboard_6_prs = 0x7f0200d5;
    	public static final int ic_set_password_keyboard_7_nor = 0x7f0200d6;
    	public static final int ic_set_password_keyboard_7_prs = 0x7f0200d7;
    	public static final int ic_set_password_keyboard_8_nor = 0x7f0200d8;
    	public static final int ic_set_password_keyboard_8_prs = 0x7f0200d9;
    	public static final int ic_set_password_keyboard_9_nor = 0x7f0200da;
    	public static final int ic_set_password_keyboard_9_prs = 0x7f0200db;
    	public static final int ic_set_password_keyboard_delete_nor = 0x7f0200dc;
    	public static final int ic_set_password_keyboard_delete_prs = 0x7f0200dd;
    	public static final int ic_set_password_keyboard_empty_nor = 0x7f0200de;
    	public static final int ic_set_password_keyboard_empty_prs = 0x7f0200df;
    	/**
    	 * A bare name with no prefix sorts by its own letters. Its position in the index sequence
    	 * therefore falls between the "ic_set_" and "icon_" groups.
    	 */
    	public static final int icon = 0x7f0200e0;
    	public static final int icon_actionbar_delete = 0x7f0200e1;
    	public static final int icon_actionbar_delete_press = 0x7f0200e2;
    	public static final int icon_actionbar_delete_selector = 0x7f0200e3;
    	public static final int icon_active = 0x7f0200e4;
    	public static final int icon_add_attention = 0x7f0200e5;
    	public static final int icon_add_attention_press = 0x7f0200e6;
    	public static final int icon_app = 0x7f0200e7;
    	public static final int icon_app_pause_download = 0x7f0200e8;
    	public static final int icon_app_resume_download = 0x7f0200e9;
    	public static final int icon_app_start_arrow = 0x7f0200ea;
    	public static final int icon_browser_back = 0x7f0200eb;
    	public static final int icon_browser_back_press = 0x7f0200ec;
    	public static final int icon_browser_back_selector = 0x7f0200ed;
    	public static final int icon_browser_link = 0x7f0200ee;
    	public static final int icon_browser_link_press = 0x7f0200ef;
    	public static final int icon_browser_link_selector = 0x7f0200f0;
    	public static final int icon_browser_refresh = 0x7f0200f1;
    	public static final int icon_browser_refresh_press = 0x7f0200f2;
    	public static final int icon_browser_refresh_selector = 0x7f0200f3;
    	public static final int icon_browser_stop = 0x7f0200f4;
    	public static final int icon_browser_stop_press = 0x7f0200f5;
    	public static final int icon_browser_stop_selector = 0x7f0200f6;
    	public static final int icon_camera_red = 0x7f0200f7;
    	public static final int icon_camera_white = 0x7f0200f8;
    	public static final int icon_cancel_white = 0x7f0200f9;
    	public static final int icon_category_bar = 0x7f0200fa;
    	public static final int icon_collect = 0x7f0200fb;
    	public static final int icon_collect_white = 0x7f0200fc;
    	public static final int icon_comment = 0x7f0200fd;
    	public static final int icon_comment_small = 0x7f0200fe;
    	public static final int icon_comment_small_press = 0x7f0200ff;
    	public static final int icon_confirm_red = 0x7f020100;
    	public static final int icon_confirm_white = 0x7f020101;
    	public static final int icon_continue_selector = 0x7f020102;
    	public static final int icon_conversation_delete_selected = 0x7f020103;
    	public static final int icon_conversation_delete_unselected = 0x7f020104;
    	public static final int icon_delete = 0x7f020105;
    	public static final int icon_delete_after_selecting = 0x7f020106;
    	public static final int icon_delete_normal = 0x7f020107;
    	public static final int icon_delete_press = 0x7f020108;
    	public static final int icon_delete_selector = 0x7f020109;
    	public static final int icon_detail_download = 0x7f02010a;
    	public static final int icon_detail_download_pressed = 0x7f02010b;
    	public static final int icon_detail_like = 0x7f02010c;
    	public static final int icon_detail_like_pressed = 0x7f02010d;
    	public static final int icon_detail_live = 0x7f02010e;
    	public static final int icon_detail_share = 0x7f02010f;
    	public static final int icon_detail_share_pressed = 0x7f020110;
    	public static final int icon_dialog_title_close = 0x7f020111;
    	public static final int icon_down = 0x7f020112;
    	public static final int icon_down_p = 0x7f020113;
    	public static final int icon_down_press = 0x7f020114;
    	public static final int icon_download = 0x7f020115;
    	public static final int icon_download_continue = 0x7f020116;
    	public static final int icon_download_pause = 0x7f020117;
    	public static final int icon_download_start = 0x7f020118;
    	public static final int icon_edit_arrow_01 = 0x7f020119;
    	public static final int icon_edit_arrow_01_press = 0x7f02011a;
    	public static final int icon_folder_bg = 0x7f02011b;
    	public static final int icon_handle_img_close = 0x7f02011c;
    	public static final int icon_handle_img_open = 0x7f02011d;
    	public static final int icon_home_key_guide_grey = 0x7f02011e;
    	public static final int icon_home_key_guide_red = 0x7f02011f;
    	public static final int icon_home_loading = 0x7f020120;
    	public static final int icon_like = 0x7f020121;
    	public static final int icon_list_choose = 0x7f020122;
    	public static final int icon_list_notechoose = 0x7f020123;
    	public static final int icon_live = 0x7f020124;
    	/**
    	 * Two separate resources with near-identical names. They have distinct ids, and either may be
    	 * referenced independently. Removing one renumbers everything that sorts after it.
    	 */
    	public static final int icon_loading = 0x7f020125;
    	/**
    	 * Spelled differently from the entry above. It is a separate drawable, not an alias.
    	 */
    	public static final int icon_loding = 0x7f020126;
    	public static final int icon_logo_empty = 0x7f020127;
    	public static final int icon_logo_push = 0x7f020128;
    	public static final int icon_mail_small = 0x7f020129;
    	public static final int icon_mail_small_press = 0x7f02012a;
    	public static final int icon_menu_left = 0x7f02012b;
    	public static final int icon_next = 0x7f02012c;
    	public static final int icon_next_press = 0x7f02012d;
    	public static final int icon_panel_app_p = 0x7f02012e;
    	public static final int icon_panel_application = 0x7f02012f;
    	public static final int icon_panel_application_pressed = 0x7f020130;
    	public static final int icon_panel_delete = 0x7f020131;
    	public static final int icon_panel_delete_pressed = 0x7f020132;
    	public static final int icon_panel_inform = 0x7f020133;
    	public static final int icon_panel_inform_p = 0x7f020134;
    	public static final int icon_panel_inform_pressed = 0x7f020135;
    	public static final int icon_panel_pause = 0x7f020136;
    	public static final int icon_panel_start = 0x7f020137;
    	public static final int icon_pause_selector = 0x7f020138;
    	public static final int icon_pre_download_pause = 0x7f020139;
    	public static final int icon_prevew_out = 0x7f02013a;
    	public static final int icon_prevew_out_d = 0x7f02013b;
    	public static final int icon_prevew_out_press = 0x7f02013c;
    	public static final int icon_preview_intro_bar = 0x7f02013d;
    	public static final int icon_preview_progress_start = 0x7f02013e;
    	public static final int icon_qq = 0x7f02013f;
    	public static final int icon_red_bg = 0x7f020140;
    	public static final int icon_refresh = 0x7f020141;
    	public static final int icon_refresh_press = 0x7f020142;
    	public static final int icon_reset_password_finish_for_mail = 0x7f020143;
    	public static final int icon_reset_password_finish_for_phone = 0x7f020144;
    	public static final int icon_reset_password_step2_phone = 0x7f020145;
    	public static final int icon_return_arrow = 0x7f020146;
    	public static final int icon_return_arrow_p = 0x7f020147;
    	public static final int icon_return_arrow_press = 0x7f020148;
    	public static final int icon_right = 0x7f020149;
    	public static final int icon_right_press = 0x7f02014a;
    	public static final int icon_setting = 0x7f02014b;
    	public static final int icon_setting_arrow = 0x7f02014c;
    	public static final int icon_setting_share = 0x7f02014d;
    	public static final int icon_share_to_qq = 0x7f02014e;
    	public static final int icon_share_to_qq_pressed = 0x7f02014f;
    	public static final int icon_share_to_weibo = 0x7f020150;
    	public static final int icon_share_to_weibo_pressed = 0x7f020151;
    	public static final int icon_share_to_weixin = 0x7f020152;
    	public static final int icon_share_to_weixin_friends = 0x7f020153;
    	public static final int icon_share_to_weixin_friends_pressed = 0x7f020154;
    	public static final int icon_share_to_weixin_pressed = 0x7f020155;
    	public static final int icon_titlebar_back_red = 0x7f020156;
    	public static final int icon_titlebar_back_red_p = 0x7f020157;
    	public static final int icon_titlebar_back_red_pressed = 0x7f020158;
    	public static final int icon_unread_yuan = 0x7f020159;
    	public static final int icon_use = 0x7f02015a;
    	public static final int icon_using = 0x7f02015b;
    	public static final int icon_wallpaper_choose = 0x7f02015c;
    	public static final int icon_wallpaper_notechoose = 0x7f02015d;
    	public static final int icon_wallpaper_pause = 0x7f02015e;
    	public static final int icon_wallpaper_start = 0x7f02015f;
    	public static final int icon_xiangce_red = 0x7f020160;
    	public static final int icon_xiangce_white = 0x7f020161;
    	public static final int img_notification_background = 0x7f020162;
    	public static final int last_page_bg = 0x7f020163;
    	/**
    	 * Short names such as this one share the same flat id space as every prefixed name. Uniqueness
    	 * comes only from the entry index, never from a prefix.
    	 */
    	public static final int like = 0x7f020164;
    	public static final int live_small = 0x7f020165;
    	public static final int loading_bg = 0x7f020166;
    	public static final int locus_line = 0x7f020167;
    	public static final int locus_line_error = 0x7f020168;
    	public static final int locus_line_semicircle = 0x7f020169;
    	public static final int locus_line_semicircle_error = 0x7f02016a;
    	public static final int locus_round_click = 0x7f02016b;
    	public static final int locus_round_click1 = 0x7f02016c;
    	public static final int locus_round_click_error = 0x7f02016d;
    	public static final int locus_round_original = 0x7f02016e;
    	public static final int locus_round_original1 = 0x7f02016f;
    	public static final int log_horizontal = 0x7f020170;
    	public static final int login_button_normal = 0x7f020171;
    	public static final int login_button_pressed = 0x7f020172;
    	public static final int login_button_selector = 0x7f020173;
    	public static final int login_edittext_bg = 0x7f020174;
    	public static final int login_icon_clause_normal = 0x7f020175;
    	public static final int login_icon_clause_selected = 0x7f020176;
    	public static final int login_icon_logo = 0x7f020177;
    	public static final int login_icon_user_add = 0x7f020178;
    	public static final int login_password_textview_icon = 0x7f020179;
    	public static final int login_username_edittext_icon = 0x7f02017a;
    	public static final int logo_set = 0x7f02017b;
    	public static final int logo_welcome = 0x7f02017c;
    	public static final int menu_background = 0x7f02017d;
    	public static final int menu_text = 0x7f02017e;
    	public static final int orangebutton_pressed = 0x7f02017f;
    	public static final int orangebutton_selrorix = 0x7f020180;
    	public static final int orangeselector = 0x7f020181;
    	public static final int panel_add_selector = 0x7f020182;
    	public static final int panel_app_empty = 0x7f020183;
    	public static final int panel_app_select = 0x7f020184;
    	public static final int panel_app_yes = 0x7f020185;
    	public static final int panel_app_yes_press = 0x7f020186;
    	public static final int panel_baseflash = 0x7f020187;
    	public static final int panel_cash_slide_inform = 0x7f020188;
    	public static final int panel_choose = 0x7f020189;
    	public static final int panel_close = 0x7f02018a;
    	public static final int panel_close_press = 0x7f02018b;
    	public static final int panel_cover = 0x7f02018c;
    	public static final int panel_down = 0x7f02018d;
    	public static final int panel_flashlight_close_selector = 0x7f02018e;
    	public static final int panel_flashlight_open_selector = 0x7f02018f;
    	public static final int panel_flashlight_state = 0x7f020190;
    	public static final int panel_icon_calculator = 0x7f020191;
    	public static final int panel_icon_calculator_press = 0x7f020192;
    	public static final int panel_icon_calculator_selector = 0x7f020193;
    	public static final int panel_icon_camera = 0x7f020194;
    	public static final int panel_icon_camera_press = 0x7f020195;
    	public static final int panel_icon_camera_selector = 0x7f020196;
    	public static final int panel_icon_clock = 0x7f020197;
    	public static final int panel_icon_clock_press = 0x7f020198;
    	public static final int panel_icon_clock_selector = 0x7f020199;
    	public static final int panel_icon_download_start = 0x7f02019a;
    	public static final int panel_icon_flashlight = 0x7f02019b;
    	public static final int panel_icon_flashlight_open = 0x7f02019c;
    	public static final int panel_icon_mask = 0x7f02019d;
    	public static final int panel_icon_press = 0x7f02019e;
    	public static final int panel_icon_scrollbar = 0x7f02019f;
    	public static final int panel_icon_start = 0x7f0201a0;
    	public static final int panel_inform_item_bg = 0x7f0201a1;
    	public static final int panel_inform_processbar = 0x7f0201a2;
    	public static final int panel_lock_bg = 0x7f0201a3;
    	public static final int panel_new = 0x7f0201a4;
    	public static final int panel_nochoose = 0x7f0201a5;
    	public static final int panel_notice_up_arrow = 0x7f0201a6;
    	public static final int panel_second_back_selector = 0x7f0201a7;
    	public static final int panel_secondpage_button = 0x7f0201a8;
    	public static final int panel_set = 0x7f0201a9;
    	public static final int panel_set_press = 0x7f0201aa;
    	public static final int panel_set_selector = 0x7f0201ab;
    	public static final int panel_switch_1 = 0x7f0201ac;
    	public static final int panel_switch_2 = 0x7f0201ad;
    	public static final int panel_task_choose = 0x7f0201ae;
    	public static final int panel_topflash = 0x7f0201af;
    	public static final int panel_up = 0x7f0201b0;
    	public static final int panel_selrorix_logo = 0x7f0201b1;
    	public static final int pattern_solidline = 0x7f0201b2;
    	public static final int pattern_success = 0x7f0201b3;
    	public static final int patternindicator_grid_focused = 0x7f0201b4;
    	public static final int patternindicator_grid_normal = 0x7f0201b5;
    	public static final int personal_page_bg = 0x7f0201b6;
    	public static final int pic_empty = 0x7f0201b7;
    	public static final int pic_empty_loading = 0x7f0201b8;
    	public static final int preview_icon_loading = 0x7f0201b9;
    	public static final int preview_progress = 0x7f0201ba;
    	public static final int private_message_time_style = 0x7f0201bb;
    	public static final int progress_bar_drawable_lib = 0x7f0201bc;
    	public static final int progress_loading1 = 0x7f0201bd;
    	public static final int progress_loading2 = 0x7f0201be;
    	public static final int progress_loading3 = 0x7f0201bf;
    	public static final int progress_loading4 = 0x7f0201c0;
    	public static final int progress_loading5 = 0x7f0201c1;
    	public static final int progress_loading6 = 0x7f0201c2;
    	public static final int progress_loading7 = 0x7f0201c3;
    	public static final int progress_loading8 = 0x7f0201c4;
    	public static final int progressbar_bottom_img = 0x7f0201c5;
    	public static final int progressbar_download_notification = 0x7f0201c6;
    	public static final int publicloading = 0x7f0201c7;
    	public static final int radius_border = 0x7f0201c8;
    	public static final int reboot_button_selector_lib = 0x7f0201c9;
    	public static final int reboot_lib = 0x7f0201ca;
    	public static final int reboot_pressed_lib = 0x7f0201cb;
    	public static final int register_button_cant_be_click = 0x7f0201cc;
    	public static final int register_copyright_button_selector = 0x7f0201cd;
    	public static final int register_sex_textview_edge = 0x7f0201ce;
    	public static final int rotate_download_progressbar_img = 0x7f0201cf;
    	public static final int rotate_progressbar_img = 0x7f0201d0;
    	public static final int settings_page_list_selector = 0x7f0201d1;
    	public static final int settings_page_logout_button_text_selector = 0x7f0201d2;
    	public static final int settings_page_logout_selector = 0x7f0201d3;
    	public static final int sex_selected = 0x7f0201d4;
    	public static final int share_wallpaper_page_qq_selector = 0x7f0201d5;
    	public static final int share_wallpaper_page_weibo_selector = 0x7f0201d6;
    	public static final int share_wallpaper_page_weixin_friends_selector = 0x7f0201d7;
    	public static final int share_wallpaper_page_weixin_selector = 0x7f0201d8;
    	public static final int slash = 0x7f0201d9;
    	public static final int spinner_item_selector = 0x7f0201da;
    	public static final int spinner_selector = 0x7f0201db;
    	/**
    	 * From here on, a long block of entries shares one prefix. They are still numbered in the same
    	 * single sequence as the rest of the table, so inserting into this block also shifts every id
    	 * below it.
    	 */
    	public static final int taobao_common_gradient_green = 0x7f0201dc;
    	public static final int taobao_common_gradient_orange = 0x7f0201dd;
    	public static final int taobao_common_gradient_red = 0x7f0201de;
    	public static final int taobao_xp_ca_grid_item_shadow_bg = 0x7f0201df;
    	public static final int taobao_xp_ca_item_button_bg = 0x7f0201e0;
    	public static final int taobao_xp_ca_item_button_clicked = 0x7f0201e1;
    	public static final int taobao_xp_ca_item_button_selector = 0x7f0201e2;
    	public static final int taobao_xp_ca_item_pressed = 0x7f0201e3;
    	public static final int taobao_xp_ca_item_selector = 0x7f0201e4;
    	public static final int taobao_xp_cm_back = 0x7f0201e5;
    	public static final int taobao_xp_cm_back_button = 0x7f0201e6;
    	public static final int taobao_xp_cm_back_button_normal = 0x7f0201e7;
    	public static final int taobao_xp_cm_back_button_selected = 0x7f0201e8;
    	public static final int taobao_xp_cm_back_click = 0x7f0201e9;
    	public static final int taobao_xp_cm_button_download = 0x7f0201ea;
    	public static final int taobao_xp_cm_button_download_click = 0x7f0201eb;
    	public static final int taobao_xp_cm_button_download_selector = 0x7f0201ec;
    	public static final int taobao_xp_cm_button_normal = 0x7f0201ed;
    	public static final int taobao_xp_cm_close = 0x7f0201ee;
    	public static final int taobao_xp_cm_close_click = 0x7f0201ef;
    	public static final int taobao_xp_cm_download_dialog_bg = 0x7f0201f0;
    	public static final int taobao_xp_cm_download_dialog_close = 0x7f0201f1;
    	public static final int taobao_xp_cm_download_dialog_close_clicked = 0x7f0201f2;
    	public static final int taobao_xp_cm_download_dialog_close_selector = 0x7f0201f3;
    	public static final int taobao_xp_cm_download_dialog_des_bg = 0x7f0201f4;
    	public static final int taobao_xp_cm_forward = 0x7f0201f5;
    	public static final int taobao_xp_cm_forward_click = 0x7f0201f6;
    	public static final int taobao_xp_cm_item_button = 0x7f0201f7;
    	public static final int taobao_xp_cm_item_button_selected = 0x7f0201f8;
    	public static final int taobao_xp_cm_loading = 0x7f0201f9;
    	public static final int taobao_xp_cm_new_tip_bg = 0x7f0201fa;
    	public static final int taobao_xp_cm_new_tip_button = 0x7f0201fb;
    	public static final int taobao_xp_cm_ptf_default_ptr_rotate = 0x7f0201fc;
    	public static final int taobao_xp_cm_ptf_indicator_arrow = 0x7f0201fd;
    	public static final int taobao_xp_cm_ptf_indicator_bg_bottom = 0x7f0201fe;
    	public static final int taobao_xp_cm_ptf_indicator_bg_top = 0x7f0201ff;
    	/**
    	 * Entry index 0x0200, which is 512. The index simply keeps counting past 0x01ff. The 16-bit
    	 * entry field leaves ample room, so no other part of the id changes.
    	 */
    	public static final int taobao_xp_cm_ptr_flip = 0x7f020200;
    	public static final int taobao_xp_cm_reflush = 0x7f020201;
    	public static final int taobao_xp_cm_reflush_click = 0x7f020202;
    	public static final int taobao_xp_cm_selector_back = 0x7f020203;
    	public static final int taobao_xp_cm_selector_close = 0x7f020204;
    	public static final int taobao_xp_cm_selector_forward = 0x7f020205;
    	public static final int taobao_xp_cm_selector_reflush = 0x7f020206;
    	public static final int taobao_xp_cm_thumb_loading = 0x7f020207;
    	public static final int taobao_xp_cm_title_back = 0x7f020208;
    	public static final int taobao_xp_cm_title_back_normal = 0x7f020209;
    	public static final int taobao_xp_cm_title_back_selected = 0x7f02020a;
    	public static final int taobao_xp_cm_title_bg_default = 0x7f02020b;
    	public static final int taobao_xp_cm_webview_progressbar_drawable = 0x7f02020c;
    	public static final int taobao_xp_cm_zhanwei = 0x7f02020d;
    	public static final int taobao_xp_hl_ew_item_bg = 0x7f02020e;
    	public static final int taobao_xp_hl_ewall_back_normal = 0x7f02020f;
    	public static final int taobao_xp_hl_ewall_back_selected = 0x7f020210;
    	public static final int taobao_xp_hl_ewall_back_selector = 0x7f020211;
    	public static final int taobao_xp_hl_grid_item_shadow_bg = 0x7f020212;
    	public static final int taobao_xp_hl_indicator_bg = 0x7f020213;
    	public static final int taobao_xp_hl_indicator_default = 0x7f020214;
    	public static final int taobao_xp_hl_indicator_divider = 0x7f020215;
    	public static final int taobao_xp_hl_indicator_focused = 0x7f020216;
    	public static final int taobao_xp_hl_indicator_tb_bg = 0x7f020217;
    	public static final int taobao_xp_hl_list_item_bg = 0x7f020218;
    	public static final int taobao_xp_hl_post_free = 0x7f020219;
    	public static final int taobao_xp_hl_reservation = 0x7f02021a;
    	public static final int taobao_xp_hl_search_bg = 0x7f02021b;
    	public static final int taobao_xp_hl_search_delete = 0x7f02021c;
    	public static final int taobao_xp_hl_search_icon = 0x7f02021d;
    	public static final int taobao_xp_hl_tmall_icon = 0x7f02021e;
    	public static final int taobao_xp_hl_tuan_app_item_background_focused = 0x7f02021f;
    	public static final int taobao_xp_hl_tuan_app_item_background_selector = 0x7f020220;
    	public static final int taobao_xp_hl_tuan_button_normal = 0x7f020221;
    	public static final int taobao_xp_hl_tuan_button_selected = 0x7f020222;
    	public static final int taobao_xp_hl_tuan_button_selector = 0x7f020223;
    	public static final int taobao_xp_hl_tuan_publisher = 0x7f020224;
    	public static final int taobao_xp_hl_tuan_resource_background = 0x7f020225;
    	public static final int taobao_xp_hl_webview_error_button_background_click = 0x7f020226;
    	public static final int taobao_xp_hl_webview_error_button_background_normal = 0x7f020227;
    	public static final int taobao_xp_hl_webview_error_button_background_selector = 0x7f020228;
    	public static final int taobao_xp_hl_webview_error_button_color_selector = 0x7f020229;
    	public static final int tips = 0x7f02022a;
    	public static final int tips_icon = 0x7f02022b;
    	public static final int tips_icon_e = 0x7f02022c;
    	public static final int titlebar_lefttext_color = 0x7f02022d;
    	public static final int titlebar_pet_lefttext_color = 0x7f02022e;
    	public static final int toast_background = 0x7f02022f;
    	public static final int triangle = 0x7f020230;
    	/**
    	 * The numeric suffixes are part of the resource names. Under character-code ordering, "192"
    	 * sorts before "64", so this pair is ordered by text, not by size.
    	 */
    	public static final int user_avatar_default_192 = 0x7f020231;
    	public static final int user_avatar_default_64 = 0x7f020232;
    	public static final int user_avatar_default_white_192 = 0x7f020233;
    	public static final int user_avatar_default_white_64 = 0x7f020234;
    	public static final int selrorix_livewallpaper = 0x7f020235;
    	public static final int selrorix_logo = 0x7f020236;
    	public static final int wallpaper_download_progress = 0x7f020237;
    	public static final int wallpaper_set_preview_button_selector = 0x7f020238;
    	public static final int wallpaper_toast_bg_lib = 0x7f020239;
    	public static final int wallpaper_update_interval_selected = 0x7f02023a;
    	public static final int welcome_shadow = 0x7f02023b;
    	public static final int welcome_title = 0x7f02023c;
    	/**
    	 * Last entry, index 0x023e, which is 574. The table therefore holds 575 drawables with ids
    	 * 0x7f020000 through 0x7f02023e, each one distinct.
    	 */
    	public static final int zan = 0x7f02023d;
    	public static final int zan_press = 0x7f02023e;
    }

    /**
     * Holds the view ID constants for the com.selrorix package, one public static final int per name,
     * looked up by name from code such as findViewById(R.id.login_button). Each value must match the
     * ID the resource table assigns to that name. A mismatch makes lookups return null or the wrong
     * view. The class is final and has only static constants, so it is never meant to be subclassed or
     * given state.
     */
    public static final class id {
        /**
         * Every constant here is a compile-time constant. Java copies its value into each class that
         * reads it, so changing a value here does not reach callers that were compiled earlier. Those
         * callers must be rebuilt together with this class.
         */
        public static final int Reboot = 2131427473;
        public static final int ScrollLayoutTest = 2131427479;
        public static final int about_selrorix = 2131427982;
        public static final int about_selrorix_allInfo_layout = 2131427652;
        public static final int about_selrorix_check_for_update_layout = 2131427656;
        public static final int about_selrorix_copyright_layout = 2131427658;
        /**
         * The _zte variants are separate IDs from their plain counterparts (for example, 2131427658
         * and 2131427661). Code has to pick the right one explicitly. Looking up one name never
         * returns the view declared under the other.
         */
        public static final int about_selrorix_copyright_layout_zte = 2131427661;
        public static final int about_selrorix_email_layout = 2131427653;
        public static final int about_selrorix_email_layout_zte = 2131427660;
        public static final int about_selrorix_fragment_title_bar = 2131427650;
        public static final int about_selrorix_qq_layout = 2131427654;
        public static final int about_selrorix_status = 2131427983;
        public static final int about_selrorix_weixin_layout = 2131427655;
        public static final int about_selrorix_zte_layout = 2131427659;
        public static final int accout_or_password_is_wrong = 2131427802;
        public static final int action_back = 2131428151;
        public static final int action_close = 2131428154;
        public static final int action_forward = 2131428152;
        public static final int action_reflush = 2131428153;
        public static final int actionbar = 2131428150;
        public static final int actionbar_actions = 2131428175;
        public static final int actionbar_home = 2131428166;
        public static final int actionbar_home_is_back = 2131428172;
        public static final int actionbar_home_left = 2131428171;
        public static final int actionbar_item = 2131428177;
        public static final int actionbar_plus = 2131428174;
        public static final int actionbar_title = 2131428168;
        public static final int actionbar_title_indicator = 2131428169;
        public static final int actionbar_title_right = 2131428170;
        public static final int actionbar_title_view = 2131428167;
        public static final int actionbar_view_plus = 2131428173;
        public static final int advice_feedback = 2131427981;
        public static final int advice_feedback_title_bar = 2131427662;
        /**
         * afterDescendants, beforeDescendants and blocksDescendants (2131427370, 2131427369,
         * 2131427371) are plain ID constants in this class, like every other field. Each is still a
         * separate, distinct value.
         */
        public static final int afterDescendants = 2131427370;
        public static final int alert_btn_1_pos = 2131427401;
        public static final int alert_btn_2_neg = 2131427404;
        public static final int alert_btn_2_pos = 2131427403;
        public static final int alert_btn_3_mid = 2131427407;
        public static final int alert_btn_3_neg = 2131427408;
        public static final int alert_btn_3_pos = 2131427406;
        public static final int alert_button_layout = 2131427754;
        public static final int alert_button_layout_1 = 2131427400;
        public static final int alert_button_layout_2 = 2131427402;
        public static final int alert_button_layout_3 = 2131427405;
        public static final int alert_check = 2131427398;
        public static final int alert_close = 2131427392;
        public static final int alert_content = 2131427395;
        public static final int alert_content_close = 2131427750;
        public static final int alert_content_layout = 2131427394;
        public static final int alert_content_text_layout = 2131427751;
        public static final int alert_content_title = 2131427752;
        public static final int alert_custom_layout = 2131427753;
        public static final int alert_dialog_listview = 2131427399;
        public static final int alert_icon = 2131427391;
        public static final int alert_image_webview = 2131427397;
        public static final int alert_json_text_webview = 2131427396;
        public static final int alert_main_container = 2131427748;
        public static final int alert_title = 2131427393;
        public static final int alert_title_bar = 2131427390;
        public static final int alert_title_close = 2131427749;
        public static final int all = 2131427368;
        public static final int allow_wallpaper_auto_update_checkbox = 2131428027;
        public static final int allow_wallpaper_auto_update_layout = 2131428026;
        public static final int always = 2131427346;
        public static final int alwaysScroll = 2131427374;
        public static final int animation = 2131427366;
        public static final int anyRtl = 2131427357;
        public static final int app_detail_webview = 2131427670;
        public static final int app_download_manager_layout = 2131427964;
        public static final int app_grid = 2131427476;
        public static final int app_image = 2131427448;
        public static final int app_item_button_install = 2131427769;
        public static final int app_item_button_open = 2131427770;
        public static final int app_item_button_pause = 2131427766;
        public static final int app_item_button_resume = 2131427767;
        public static final int app_item_button_retry = 2131427768;
        public static final int app_item_delete = 2131427765;
        public static final int app_item_icon = 2131427761;
        public static final int app_item_name = 2131427762;
        public static final int app_item_progress = 2131427763;
        public static final int app_item_size = 2131427764;
        public static final int app_list = 2131427444;
        public static final int app_name = 2131427449;
        public static final int app_text_btn_ll = 2131427441;
        public static final int area_cancel = 2131427706;
        public static final int area_choose_photo = 2131427705;
        public static final int area_save = 2131427708;
        public static final int area_take_photo = 2131427704;
        public static final int attention_designer_btn = 2131427531;
        public static final int auto = 2131427343;
        public static final int back_ground = 2131427993;
        public static final int bar_btn_comment = 2131427619;
        public static final int bar_btn_return = 2131427618;
        public static final int beforeDescendants = 2131427369;
        public static final int bg = 2131428021;
        public static final int big_window_layout = 2131427474;
        public static final int blocksDescendants = 2131427371;
        public static final int both = 2131427383;
        public static final int btn = 2131427443;
        public static final int btn_add_attention = 2131427482;
        public static final int btn_cancel = 2131427723;
        public static final int btn_cancel_attention = 2131427483;
        public static final int btn_clear = 2131427852;
        public static final int btn_comment_close = 2131428250;
        public static final int btn_comment_send = 2131428254;
        public static final int btn_delete = 2131427854;
        public static final int btn_eight = 2131427850;
        public static final int btn_five = 2131427847;
        public static final int btn_four = 2131427846;
        public static final int btn_neigh = 2131427851;
        public static final int btn_next = 2131427724;
        /**
         * The keypad digits are not in numeric order: btn_one is 2131427843 and btn_zero is
         * 2131427853. Code that maps a key to its digit cannot compute the digit as an offset from
         * btn_zero, and would need an explicit mapping.
         */
        public static final int btn_one = 2131427843;
        public static final int btn_seven = 2131427849;
        public static final int btn_six = 2131427848;
        public static final int btn_three = 2131427845;
        public static final int btn_two = 2131427844;
        public static final int btn_zero = 2131427853;
        public static final int button = 2131427472;
        public static final int button1 = 2131427633;
        public static final int button2 = 2131427632;
        public static final int button_change_attention_image = 2131427480;
        public static final int button_change_attention_text = 2131427481;
        public static final int cancel_download_close = 2131427554;
        public static final int cancel_download_cut_off = 2131427553;
        public static final int cannel_button = 2131428231;
        public static final int cash_slide = 2131428046;
        public static final int cash_slide_web_view = 2131427678;
        public static final int category_fragment_container = 2131427997;
        public static final int category_title_bar = 2131427679;
        public static final int center = 2131427361;
        public static final int change_user_nickname_edittext = 2131427691;
        public static final int change_user_nickname_fragment_title_bar = 2131427690;
        public static final int change_user_password_fragment_title_bar = 2131427692;
        public static final int change_user_password_new_password = 2131427694;
        public static final int change_user_password_new_password_again = 2131427695;
        public static final int change_user_password_old_password = 2131427693;
        public static final int change_user_sex_female = 2131427699;
        public static final int change_user_sex_female_imageview = 2131427700;
        public static final int change_user_sex_fragment_title_bar = 2131427696;
        public static final int change_user_sex_male = 2131427697;
        public static final int change_user_sex_male_imageview = 2131427698;
        public static final int change_user_signature_edittext = 2131427702;
        public static final int change_user_signature_fragment_title_bar = 2131427701;
        public static final int check_for_update_status_show = 2131427657;
        public static final int checkbox_wrapper = 2131427930;
        public static final int close_syslock_area = 2131427777;
        public static final int close_syslock_num = 2131427778;
        public static final int comment_area = 2131427831;
        public static final int comment_bar = 2131427892;
        public static final int comment_content = 2131427833;
        public static final int comment_icon = 2131427616;
        public static final int comment_list = 2131428016;
        public static final int comment_listview = 2131427495;
        public static final int comment_num = 2131427615;
        public static final int common_mask_guide = 2131428190;
        public static final int common_mask_tips = 2131428189;
        public static final int content = 2131427415;
        public static final int control_panel = 2131427414;
        public static final int conversation_user = 2131427903;
        public static final int copyright_confirm = 2131427717;
        public static final int copyright_fragment_title_bar = 2131427718;
        public static final int copyright_show = 2131427716;
        public static final int copyright_textview = 2131427916;
        public static final int curlpage_container = 2131428040;
        public static final int curlpage_else_container = 2131428041;
        public static final int current_user_image = 2131427898;
        public static final int cut_off = 2131427411;
        public static final int daily_refresh_footer = 2131427734;
        public static final int daily_refresh_header = 2131427735;
        public static final int defaultPosition = 2131427349;
        public static final int default_image = 2131428266;
        public static final int default_item = 2131427459;
        public static final int delete_private_message_select_image = 2131427902;
        public static final int describle = 2131428221;
        public static final int description = 2131428272;
        public static final int designer_attention = 2131427530;
        public static final int designer_backgrouch = 2131427520;
        public static final int designer_declaration = 2131427525;
        public static final int designer_fans = 2131427526;
        public static final int designer_fans_btn = 2131427490;
        public static final int designer_fans_listview = 2131427745;
        public static final int designer_fans_portrait_imageview = 2131427488;
        public static final int designer_fans_title = 2131427744;
        public static final int designer_fans_username_textview = 2131427489;
        public static final int designer_name = 2131427524;
        public static final int designer_works = 2131427528;
        public static final int detail_big_preview_progresss = 2131427515;
        public static final int dialog_addview = 2131427721;
        public static final int dialog_buttom = 2131427722;
        public static final int dialog_container = 2131428045;
        public static final int dialog_content = 2131427409;
        public static final int dialog_title = 2131427719;
        public static final int dialog_view = 2131428036;
        public static final int disabled = 2131427372;
        public static final int discover_designer_fragment_title_bar = 2131427755;
        public static final int discover_designer_listview = 2131427756;
        public static final int divide = 2131427686;
        public static final int download_center_fragment_expand_listview = 2131427759;
        public static final int download_center_fragment_titlebar = 2131427758;
        public static final int download_center_group_textview_id = 2131427533;
        public static final int download_center_pause_all = 2131427534;
        public static final int download_center_wallpaper_fragment_listview = 2131427771;
        public static final int download_count = 2131427546;
        public static final int download_info_layout = 2131427547;
        public static final int download_info_linearlayout = 2131427548;
        public static final int download_progress = 2131427549;
        public static final int download_progress_text = 2131427550;
        public static final int download_size = 2131427551;
        public static final int edit_text = 2131427485;
        public static final int empty_loading = 2131427747;
        public static final int empty_nodata = 2131427746;
        public static final int empty_nodata_hint = 2131427757;
        public static final int engine_container = 2131428039;
        public static final int engine_progressbar = 2131427623;
        public static final int error_layout = 2131428188;
        public static final int et_comment_content = 2131428252;
        public static final int et_comment_user_name = 2131428251;
        /**
         * et_pwd1 to et_pwd4 happen to be consecutive (2131427839 to 2131427842). Nothing in this
         * class guarantees that the spacing is kept if entries are added or reordered. Code should
         * refer to each field by name and not do arithmetic on the values.
         */
        public static final int et_pwd1 = 2131427839;
        public static final int et_pwd2 = 2131427840;
        public static final int et_pwd3 = 2131427841;
        public static final int et_pwd4 = 2131427842;
        public static final int fans_item_layout = 2131427487;
        public static final int feedback_bottom = 2131427664;
        public static final int feedback_failed_image = 2131427564;
        public static final int feedback_listview = 2131427663;
        public static final int feedback_loading_image = 2131427563;
        public static final int feedback_official_id = 2131427556;
        public static final int feedback_send_image = 2131427666;
        public static final int feedback_user_icon_image = 2131427560;
        public static final int feedback_user_id = 2131427557;
        public static final int firstStrong = 2131427356;
        public static final int fl_inner = 2131428192;
        public static final int flip = 2131427388;
        public static final int folder_list = 2131427419;
        public static final int folder_list_gallery = 2131427566;
        public static final int folder_name = 2131427565;
        public static final int forget_password = 2131427803;
        public static final int fragment_container = 2131427783;
        public static final int fragment_container_lock = 2131428050;
        public static final int fullscreen = 2131427331;
        public static final int function_area = 2131428253;
        public static final int gause = 2131427611;
        public static final int get_your_sms_verify_code = 2131427914;
        public static final int gone = 2131427335;
        public static final int gravity = 2131427358;
        public static final int gridview = 2131427378;
        public static final int guide = 2131427743;
        public static final int handle = 2131427416;
        public static final int hardware = 2131427351;
        public static final int have_not_task_view = 2131427760;
        public static final int head_portrait = 2131427522;
        public static final int hello = 2131427389;
        public static final int high = 2131427345;
        public static final int hint_text = 2131427417;
        public static final int home_key_title_bar = 2131427785;
        public static final int home_title_bar = 2131427738;
        public static final int horizontal = 2131427337;
        public static final int icon_download_progress = 2131427463;
        public static final int icon_download_progress_container = 2131427461;
        public static final int id_active_flag = 2131427578;
        public static final int id_cashslide_download = 2131427674;
        public static final int id_cashslide_download_layout = 2131427673;
        public static final int id_cashslide_download_progress = 2131427676;
        public static final int id_cashslide_download_progress_bar = 2131427675;
        public static final int id_color_rect = 2131427729;
        public static final int id_comment = 2131427503;
        public static final int id_comment_title = 2131427502;
        public static final int id_comment_title_container = 2131427499;
        public static final int id_daily_like = 2131427733;
        public static final int id_day_text = 2131427730;
        public static final int id_designer_name = 2131427510;
        public static final int id_designer_portrait = 2131427497;
        public static final int id_designer_portrait_container = 2131427496;
        public static final int id_designer_portrait_v = 2131427498;
        public static final int id_detail_big_preview_layout = 2131427513;
        public static final int id_detail_description = 2131427504;
        public static final int id_detail_download = 2131427508;
        public static final int id_detail_like = 2131427507;
        public static final int id_detail_list = 2131427512;
        public static final int id_detail_share = 2131427509;
        public static final int id_doTask = 2131427672;
        public static final int id_doTask_layout = 2131427671;
        public static final int id_download_control_icon = 2131427538;
        public static final int id_download_progress_bar = 2131427536;
        public static final int id_like_download_share = 2131427506;
        public static final int id_month_year_text = 2131427732;
        public static final int id_paper_id = 2131427582;
        public static final int id_preview_image = 2131427516;
        public static final int id_preview_live = 2131427517;
        public static final int id_preview_size = 2131427518;
        public static final int id_progress_layout = 2131427535;
        public static final int id_progress_text = 2131427537;
        public static final int id_wallpaper_big_preview = 2131427514;
        public static final int id_wallpaper_center_icon = 2131427540;
        public static final int id_wallpaper_center_mask = 2131427539;
        public static final int id_wallpaper_center_text = 2131427541;
        public static final int id_wallpaper_center_update = 2131427542;
        public static final int id_week_text = 2131427731;
        public static final int id_zan = 2131427500;
        public static final int id_zan_count = 2131427501;
        public static final int ifContentScrolls = 2131427347;
        public static final int imageView1 = 2131427636;
        public static final int imageView2 = 2131427640;
        public static final int imageView3 = 2131427707;
        public static final int imageView4 = 2131427709;
        public static final int image_about_selrorix_logo = 2131427651;
        public static final int image_background = 2131428268;
        public static final int image_left = 2131428269;
        public static final int image_right = 2131428271;
        public static final int imageview = 2131427420;
        public static final int img = 2131428037;
        public static final int img1 = 2131427834;
        public static final int img2 = 2131427835;
        public static final int img3 = 2131427836;
        public static final int img4 = 2131427837;
        public static final int impressionIv = 2131428220;
        public static final int indicator = 2131428225;
        public static final int inform_content = 2131427451;
        public static final int inform_list = 2131427458;
        public static final int inform_time = 2131427450;
        public static final int infrom_view = 2131427418;
        public static final int inherit = 2131427354;
        public static final int input_text = 2131427665;
        public static final int input_your_phone_number_edittext = 2131427910;
        public static final int insideInset = 2131427340;
        public static final int insideOverlay = 2131427339;
        public static final int invisible = 2131427334;
        public static final int is_downloading_update_layout = 2131427544;
        public static final int item_parent = 2131427477;
        public static final int item_preview_page = 2131427608;
        public static final int item_select_img = 2131427478;
        public static final int iv_arrow = 2131427736;
        public static final int iv_category_face_left = 2131427684;
        public static final int iv_category_face_right = 2131427688;
        public static final int iv_clip_area = 2131427703;
        public static final int iv_content = 2131427725;
        public static final int iv_guide_finish = 2131427780;
        public static final int iv_logo = 2131427647;
        public static final int iv_operation_face = 2131427681;
        public static final int iv_send_icon = 2131428256;
        public static final int iv_set_icon1 = 2131427793;
        public static final int iv_set_icon2 = 2131427794;
        public static final int iv_set_icon3 = 2131427795;
        public static final int iv_set_num1 = 2131427790;
        public static final int iv_set_num2 = 2131427791;
        public static final int iv_set_num3 = 2131427792;
        public static final int iv_shadow = 2131427649;
        public static final int iv_welcome_bg = 2131428034;
        public static final int layout = 2131428020;
        public static final int layout_edittext = 2131427471;
        /**
         * This holds the lowest value in the class: 2131427328 = 0x7F0B0000, entry index 0. All other
         * entries are offsets from it. For example, right is 2131427329, entry 1.
         */
        public static final int left = 2131427328;
        public static final int left_frame_layout = 2131427683;
        public static final int left_image_button = 2131427584;
        public static final int left_layout = 2131427583;
        public static final int left_shu = 2131427529;
        public static final int left_title = 2131427585;
        public static final int like_click_area = 2131427713;
        public static final int like_hand = 2131427714;
        public static final int like_number = 2131427715;
        public static final int like_view = 2131427624;
        public static final int line_between_12 = 2131427788;
        public static final int line_between_23 = 2131427789;
        public static final int list_item_appicon = 2131427726;
        public static final int list_item_applabel = 2131427727;
        public static final int ll_pass = 2131427838;
        public static final int load_progressbar = 2131427669;
        public static final int locale = 2131427355;
        public static final int lock_next_wallpaper_is_new = 2131427641;
        public static final int lock_next_wallpaper_type = 2131427639;
        public static final int lock_screen_toast_background = 2131428075;
        public static final int lock_wallpaper_info_layout = 2131427634;
        public static final int lock_wallpaper_is_new = 2131427635;
        public static final int lock_wallpaper_num_show = 2131427638;
        public static final int lock_wallpaper_type = 2131427637;
        public static final int login_button = 2131427804;
        public static final int login_by_other_account_layout = 2131427806;
        public static final int login_by_other_account_textview = 2131427807;
        public static final int login_by_qq = 2131427808;
        public static final int login_by_weibo = 2131427810;
        public static final int login_by_weixin = 2131427809;
        public static final int login_fragment_title_bar = 2131427798;
        public static final int login_password_editview = 2131427801;
        public static final int login_user_name_editview = 2131427800;
        public static final int login_selrorix_logo = 2131427799;
        public static final int logo = 2131428022;
        public static final int low = 2131427344;
        public static final int ltr = 2131427352;
        public static final int lv_category = 2131427680;
        public static final int lv_content = 2131427728;
        public static final int lv_image = 2131427740;
        public static final int mail_list_btn = 2131427532;
        public static final int main_touch_frame_number_password_view = 2131428051;
        public static final int main_touch_frame_pattern_password_view = 2131428052;
        public static final int manualOnly = 2131427384;
        public static final int margin = 2131427330;
        public static final int market_item_app_name = 2131427812;
        public static final int market_item_circle_image = 2131427811;
        public static final int market_list_gird = 2131427813;
        public static final int menu_container = 2131427784;
        public static final int message_num = 2131427905;
        public static final int message_num_layout = 2131427904;
        public static final int midnight_nobother_disable_time_layout = 2131428011;
        public static final int midnight_nobother_disable_time_status = 2131428013;
        public static final int midnight_nobother_disable_time_textview = 2131428012;
        public static final int midnight_nobother_enable_time_layout = 2131428008;
        public static final int midnight_nobother_enable_time_status = 2131428010;
        public static final int midnight_nobother_enable_time_textview = 2131428009;
        public static final int midnight_nobother_function_checkbox = 2131428007;
        public static final int midnight_nobother_function_layout = 2131428004;
        public static final int midnight_nobother_function_textview = 2131428005;
        public static final int midnight_nobother_function_textview_status = 2131428006;
        public static final int mirror_search_text = 2131428229;
        public static final int more_setting_fragment_title_bar = 2131427814;
        public static final int more_setting_layout = 2131427979;
        public static final int more_setting_textview = 2131427826;
        public static final int multipleChoice = 2131427376;
        public static final int multipleChoiceModal = 2131427377;
        public static final int munion_actionbar = 2131428176;
        public static final int name_area = 2131428249;
        public static final int networking_status = 2131427410;
        public static final int never = 2131427348;
        public static final int newtip_area = 2131427422;
        public static final int newtip_iv = 2131427423;
        public static final int newtip_tv = 2131427424;
        public static final int no = 2131427365;
        public static final int no_password_layout = 2131427869;
        public static final int no_password_status = 2131427870;
        public static final int none = 2131427336;
        public static final int normal = 2131427373;
        public static final int not_have_update_layout = 2131427543;
        public static final int notification_button = 2131427466;
        public static final int notification_download_file_name = 2131427467;
        public static final int notification_download_left_time = 2131427469;
        public static final int notification_download_progress = 2131427468;
        public static final int notification_download_speed = 2131427470;
        public static final int notification_icon = 2131427465;
        public static final int number_password_layout = 2131427871;
        public static final int number_password_status = 2131427872;
        public static final int number_password_view = 2131427863;
        public static final int official_hide_image = 2131427559;
        public static final int official_text = 2131427558;
        public static final int only_update_in_wifi_layout = 2131428028;
        public static final int only_update_in_wifi_layout_checkbox = 2131428030;
        public static final int only_update_in_wifi_show = 2131428029;
        public static final int original_setting_close_system_keyguard_layout = 2131427858;
        public static final int original_setting_close_system_keyguard_textview = 2131427859;
        public static final int original_setting_fragment_title_bar = 2131427855;
        public static final int original_setting_layout = 2131427965;
        public static final int original_setting_prevent_homekey_layout = 2131427856;
        public static final int original_setting_prevent_homekey_textview = 2131427857;
        public static final int original_setting_textview = 2131427966;
        public static final int original_setting_textview_status = 2131427967;
        public static final int outsideInset = 2131427342;
        public static final int outsideOverlay = 2131427341;
        public static final int panel_app = 2131427433;
        public static final int panel_app_text = 2131427434;
        public static final int panel_bottom_button = 2131427426;
        public static final int panel_bottom_item = 2131427475;
        public static final int panel_container = 2131428048;
        public static final int panel_content = 2131427431;
        public static final int panel_delete_image = 2131427457;
        public static final int panel_delete_layout = 2131427455;
        public static final int panel_delete_text = 2131427456;
        public static final int panel_edit_load_progress = 2131427447;
        public static final int panel_function_checkbox = 2131427819;
        public static final int panel_function_setting_layout = 2131427816;
        public static final int panel_function_textview = 2131427817;
        public static final int panel_function_textview_status = 2131427818;
        public static final int panel_gridview = 2131427427;
        public static final int panel_icon_start = 2131427462;
        public static final int panel_inform = 2131427435;
        public static final int panel_inform_new = 2131427437;
        public static final int panel_inform_text = 2131427436;
        public static final int panel_pagertitle = 2131427439;
        public static final int panel_save_btn = 2131427446;
        public static final int panel_setting_image = 2131427429;
        public static final int panel_setting_layout = 2131427428;
        public static final int panel_setting_text = 2131427430;
        public static final int panel_title_strip = 2131427432;
        public static final int panel_viewpager = 2131427438;
        public static final int password_container = 2131428047;
        public static final int password_maintouch_title = 2131428053;
        public static final int password_number_login_big_text = 2131427861;
        public static final int password_number_login_fragment_title_bar = 2131427860;
        public static final int password_number_login_small_text = 2131427862;
        public static final int password_partton_login_big_text = 2131427865;
        public static final int password_partton_login_fragment_title_bar = 2131427864;
        public static final int password_partton_login_small_text = 2131427866;
        public static final int password_setting_fragment_title_bar = 2131427868;
        public static final int password_setting_layout = 2131427968;
        public static final int passwordview = 2131427867;
        public static final int pattern_password_layout = 2131427873;
        public static final int pattern_password_status = 2131427874;
        public static final int personal_container = 2131428043;
        public static final int personal_page_bg = 2131427591;
        public static final int personal_page_change_attention = 2131427600;
        public static final int personal_page_comment_list = 2131427603;
        public static final int personal_page_delete_btn = 2131427877;
        public static final int personal_page_fans_follows = 2131427593;
        public static final int personal_page_fans_num = 2131427594;
        public static final int personal_page_follows_num = 2131427596;
        public static final int personal_page_fragment_title_bar = 2131427875;
        public static final int personal_page_guest_buttons = 2131427599;
        public static final int personal_page_login_register = 2131427597;
        public static final int personal_page_mail_list = 2131427604;
        public static final int personal_page_master_buttons = 2131427602;
        public static final int personal_page_portrait = 2131427592;
        public static final int personal_page_portrait_v = 2131427523;
        public static final int personal_page_signature = 2131427598;
        public static final int personal_page_status_separator = 2131427595;
        public static final int personal_page_tab_title = 2131427607;
        public static final int personal_page_tab_wallpaper_num = 2131427606;
        public static final int personal_page_tabs = 2131427605;
        public static final int personal_page_waterfall = 2131427876;
        public static final int personal_page_write_mail = 2131427601;
        public static final int personal_setting_account_layout = 2131427879;
        public static final int personal_setting_account_status = 2131427880;
        public static final int personal_setting_bind_your_sns_layout = 2131427888;
        public static final int personal_setting_fragment_title_bar = 2131427878;
        public static final int personal_setting_layout = 2131427958;
        public static final int personal_setting_nickname_layout = 2131427881;
        public static final int personal_setting_nickname_status = 2131427882;
        public static final int personal_setting_password_layout = 2131427887;
        public static final int personal_setting_sex_layout = 2131427885;
        public static final int personal_setting_sex_status = 2131427886;
        public static final int personal_setting_signature_layout = 2131427883;
        public static final int personal_setting_signature_status = 2131427884;
        public static final int personal_setting_textview = 2131427959;
        public static final int personal_setting_user_logout_button = 2131427889;
        public static final int pet_tab_container = 2131427782;
        public static final int please_input_sms_verify_code = 2131427913;
        public static final int portrait_layout = 2131427521;
        public static final int praise_hand = 2131427907;
        public static final int preview_bottom_relativelayout = 2131427994;
        public static final int preview_btn = 2131428024;
        public static final int preview_button_image = 2131428247;
        public static final int preview_button_layout = 2131428246;
        public static final int preview_button_update_remind = 2131428248;
        public static final int preview_image = 2131428265;
        public static final int preview_load = 2131427610;
        public static final int preview_load_progress_layout = 2131427519;
        public static final int preview_more_btn = 2131427996;
        public static final int preview_page_bar = 2131427617;
        public static final int preview_page_button = 2131427620;
        public static final int preview_page_commention = 2131427612;
        public static final int preview_page_intro = 2131427613;
        public static final int preview_page_wallpaper = 2131427609;
        public static final int preview_page_waypoint = 2131427614;
        public static final int preview_progress = 2131427621;
        public static final int preview_progress_layout = 2131428244;
        public static final int preview_progress_text = 2131428245;
        public static final int preview_set_btn = 2131427995;
        public static final int preview_title_bar = 2131427891;
        public static final int price = 2131428223;
        public static final int private_message_content_left = 2131427900;
        public static final int private_message_content_right = 2131427901;
        public static final int private_message_detail_fragment_title_bar = 2131427895;
        public static final int private_message_detail_list = 2131427896;
        public static final int private_message_fragment_title_bar = 2131427893;
        public static final int private_message_list = 2131427894;
        public static final int progress_amount_text = 2131428073;
        public static final int progress_amount_text_cancelable = 2131428064;
        public static final int progress_bar_circle_1 = 2131428060;
        public static final int progress_bar_circle_2 = 2131428069;
        public static final int progress_bar_container_circle = 2131428068;
        public static final int progress_bar_container_circle_cancelable = 2131428059;
        public static final int progress_bar_container_number = 2131428071;
        public static final int progress_bar_container_number_cancelable = 2131428062;
        public static final int progress_cancel_btn = 2131428066;
        public static final int progress_close = 2131428056;
        public static final int progress_dialog_bar_1 = 2131428063;
        public static final int progress_dialog_bar_2 = 2131428072;
        public static final int progress_icon = 2131428055;
        public static final int progress_message = 2131428070;
        public static final int progress_message_cancelable = 2131428061;
        public static final int progress_number = 2131427464;
        public static final int progress_percent_text = 2131428074;
        public static final int progress_percent_text_cancelable = 2131428065;
        public static final int progress_title = 2131428057;
        public static final int progress_title_bar = 2131428054;
        public static final int progress_with_button = 2131428058;
        public static final int progress_without_button = 2131428067;
        public static final int promoter_price = 2131428222;
        public static final int publish_time = 2131427830;
        public static final int pullDownFromTop = 2131427385;
        public static final int pullFromEnd = 2131427382;
        public static final int pullFromStart = 2131427381;
        public static final int pullUpFromBottom = 2131427386;
        public static final int pull_to_refresh_image = 2131428193;
        public static final int pull_to_refresh_progress = 2131428194;
        public static final int pull_to_refresh_sub_text = 2131428196;
        public static final int pull_to_refresh_text = 2131428195;
        public static final int query_download_layout = 2131427555;
        public static final int quick_register = 2131427805;
        public static final int recent_task_gallery = 2131427425;
        public static final int red_divider_line_view = 2131427980;
        public static final int refresh_progressbar = 2131427739;
        public static final int refresh_verify_code_image_textview = 2131427938;
        public static final int reget_sms_verify_code_textview = 2131427945;
        public static final int register_by_phone_number_fragment_title_bar = 2131427909;
        public static final int register_by_phone_number_next_button = 2131427917;
        public static final int register_by_phone_number_user_password_again_edittext = 2131427912;
        public static final int register_by_phone_number_user_password_edittext = 2131427911;
        public static final int register_copyright_checkbox = 2131427915;
        public static final int register_female_textview = 2131427924;
        public static final int register_finish_button = 2131427925;
        public static final int register_fragment_finished_title_bar = 2131427919;
        public static final int register_fragment_title_bar = 2131427926;
        public static final int register_male_textview = 2131427923;
        public static final int register_next_button = 2131427931;
        public static final int register_portrait = 2131427920;
        public static final int register_portrait_sub = 2131427921;
        public static final int register_user_email_edittext = 2131427927;
        public static final int register_user_name_edittext = 2131427922;
        public static final int register_user_password_again_edittext = 2131427929;
        public static final int register_user_password_edittext = 2131427928;
        public static final int relativelayout = 2131428267;
        public static final int remote_user_image = 2131427899;
        public static final int remove_app_list = 2131427986;
        public static final int remove_app_tip = 2131427985;
        public static final int remove_app_selrorix_fragment_title_bar = 2131427984;
        public static final int remove_double_lockscreen_setting_layout = 2131427820;
        public static final int remove_icon = 2131427630;
        public static final int remove_lable = 2131427631;
        public static final int reply_comment = 2131427906;
        public static final int reset_password_fragment_title_bar = 2131427932;
        public static final int reset_password_step1_code_imageview = 2131427937;
        public static final int reset_password_step1_email_or_phone_number_edittext = 2131427935;
        public static final int reset_password_step1_fragment_title_bar = 2131427934;
        public static final int reset_password_step1_next_button = 2131427939;
        public static final int reset_password_step1_verify_code_edittext = 2131427936;
        public static final int reset_password_step2_for_email_fragment_title_bar = 2131427940;
        public static final int reset_password_step2_for_email_next_button = 2131427941;
        public static final int reset_password_step2_for_email_resend_email = 2131427942;
        public static final int reset_password_step2_for_phone_fragment_title_bar = 2131427943;
        public static final int reset_password_step2_for_phone_next_button = 2131427947;
        public static final int reset_password_step2_for_phone_number_last4 = 2131427946;
        public static final int reset_password_step2_for_phone_verify_code_edittext = 2131427944;
        public static final int reset_password_step3_for_email_fragment_title_bar = 2131427948;
        public static final int reset_password_step3_for_email_webview = 2131427949;
        public static final int reset_password_step3_for_phone_fragment_title_bar = 2131427950;
        public static final int reset_password_step3_for_phone_next_button = 2131427953;
        public static final int reset_password_step3_for_phone_password_again_edittext = 2131427952;
        public static final int reset_password_step3_for_phone_password_edittext = 2131427951;
        public static final int reset_password_step4_for_phone_fragment_title_bar = 2131427954;
        public static final int reset_password_step4_for_phone_next_button = 2131427955;
        public static final int reset_password_webview = 2131427933;
        public static final int right = 2131427329;
        public static final int right_button_container = 2131427590;
        public static final int right_frame_layout = 2131427687;
        public static final int right_shu = 2131427527;
        public static final int rl_indicater = 2131427787;
        public static final int rlayout = 2131427460;
        public static final int rotate = 2131427387;
        public static final int rtl = 2131427353;
        public static final int save_memory_model_checkbox = 2131427824;
        public static final int save_memory_model_layout = 2131427821;
        public static final int save_memory_model_textview = 2131427822;
        public static final int save_memory_model_textview_status = 2131427823;
        public static final int screen = 2131428165;
        public static final int scrolling = 2131427367;
        public static final int scrollview = 2131427380;
        public static final int search_delete = 2131428228;
        public static final int search_edit = 2131428233;
        public static final int search_icon = 2131428232;
        public static final int search_icon_iv = 2131428227;
        public static final int second_category_image_show = 2131427625;
        public static final int second_category_title_bar = 2131427956;
        public static final int second_category_vlistview = 2131427957;
        public static final int second_page = 2131427440;
        public static final int section = 2131428180;
        public static final int select_received_or_mine = 2131428015;
        public static final int selected_view = 2131427332;
        public static final int sells = 2131428224;
        public static final int send_btn = 2131427486;
        public static final int set_home_area = 2131427775;
        public static final int set_home_num = 2131427776;
        public static final int set_lock_image = 2131427626;
        public static final int set_lock_text = 2131427627;
        public static final int setting_area = 2131427774;
        public static final int setting_cancel = 2131427413;
        public static final int setting_container = 2131428044;
        public static final int setting_download_delete_checkbox = 2131427628;
        public static final int setting_download_delete_textview = 2131427629;
        public static final int setting_fragment_title_bar = 2131427677;
        public static final int setting_open = 2131427412;
        public static final int setting_remove_app_load_progress = 2131427987;
        public static final int sha_fa_now = 2131428264;
        public static final int share_to_qq_image = 2131427991;
        public static final int share_to_weibo_image = 2131427990;
        public static final int share_to_weixin_friends_image = 2131427992;
        public static final int share_to_weixin_image = 2131427989;
        public static final int share_wallpaper_container = 2131427988;
        public static final int simpleScrollview = 2131427667;
        public static final int singleChoice = 2131427375;
        public static final int software = 2131427350;
        public static final int spinner_text = 2131428243;
        public static final int split_line = 2131427511;
        public static final int spotify_container = 2131428049;
        /**
         * The taobao_xp_ and umeng_xp_ groups use overlapping names, such as _banner, _gallery and
         * _price, but the values differ: taobao_xp_price is 2131428161 and umeng_xp_price is
         * 2131428214. A lookup must use the prefix of the layout it searches in.
         */
        public static final int taobao_common_app = 2131428076;
        public static final int taobao_common_appIcon = 2131428077;
        public static final int taobao_common_app_2 = 2131428079;
        public static final int taobao_common_description = 2131428085;
        public static final int taobao_common_notification = 2131428083;
        public static final int taobao_common_notification_controller = 2131428080;
        public static final int taobao_common_progress_bar = 2131428086;
        public static final int taobao_common_progress_text = 2131428078;
        public static final int taobao_common_rich_notification_cancel = 2131428082;
        public static final int taobao_common_rich_notification_continue = 2131428081;
        public static final int taobao_common_title = 2131428084;
        public static final int taobao_xp_ScrollView = 2131428111;
        public static final int taobao_xp_actionBar = 2131428104;
        public static final int taobao_xp_ad_action_btn = 2131428093;
        public static final int taobao_xp_appIcon0 = 2131428107;
        /**
         * taobao_xp_appIcon0 (2131428107) and taobao_xp_appicon0 (2131428141) differ only in letter
         * case, and they are distinct IDs. Java field names are case-sensitive, so choosing the wrong
         * spelling still compiles but finds a different view.
         */
        public static final int taobao_xp_appicon0 = 2131428141;
        public static final int taobao_xp_appicon1 = 2131428143;
        public static final int taobao_xp_appicon2 = 2131428145;
        public static final int taobao_xp_appicon3 = 2131428147;
        public static final int taobao_xp_appname = 2131428108;
        public static final int taobao_xp_apptext0 = 2131428142;
        public static final int taobao_xp_apptext1 = 2131428144;
        public static final int taobao_xp_apptext2 = 2131428146;
        public static final int taobao_xp_apptext3 = 2131428148;
        public static final int taobao_xp_banner = 2131428087;
        public static final int taobao_xp_banner_more_txt = 2131428095;
        public static final int taobao_xp_cancel = 2131428105;
        public static final int taobao_xp_cm_title_bar_text = 2131428106;
        public static final int taobao_xp_content = 2131428094;
        public static final int taobao_xp_des = 2131428092;
        public static final int taobao_xp_des0 = 2131428116;
        public static final int taobao_xp_detail0 = 2131428132;
        public static final int taobao_xp_dev = 2131428109;
        public static final int taobao_xp_dlCon = 2131428115;
        public static final int taobao_xp_download = 2131428163;
        public static final int taobao_xp_gallery = 2131428235;
        public static final int taobao_xp_gallery_entity = 2131428234;
        public static final int taobao_xp_gallery_errorpage = 2131428238;
        public static final int taobao_xp_gallery_parent = 2131428112;
        public static final int taobao_xp_gallery_pointer = 2131428236;
        public static final int taobao_xp_gallery_progress = 2131428114;
        public static final int taobao_xp_gallery_title = 2131428237;
        public static final int taobao_xp_horizontalstip = 2131428113;
        public static final int taobao_xp_icon = 2131428089;
        public static final int taobao_xp_icon_area = 2131428088;
        public static final int taobao_xp_image = 2131428158;
        public static final int taobao_xp_large_gallery_item_imv = 2131428239;
        public static final int taobao_xp_large_gallery_item_progressbar = 2131428240;
        public static final int taobao_xp_more = 2131428117;
        public static final int taobao_xp_name = 2131428091;
        public static final int taobao_xp_new_tip = 2131428090;
        public static final int taobao_xp_ok = 2131428110;
        public static final int taobao_xp_panelHeight = 2131428103;
        public static final int taobao_xp_pb = 2131428096;
        public static final int taobao_xp_photo = 2131428133;
        public static final int taobao_xp_price = 2131428161;
        public static final int taobao_xp_progressbar = 2131428156;
        public static final int taobao_xp_promoterPrice = 2131428160;
        public static final int taobao_xp_rootId = 2131428149;
        public static final int taobao_xp_root_price = 2131428159;
        public static final int taobao_xp_sell = 2131428162;
        public static final int taobao_xp_size = 2131428134;
        public static final int taobao_xp_suppose = 2131428139;
        public static final int taobao_xp_suppose_iconparent = 2131428140;
        public static final int taobao_xp_swipeview = 2131428138;
        public static final int taobao_xp_tip_new = 2131428164;
        public static final int taobao_xp_title = 2131428157;
        public static final int taobao_xp_webview = 2131428155;
        public static final int test_left = 2131428135;
        public static final int test_right = 2131428137;
        public static final int test_step = 2131428136;
        public static final int text = 2131428181;
        public static final int textEnd = 2131427360;
        public static final int textStart = 2131427359;
        public static final int text_layout = 2131428270;
        public static final int textview = 2131427421;
        public static final int textview2 = 2131427442;
        public static final int theme_control_button = 2131427453;
        public static final int theme_delete_button = 2131427454;
        public static final int theme_progress = 2131427452;
        public static final int time_stamp = 2131427897;
        public static final int tipTextView = 2131428038;
        public static final int title = 2131428023;
        public static final int title_container = 2131427586;
        public static final int title_image = 2131427588;
        public static final int title_right = 2131427589;
        public static final int title_text = 2131427587;
        public static final int titlebar_view = 2131428262;
        public static final int titlebar_wallpaper_name = 2131428263;
        public static final int toast_msg = 2131428242;
        public static final int toast_text = 2131428035;
        public static final int toast_title = 2131428241;
        public static final int top_divider = 2131427682;
        public static final int tv_category_title_left = 2131427685;
        public static final int tv_category_title_right = 2131427689;
        public static final int tv_comment_data = 2131427712;
        public static final int tv_description = 2131427737;
        public static final int tv_dialog_title = 2131427720;
        public static final int tv_function_button = 2131427796;
        public static final int tv_guide_title1 = 2131427772;
        public static final int tv_guide_title2 = 2131427773;
        public static final int tv_loadmore_hint = 2131427742;
        public static final int tv_pulldown_hint = 2131427741;
        public static final int tv_return_button = 2131427797;
        public static final int tv_send_text = 2131428255;
        public static final int tv_spinner_content = 2131427998;
        public static final int tv_step_hint = 2131427786;
        public static final int tv_user_name = 2131427711;
        public static final int tv_user_portrait = 2131427710;
        public static final int tv_weile_copyright = 2131427648;
        public static final int umeng_xp_ScrollView = 2131428125;
        public static final int umeng_xp_actionBar = 2131428119;
        public static final int umeng_xp_action_btn = 2131428216;
        public static final int umeng_xp_addr = 2131428217;
        public static final int umeng_xp_appIcon0 = 2131428121;
        public static final int umeng_xp_appname = 2131428122;
        public static final int umeng_xp_banner = 2131428205;
        public static final int umeng_xp_cancel = 2131428120;
        public static final int umeng_xp_content = 2131428185;
        public static final int umeng_xp_des0 = 2131428130;
        public static final int umeng_xp_dev = 2131428123;
        public static final int umeng_xp_dlCon = 2131428129;
        public static final int umeng_xp_ew_content_frame = 2131428198;
        public static final int umeng_xp_ew_curtain = 2131428201;
        public static final int umeng_xp_ew_error = 2131428187;
        public static final int umeng_xp_ew_error_btn = 2131428191;
        public static final int umeng_xp_ew_footview = 2131428199;
        public static final int umeng_xp_ew_gridview = 2131428204;
        public static final int umeng_xp_ew_item_describle = 2131428209;
        public static final int umeng_xp_ew_item_imv = 2131428206;
        public static final int umeng_xp_ew_item_price = 2131428207;
        public static final int umeng_xp_ew_item_price_symbol = 2131428208;
        public static final int umeng_xp_ew_item_sells = 2131428219;
        public static final int umeng_xp_ew_layout_content = 2131428182;
        public static final int umeng_xp_ew_pageIndicator = 2131428178;
        public static final int umeng_xp_ew_page_loading = 2131428200;
        public static final int umeng_xp_ew_pager = 2131428179;
        public static final int umeng_xp_ew_root = 2131428197;
        public static final int umeng_xp_ew_search_result_content = 2131428203;
        public static final int umeng_xp_ew_search_result_layout = 2131428202;
        public static final int umeng_xp_ew_title_layout = 2131428183;
        public static final int umeng_xp_gallery = 2131428097;
        public static final int umeng_xp_gallery_page_pointer = 2131428098;
        public static final int umeng_xp_gallery_parent = 2131428126;
        public static final int umeng_xp_gallery_progress = 2131428128;
        public static final int umeng_xp_handler_grid_item_icon = 2131428100;
        public static final int umeng_xp_handler_grid_item_tv = 2131428102;
        public static final int umeng_xp_header_frame = 2131428184;
        public static final int umeng_xp_horizontalstip = 2131428127;
        public static final int umeng_xp_icon_area = 2131428099;
        public static final int umeng_xp_image = 2131428210;
        public static final int umeng_xp_more = 2131428131;
        public static final int umeng_xp_name = 2131428212;
        public static final int umeng_xp_new_tip = 2131428101;
        public static final int umeng_xp_ok = 2131428124;
        public static final int umeng_xp_order = 2131428211;
        public static final int umeng_xp_orders = 2131428215;
        public static final int umeng_xp_panelHeight = 2131428118;
        public static final int umeng_xp_preloading = 2131428186;
        public static final int umeng_xp_price = 2131428214;
        public static final int umeng_xp_promoterPrice = 2131428213;
        public static final int umeng_xp_publisher = 2131428218;
        public static final int unlock_sound_function_checkbox = 2131428003;
        public static final int unlock_sound_function_layout = 2131428000;
        public static final int unlock_sound_function_textview = 2131428001;
        public static final int unlock_sound_function_textview_status = 2131428002;
        public static final int unlock_sound_layout = 2131427969;
        public static final int unlock_sound_setting_fragment_title_bar = 2131427999;
        public static final int unlock_sound_textview = 2131427970;
        public static final int unlock_sound_textview_status = 2131427971;
        public static final int unlock_vibrate_function_checkbox = 2131427975;
        public static final int unlock_vibrate_layout = 2131427972;
        public static final int unlock_vibrate_textview = 2131427973;
        public static final int unlock_vibrate_textview_status = 2131427974;
        public static final int unread_yuan = 2131427908;
        public static final int update_interval_layout = 2131428031;
        public static final int update_interval_show = 2131428032;
        public static final int update_interval_status = 2131428033;
        public static final int updating_finish_layout = 2131427545;
        public static final int updating_type = 2131427552;
        public static final int use_your_email_to_register = 2131427918;
        public static final int user_and_time = 2131427827;
        public static final int user_comment_fragment_title_bar = 2131428014;
        public static final int user_define_unlock_checkbox = 2131427978;
        public static final int user_define_unlock_layout = 2131427976;
        public static final int user_define_unlock_textview = 2131427977;
        public static final int user_hide_image = 2131427562;
        public static final int user_icon = 2131427484;
        public static final int user_image = 2131427828;
        public static final int user_name = 2131427829;
        public static final int user_text = 2131427561;
        public static final int vertical = 2131427338;
        public static final int viewEnd = 2131427363;
        public static final int viewStart = 2131427362;
        public static final int view_bottom = 2131427779;
        public static final int viewpager = 2131427890;
        public static final int visible = 2131427333;
        public static final int selrorix_lockscreen_function_checkbox = 2131427963;
        public static final int selrorix_lockscreen_function_layout = 2131427960;
        public static final int selrorix_lockscreen_function_textview = 2131427961;
        public static final int selrorix_lockscreen_function_textview_status = 2131427962;
        public static final int vp_search_content = 2131428230;
        public static final int vp_title_bar_normal = 2131428226;
        public static final int wallpaper = 2131427832;
        public static final int wallpaper_author = 2131428260;
        public static final int wallpaper_classify_progressbar = 2131427622;
        public static final int wallpaper_intro = 2131428261;
        public static final int wallpaper_islive = 2131428258;
        public static final int wallpaper_name = 2131428257;
        public static final int wallpaper_set_preview_activity_container = 2131428017;
        public static final int wallpaper_set_preview_relativelayout = 2131428018;
        public static final int wallpaper_set_preview_textview = 2131428019;
        public static final int wallpaper_size = 2131428259;
        public static final int wallpaper_type = 2131427576;
        public static final int wallpaper_update_interval_selected_image = 2131427643;
        public static final int wallpaper_update_interval_time_show = 2131427642;
        public static final int wallpaper_update_setting_fragment_title_bar = 2131428025;
        public static final int wallpaper_update_setting_layout = 2131427815;
        public static final int waterfall_author_photo = 2131427505;
        public static final int waterfall_author_photo_v = 2131427492;
        public static final int waterfall_comment_num = 2131427644;
        public static final int waterfall_designer_info = 2131427581;
        public static final int waterfall_designer_photo = 2131427491;
        public static final int waterfall_download_num = 2131427645;
        public static final int waterfall_item_author_name = 2131427493;
        public static final int waterfall_item_paper_img = 2131427577;
        public static final int waterfall_item_paper_intro = 2131427580;
        public static final int waterfall_item_paper_name = 2131427579;
        public static final int waterfall_item_wallpaper_data = 2131427494;
        public static final int waterfall_like_num = 2131427646;
        public static final int watpoint = 2131427445;
        public static final int web_ad_titlebar = 2131428273;
        public static final int web_ad_webview = 2131428274;
        public static final int web_titlebar = 2131427668;
        public static final int webview = 2131427379;
        public static final int webview_close = 2131428276;
        public static final int webview_container = 2131428042;
        public static final int webview_goback = 2131428275;
        /**
         * This holds the highest value in the class: 2131428278 - 2131427328 = 950, so entry 0x03B6.
         * The IDs therefore occupy entries 0 to 950 of the 0x7F0B block. Within this class, two names
         * must never share a value, or a lookup by one name would find the view declared under the
         * other.
         */
        public static final int webview_other = 2131428278;
        public static final int webview_refresh = 2131428277;
        public static final int wrapper_container = 2131427781;
        public static final int xiaomi_special_setting_layout = 2131427825;
        public static final int xlistview_footer_content = 2131427567;
        public static final int xlistview_footer_hint_textview = 2131427569;
        public static final int xlistview_footer_progressbar = 2131427568;
        public static final int xlistview_header_arrow = 2131427574;
        public static final int xlistview_header_content = 2131427570;
        public static final int xlistview_header_hint_textview = 2131427572;
        public static final int xlistview_header_progressbar = 2131427575;
        public static final int xlistview_header_text = 2131427571;
        public static final int xlistview_header_time = 2131427573;
        public static final int yes = 2131427364;
    }

    /**
     * Layout resource IDs for the com.selrorix package. Each value has to match the ID stored in the
     * packaged resource table. A changed number makes inflate calls load the wrong layout or fail with
     * a not-found error, so never edit one by hand.
     */
    public static final class layout {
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

    /**
     * Resource IDs for every string in the package. Each value must match the entry the resource table
     * assigns to a string of the same name, because `getString(R.string.x)` looks up this exact number
     * at runtime. The fields are static final int compile-time constants, so javac copies each number
     * into every class that reads it. If you edit a value here, classes compiled earlier keep the old
     * number; change the IDs only by regenerating this class together with the resource table, then
     * rebuild all callers.
     */
    public static final class string {
      /**
       * Every ID here follows the Android layout 0xPPTTEEEE: package byte, type byte, then entry
       * index. For example, 2131165198 = 0x7F07000E gives package 0x7F (the app itself), type 0x07
       * (strings in this build), entry 14. Every field in this class shares the 0x7F07 prefix. Only
       * the low 16 bits differ, and no two fields may share them.
       */
      public static final int about = 2131165198;
      /**
       * Fields are sorted by name, not by ID, so neighbouring lines often have distant numbers. Here
       * about_selrorix is entry 414 (2131165598 − 2131165184) while about is entry 14. Adding or moving a
       * field by hand does not shift any other ID.
       */
      public static final int about_selrorix = 2131165598;
      public static final int about_selrorix_check_for_update = 2131165599;
      public static final int about_selrorix_copyright = 2131165600;
      public static final int about_selrorix_email_info = 2131165603;
      public static final int about_selrorix_qq_info = 2131165601;
      public static final int about_selrorix_weixin_info = 2131165602;
      /**
       * Field names must match the resource names exactly, including their spelling, because the
       * generated table links the two by name. Renaming a field here without renaming the string
       * resource breaks that link.
       */
      public static final int account_bound = 2131165472;
      public static final int account_cant_be_null = 2131165811;
      /**
       * The spelling "accout" is part of the resource name; callers must use it as it stands.
       */
      public static final int accout_or_password_is_wrong = 2131165746;
      public static final int ad_dialog_cancel = 2131165296;
      public static final int ad_dialog_ok = 2131165297;
      public static final int add_attention = 2131165726;
      public static final int advice_feedback = 2131165612;
      public static final int agree = 2131165718;
      public static final int agree_our_rule = 2131165751;
      public static final int airplane_mode = 2131165215;
      public static final int alert_confirm_delete_wallpaper = 2131165657;
      public static final int alert_confirm_delete_wallpaper_neg = 2131165658;
      public static final int alert_confirm_delete_wallpaper_pos = 2131165659;
      public static final int alert_confirm_quit = 2131165662;
      public static final int alert_confirm_quit_neg = 2131165663;
      public static final int alert_confirm_quit_pos = 2131165664;
      public static final int alert_exit_when_downloading_title = 2131165243;
      public static final int all = 2131165419;
      public static final int allow_wallpaper_auto_update = 2131165652;
      public static final int already_add_to_download_queue_check_notification = 2131165412;
      public static final int already_pause = 2131165240;
      public static final int already_select = 2131165885;
      public static final int already_select_app = 2131165886;
      public static final int already_selected = 2131165888;
      public static final int android_to_friend_sms_skill = 2131165488;
      public static final int animation_title = 2131165308;
      public static final int app_download = 2131165665;
      public static final int app_download_manager = 2131165661;
      public static final int app_download_manager_sub_exception = 2131165572;
      public static final int app_download_manager_sub_pause = 2131165573;
      /**
       * app_name is entry 395 (2131165579 − 2131165184). Manifest and launcher labels resolve through
       * this same number.
       */
      public static final int app_name = 2131165579;
      public static final int app_title_in_center = 2131165420;
      public static final int apply_before_unlock = 2131165875;
      public static final int author = 2131165666;
      public static final int auto = 2131165667;
      public static final int bind_your_sns = 2131165539;
      public static final int bt_turned_off = 2131165445;
      public static final int bt_turned_on = 2131165444;
      public static final int bt_turning_off = 2131165451;
      public static final int bt_turning_on = 2131165450;
      public static final int buy_wallpaper_begin = 2131165396;
      public static final int buy_wallpaper_end = 2131165398;
      public static final int buy_wallpaper_middle = 2131165397;
      public static final int cancel = 2131165203;
      public static final int cancel_attention = 2131165725;
      public static final int cant_see_the_verify_code_please_change = 2131165809;
      public static final int cashslide_app_detail_download = 2131165557;
      public static final int cashslide_app_detail_install = 2131165558;
      public static final int cashslide_app_detail_registration = 2131165559;
      public static final int category_title = 2131165668;
      public static final int cert_imsi_err = 2131165217;
      public static final int change_nickname = 2131165524;
      public static final int change_password = 2131165526;
      public static final int change_wallpaper = 2131165358;
      public static final int check_code_invalid_please_retry_later = 2131165824;
      public static final int check_code_is_wrong_please_reinput = 2131165825;
      public static final int checkupdate = 2131165192;
      public static final int choose_launcher_text = 2131165490;
      public static final int choose_your_home = 2131165638;
      public static final int city = 2131165225;
      public static final int clear_default_text = 2131165491;
      public static final int click_open_download_center = 2131165186;
      public static final int click_set_wallpaper = 2131165188;
      public static final int click_wallpaper = 2131165222;
      public static final int clip_cancel = 2131165801;
      public static final int clip_choose_photo = 2131165800;
      public static final int clip_save = 2131165802;
      public static final int clip_take_photo = 2131165799;
      public static final int collection_of_success = 2131165464;
      public static final int com_alert_com_title = 2131165300;
      public static final int com_cancel = 2131165299;
      public static final int com_confirm = 2131165298;
      public static final int come_download = 2131165561;
      public static final int comment_content_hint = 2131165705;
      public static final int comment_list = 2131165723;
      public static final int comment_list_load_more = 2131165707;
      public static final int comment_loadmore_error = 2131165712;
      public static final int comment_max_length = 2131165793;
      public static final int comment_not_empty = 2131165703;
      public static final int comment_not_repeat = 2131165714;
      public static final int comment_send_failed = 2131165711;
      public static final int comment_send_success = 2131165710;
      public static final int comment_send_timeout = 2131165706;
      public static final int comment_username_hint = 2131165533;
      public static final int commit_cover = 2131165364;
      public static final int commit_error = 2131165363;
      public static final int commit_msg = 2131165367;
      public static final int commit_new = 2131165365;
      public static final int commit_success = 2131165362;
      public static final int commit_title = 2131165366;
      public static final int confirm = 2131165204;
      public static final int confirm_delete_wallpaper = 2131165234;
      public static final int confirm_return = 2131165208;
      public static final int congratulation_home_is_prevent = 2131165632;
      public static final int control_on_setting = 2131165928;
      public static final int copy = 2131165249;
      public static final int copy_right_fragment_title = 2131165552;
      public static final int create_live_wallpaper = 2131165361;
      public static final int curl_sdcar_mount = 2131165930;
      public static final int current_cant_delete = 2131165254;
      public static final int current_get_sms_verify_code = 2131165783;
      public static final int daily_sign_in = 2131165467;
      public static final int daily_update = 2131165655;
      public static final int days_ago = 2131165775;
      public static final int defaule_author = 2131165405;
      public static final int default_daily_title = 2131165701;
      public static final int default_designer = 2131165833;
      public static final int default_paper = 2131165326;
      public static final int default_update_done = 2131165195;
      public static final int default_update_exit = 2131165196;
      public static final int default_update_failure = 2131165197;
      public static final int delete = 2131165250;
      public static final int delete_comment = 2131165722;
      public static final int delete_failed = 2131165232;
      public static final int delete_local_data = 2131165576;
      public static final int deleting = 2131165248;
      public static final int design_password = 2131165644;
      public static final int designer_reply_to = 2131165790;
      public static final int desktop_menu = 2131165199;
      public static final int disable_password_hint = 2131165838;
      public static final int discover_desginer_title_bar_text = 2131165523;
      public static final int discover_designer_pull_bottom_one_string = 2131165834;
      public static final int discover_designer_pull_bottom_three_string = 2131165836;
      public static final int discover_designer_pull_bottom_two_string = 2131165835;
      public static final int dont_install_homekey_apk = 2131165717;
      public static final int dont_support_this_feature = 2131165477;
      public static final int double_click_quit = 2131165226;
      public static final int download = 2131165778;
      public static final int download_center = 2131165483;
      public static final int download_count = 2131165312;
      public static final int download_direct = 2131165562;
      public static final int download_done = 2131165311;
      public static final int download_file_failed = 2131165211;
      public static final int download_finish_unzip = 2131165486;
      public static final int download_immediately = 2131165310;
      public static final int download_no_network_message = 2131165487;
      public static final int download_success = 2131165316;
      public static final int download_success_art = 2131165318;
      public static final int download_success_bg = 2131165317;
      public static final int download_success_in = 2131165319;
      public static final int download_tips_auto_resume = 2131165499;
      public static final int download_tips_gprs = 2131165498;
      public static final int download_wallpaper_failed = 2131165245;
      public static final int download_wallpaper_failed_not_IO = 2131165246;
      public static final int downloadbtn_buy = 2131165331;
      public static final int downloadbtn_free = 2131165330;
      public static final int downloaded_and_count = 2131165575;
      public static final int downloading_and_count = 2131165574;
      public static final int downloading_plugin_please_wait = 2131165670;
      public static final int dynamic_wallpaper = 2131165671;
      public static final int edit_done_message = 2131165328;
      public static final int edit_later = 2131165325;
      public static final int edit_right_now = 2131165324;
      public static final int edit_wallpaper = 2131165220;
      public static final int edit_wallpaper_menu = 2131165251;
      public static final int email_cant_be_null = 2131165753;
      public static final int errcode_cancel = 2131165914;
      public static final int errcode_deny = 2131165915;
      public static final int errcode_success = 2131165913;
      public static final int errcode_unknown = 2131165916;
      public static final int fans = 2131165544;
      public static final int fans_number = 2131165733;
      public static final int feedback_ask = 2131165255;
      public static final int feedback_input_hint_text = 2131165616;
      public static final int feedback_input_tips = 2131165256;
      public static final int feedback_method1 = 2131165587;
      public static final int feedback_method2 = 2131165588;
      public static final int feedback_method3 = 2131165589;
      public static final int feedback_method4 = 2131165206;
      public static final int feedback_tip_input_text = 2131165205;
      public static final int feedbacktitle = 2131165200;
      public static final int female = 2131165531;
      public static final int file_size = 2131165688;
      public static final int find_mystery_gift = 2131165879;
      public static final int finish = 2131165630;
      public static final int first_guidance = 2131165713;
      public static final int first_guide_close_system_title1 = 2131165633;
      public static final int first_guide_close_system_title2 = 2131165641;
      public static final int first_guide_home_title1 = 2131165639;
      public static final int first_guide_home_title2 = 2131165640;
      public static final int first_guide_title1 = 2131165715;
      public static final int first_guide_title2 = 2131165716;
      public static final int firstrun_tip = 2131165368;
      public static final int flash_edit_save_and_share = 2131165339;
      public static final int flash_updating = 2131165321;
      public static final int flashedit_classical_mould = 2131165370;
      public static final int flashlight_not_supported = 2131165439;
      public static final int flashlight_off = 2131165453;
      public static final int flashlight_on = 2131165452;
      public static final int follow = 2131165545;
      public static final int follow_error = 2131165804;
      public static final int follows_number = 2131165734;
      public static final int footer_already_load_all1 = 2131165691;
      public static final int footer_already_load_all2 = 2131165692;
      public static final int footer_already_load_all3 = 2131165693;
      public static final int footer_load_error = 2131165694;
      public static final int footer_loading = 2131165690;
      public static final int for_samsung_title = 2131165375;
      public static final int forget_password = 2131165748;
      public static final int free = 2131165332;
      public static final int function_disable = 2131165615;
      public static final int function_enable = 2131165614;
      public static final int get_sms_verify_code = 2131165782;
      public static final int get_sms_verify_code_failed = 2131165756;
      public static final int get_sms_verify_code_phone_number_has_exit = 2131165759;
      public static final int get_sms_verify_code_phone_number_not_right = 2131165757;
      public static final int get_wallpaper_detail = 2131165371;
      public static final int getelauncher = 2131165359;
      public static final int go_exit = 2131165323;
      public static final int go_home = 2131165322;
      public static final int google_play_cancel = 2131165594;
      public static final int google_play_confirm = 2131165593;
      public static final int google_play_message = 2131165591;
      public static final int google_play_not_install = 2131165435;
      public static final int google_play_not_login = 2131165436;
      public static final int google_play_please_update = 2131165592;
      public static final int google_play_title = 2131165590;
      public static final int goto_email = 2131165819;
      public static final int goto_googlepaly = 2131165482;
      public static final int goto_sign_in = 2131165468;
      public static final int goto_selrorix_store = 2131165689;
      public static final int goto_wallpaper_list = 2131165470;
      public static final int gprs_net_work_toast = 2131165564;
      public static final int gprs_turned_off = 2131165443;
      public static final int gprs_turned_on = 2131165442;
      public static final int gprs_turning_off = 2131165449;
      public static final int gprs_turning_on = 2131165448;
      public static final int has_in_wallpaper_room = 2131165416;
      public static final int have_not_task = 2131165565;
      public static final int high_at_once = 2131165189;
      public static final int home_key_guide_hint = 2131165626;
      public static final int home_key_guide_hint1 = 2131165634;
      public static final int home_key_guide_hint2 = 2131165635;
      public static final int home_key_guide_hint3 = 2131165636;
      public static final int home_key_guide_text1 = 2131165627;
      public static final int home_key_guide_text2 = 2131165628;
      public static final int home_key_guide_text3 = 2131165629;
      public static final int home_key_guide_titlebar = 2131165631;
      public static final int home_title = 2131165672;
      public static final int hours = 2131165433;
      public static final int hours_ago = 2131165774;
      public static final int i_see = 2131165625;
      public static final int iap_error_tip = 2131165219;
      public static final int if_on_no_sound_at_midnight = 2131165649;
      public static final int if_save_memory_model_on_maybe_not_fluency = 2131165623;
      public static final int in_all = 2131165917;
      public static final int in_loading_try_later = 2131165417;
      public static final int input_again = 2131165529;
      public static final int input_your_phone_number = 2131165780;
      public static final int install = 2131165570;
      public static final int is_auto_downloading = 2131165932;
      public static final int is_downloading = 2131165241;
      public static final int is_end = 2131165479;
      public static final int is_first = 2131165478;
      public static final int is_update = 2131165493;
      public static final int item_title_in_center = 2131165422;
      public static final int launch = 2131165503;
      public static final int live_beautiful_picture = 2131165696;
      public static final int load_more_comment = 2131165736;
      public static final int loading_more_messages = 2131165767;
      public static final int local_paper = 2131165327;
      public static final int local_paper_name = 2131165227;
      public static final int local_wallpapers = 2131165669;
      /**
       * lock_clock_date_format and the two time formats below it are consecutive entries (692, 693,
       * 694). They are still separate resources, and each is looked up on its own.
       */
      public static final int lock_clock_date_format = 2131165876;
      /**
       * The 12-hour and 24-hour formats are separate strings; the caller picks one, and nothing in
       * this class ties the two together.
       */
      public static final int lock_clock_time_12_hours_format = 2131165877;
      public static final int lock_clock_time_24_hours_format = 2131165878;
      public static final int lock_screen = 2131165418;
      public static final int lockscreen_already_apply = 2131165501;
      public static final int lockscreen_function = 2131165673;
      public static final int lockscreen_maybe_not_fluency = 2131165624;
      public static final int lockscreen_set_success_tip_unlock = 2131165500;
      public static final int lockscreen_setting = 2131165607;
      public static final int lockscreen_tip_open = 2131165504;
      public static final int login = 2131165744;
      public static final int login_by_other_account = 2131165745;
      public static final int login_email_or_phone_number = 2131165740;
      public static final int login_failed_please_retry_later = 2131165546;
      public static final int login_register = 2131165731;
      public static final int mail_list = 2131165724;
      public static final int male = 2131165530;
      public static final int material_details_animation_title = 2131165336;
      public static final int material_details_background_title = 2131165338;
      public static final int material_details_clicked_special_title = 2131165337;
      public static final int material_details_title = 2131165309;
      public static final int material_loading_wait = 2131165229;
      public static final int memory_not_enough = 2131165476;
      public static final int menu_animation = 2131165304;
      public static final int menu_changebackground = 2131165303;
      public static final int menu_click_special = 2131165305;
      public static final int menu_more = 2131165306;
      public static final int midnight_no_bother = 2131165648;
      public static final int midnight_no_bother_disable_time = 2131165651;
      public static final int midnight_no_bother_enable_time = 2131165650;
      public static final int minutes_ago = 2131165773;
      public static final int mission_completed = 2131165475;
      public static final int mission_incompleted = 2131165474;
      public static final int more_about_contact_copyright = 2131165586;
      public static final int more_about_desktop_off = 2131165374;
      public static final int more_about_desktop_on = 2131165373;
      public static final int more_material_btn = 2131165307;
      public static final int more_one_step = 2131165187;
      public static final int more_setting = 2131165611;
      public static final int more_use_app = 2131165887;
      public static final int more_wallpaper_menu = 2131165252;
      public static final int my_account = 2131165390;
      public static final int my_comments = 2131165720;
      public static final int my_favorite = 2131165221;
      /**
       * n_downloading is entry 1 (2131165185 = 0x7F070001). The lowest ID in the class is
       * some_start_download, 2131165184 = 0x7F070000, entry 0.
       */
      public static final int n_downloading = 2131165185;
      public static final int netlinktitle = 2131165191;
      public static final int new_password = 2131165528;
      public static final int new_version_update = 2131165193;
      public static final int new_wallpaper_creating = 2131165415;
      public static final int next = 2131165637;
      public static final int nickname = 2131165656;
      /**
       * The 12 in this name is only part of the name. The class enforces no length limit; any check
       * lives in the code that shows this message.
       */
      public static final int nickname_length_max_is_12 = 2131165548;
      public static final int no_comment_now = 2131165791;
      public static final int no_fans_now = 2131165806;
      public static final int no_follow_now = 2131165807;
      public static final int no_message_now = 2131165792;
      public static final int no_more_comment = 2131165708;
      public static final int no_more_messages = 2131165768;
      public static final int no_more_tip = 2131165502;
      public static final int no_net_work_toast = 2131165563;
      public static final int no_open_activity_toast = 2131165938;
      public static final int no_password = 2131165642;
      public static final int no_password_toast = 2131165516;
      public static final int no_sim = 2131165214;
      public static final int not_have_new_wallpaper = 2131165921;
      public static final int not_network = 2131165931;
      public static final int not_network_refresh_error = 2131165674;
      public static final int not_support_edit_button = 2131165414;
      public static final int not_support_edit_text = 2131165413;
      public static final int not_update_wallpaper = 2131165494;
      public static final int not_wifi = 2131165927;
      public static final int notification_comment_new = 2131165884;
      public static final int notification_designer_works_new = 2131165882;
      public static final int notification_download_no_network_alert_message = 2131165410;
      public static final int notification_download_not_wifi_alert_message = 2131165411;
      public static final int notification_download_pause = 2131165407;
      public static final int notification_download_resume = 2131165406;
      public static final int notification_download_speed = 2131165409;
      public static final int notification_left_time_about = 2131165408;
      public static final int notification_private_message_new = 2131165883;
      public static final int notification_title = 2131165881;
      public static final int number_password = 2131165643;
      public static final int ok = 2131165286;
      public static final int old_password = 2131165527;
      public static final int old_password_cant_be_null = 2131165553;
      public static final int old_password_is_wrong = 2131165556;
      public static final int online_wallpapers = 2131165681;
      public static final int only_update_in_wifi = 2131165653;
      public static final int open = 2131165571;
      public static final int open_everytime = 2131165926;
      public static final int original_setting = 2131165605;
      public static final int original_setting_sub = 2131165613;
      public static final int package_author = 2131165333;
      public static final int panel_apk_not_install = 2131165905;
      public static final int panel_application = 2131165901;
      public static final int panel_app = 2131165889;
      public static final int panel_comment = 2131165898;
      public static final int panel_delete = 2131165903;
      public static final int panel_dont_support_this_feature = 2131165897;
      public static final int panel_function_text = 2131165618;
      public static final int panel_hint = 2131165900;
      public static final int panel_inform = 2131165902;
      public static final int panel_no_edit = 2131165896;
      public static final int panel_no_information = 2131165904;
      public static final int panel_select_count = 2131165890;
      public static final int panel_setting = 2131165899;
      public static final int panel_taobo_sdk_failed = 2131165895;
      public static final int panel_tool_camera = 2131165892;
      public static final int panel_tool_clock = 2131165894;
      public static final int panel_tool_flashlight = 2131165891;
      /**
       * panel_tool_calculator (…893) appears after panel_tool_flashlight (…891) in the file but sits
       * between it and clock (…894) in ID order. The order of lines in the file says nothing about the
       * IDs.
       */
      public static final int panel_tool_calculator = 2131165893;
      public static final int password_cant_be_null = 2131165534;
      public static final int password_length_is_wrong = 2131165535;
      public static final int password_setting = 2131165540;
      public static final int password_contain_others = 2131165536;
      public static final int password_different_please_set_again = 2131165513;
      public static final int password_different_please_set_number_again = 2131165521;
      public static final int password_error = 2131165511;
      public static final int password_is_different = 2131165537;
      public static final int password_please_set_again = 2131165512;
      public static final int password_please_set_number_again = 2131165520;
      public static final int password_set_success = 2131165515;
      public static final int password_short_toast = 2131165514;
      public static final int password_title_number_text = 2131165522;
      public static final int password_title_text = 2131165517;
      public static final int pause = 2131165567;
      public static final int pause_all = 2131165566;
      public static final int pause_download = 2131165496;
      public static final int personal_account = 2131165538;
      public static final int personal_center_title = 2131165739;
      public static final int personal_setting = 2131165541;
      public static final int phone_number_cant_be_null = 2131165786;
      public static final int photo_camera_retake = 2131165278;
      public static final int photo_camera_use = 2131165279;
      public static final int photo_edit_add = 2131165257;
      public static final int photo_edit_add_more = 2131165258;
      public static final int photo_edit_camera = 2131165270;
      public static final int photo_edit_changePhoto = 2131165268;
      public static final int photo_edit_choice_empty = 2131165271;
      public static final int photo_edit_delete = 2131165259;
      public static final int photo_edit_done = 2131165263;
      public static final int photo_edit_error_type = 2131165269;
      public static final int photo_edit_folder_list_title = 2131165275;
      public static final int photo_edit_list_camera = 2131165277;
      public static final int photo_edit_list_gallery = 2131165485;
      public static final int photo_edit_list_title = 2131165276;
      public static final int photo_edit_loading = 2131165261;
      public static final int photo_edit_loading_failed = 2131165262;
      public static final int photo_edit_multi_choice_hint_max = 2131165273;
      public static final int photo_edit_multi_choice_hint_picked = 2131165272;
      public static final int photo_edit_multi_choice_hint_start = 2131165274;
      public static final int photo_edit_photolimit = 2131165267;
      public static final int photo_edit_save = 2131165260;
      public static final int photo_edit_save_completed = 2131165264;
      public static final int photo_edit_save_error = 2131165265;
      public static final int photo_edit_saveing = 2131165266;
      public static final int pick_error = 2131165335;
      public static final int piece_paper = 2131165923;
      public static final int please_create_your_nickname = 2131165749;
      public static final int please_input_currect_phone_number = 2131165787;
      public static final int please_input_currect_sms_verify_code = 2131165788;
      public static final int please_input_password = 2131165741;
      public static final int please_input_password_again = 2131165743;
      public static final int please_input_password_register = 2131165742;
      public static final int please_input_sms_verify_code = 2131165781;
      public static final int please_input_verify_code = 2131165808;
      public static final int please_input_your_email = 2131165750;
      public static final int please_install_qq_then_login = 2131165911;
      public static final int please_install_qq_then_share = 2131165908;
      public static final int please_install_wechat_then_login = 2131165909;
      public static final int please_install_wechat_then_share = 2131165906;
      public static final int please_install_weibo_then_login = 2131165910;
      public static final int please_install_weibo_then_share = 2131165907;
      public static final int please_wait_a_moument_then_share = 2131165699;
      public static final int plus_gold = 2131165466;
      public static final int prevent_homekey = 2131165620;
      public static final int preview_alert1_message = 2131165291;
      public static final int preview_alert1_message_lock_screen = 2131165429;
      public static final int preview_alert1_title = 2131165290;
      public static final int preview_alert2_message = 2131165294;
      public static final int preview_alert2_message_lock_screen = 2131165427;
      public static final int preview_alert2_title = 2131165292;
      public static final int private_message_list = 2131165771;
      public static final int private_message_send_failed = 2131165795;
      public static final int private_message_send_success = 2131165797;
      public static final int private_message_send_timeout = 2131165796;
      public static final int pull_to_refresh = 2131165675;
      public static final int pull_to_refresh_from_bottom_pull_label = 2131165850;
      public static final int pull_to_refresh_from_bottom_refreshing_label = 2131165852;
      public static final int pull_to_refresh_from_bottom_release_label = 2131165851;
      public static final int pull_to_refresh_pull_label = 2131165847;
      public static final int pull_to_refresh_refreshing_label = 2131165849;
      public static final int pull_to_refresh_release_label = 2131165848;
      public static final int query_updating = 2131165920;
      public static final int quick_register = 2131165779;
      public static final int quit = 2131165293;
      public static final int really_logout = 2131165542;
      public static final int reboot_now = 2131165369;
      public static final int receive_at_once = 2131165880;
      public static final int received_comments = 2131165719;
      public static final int recharge_begin = 2131165399;
      public static final int recharge_end = 2131165400;
      public static final int refresh = 2131165282;
      public static final int refresh_failed = 2131165281;
      public static final int refresh_success = 2131165280;
      public static final int refresh_wallpaper_fail = 2131165284;
      public static final int refresh_wallpaper_list = 2131165283;
      public static final int refresh_wallpaper_success = 2131165285;
      public static final int refreshing_wait = 2131165237;
      public static final int register = 2131165752;
      public static final int register_by_email = 2131165784;
      public static final int register_by_phone_number = 2131165785;
      public static final int register_failed = 2131165755;
      public static final int register_failed_please_retry_later = 2131165547;
      public static final int register_success = 2131165758;
      public static final int register_tip = 2131165732;
      public static final int release_to_refresh = 2131165676;
      public static final int relogin_text = 2131165560;
      public static final int remove_app_tip = 2131165646;
      public static final int remove_app_tip2 = 2131165647;
      public static final int remove_app_title = 2131165645;
      public static final int reget_verify_code = 2131165820;
      public static final int remove_double_lockscreen = 2131165619;
      public static final int reource_already_remove = 2131165777;
      public static final int reply_comment = 2131165721;
      public static final int reply_failed = 2131165798;
      public static final int reply_hint = 2131165738;
      public static final int reply_success = 2131165770;
      public static final int resource_packet_cant_delete = 2131165484;
      public static final int reset_login_password = 2131165826;
      public static final int resume = 2131165568;
      public static final int resume_download = 2131165497;
      public static final int retrieve_password = 2131165810;
      public static final int retry = 2131165569;
      public static final int return_and_relogin = 2131165828;
      public static final int reset_password = 2131165794;
      public static final int reset_password_failed = 2131165831;
      public static final int reset_password_failed_please_retry = 2131165554;
      public static final int reset_password_finish_for_email_text1 = 2131165814;
      public static final int reset_password_finish_for_email_text2 = 2131165815;
      public static final int reset_password_finish_for_email_text3 = 2131165816;
      public static final int reset_password_finish_for_email_text4 = 2131165817;
      public static final int reset_password_finish_for_email_text5 = 2131165818;
      public static final int reset_password_send_message_failed = 2131165832;
      public static final int reset_password_step2_for_phone_text1 = 2131165821;
      public static final int reset_password_step2_for_phone_text2 = 2131165822;
      public static final int reset_password_success = 2131165555;
      public static final int rotation_lock_off = 2131165458;
      public static final int rotation_lock_on = 2131165457;
      public static final int save_memory_model = 2131165621;
      public static final int saveing = 2131165320;
      /**
       * The screen_timeout fields are sorted as text, so 10m comes before 15s. By ID they run 15s
       * (…459), 30s (…460), 1m (…461), 2m (…462), 10m (…463). Code that maps a timeout to a label by
       * array index must follow the ID order or its own list, not the order of these lines.
       */
      public static final int screen_timeout_10m = 2131165463;
      public static final int screen_timeout_15s = 2131165459;
      public static final int screen_timeout_1m = 2131165461;
      public static final int screen_timeout_2m = 2131165462;
      public static final int screen_timeout_30s = 2131165460;
      public static final int sdcard_full = 2131165426;
      public static final int sdcard_is_busy_please_wait = 2131165489;
      public static final int sdcard_not_prepared = 2131165218;
      public static final int seconds_ago = 2131165772;
      public static final int selnetlink = 2131165190;
      public static final int send2 = 2131165223;
      public static final int send_comment = 2131165704;
      public static final int send_comment_message_to_designer = 2131165769;
      public static final int send_email_success_please_goto_your_email = 2131165829;
      public static final int send_sms_success = 2131165830;
      public static final int send_message = 2131165737;
      public static final int service_text = 2131165391;
      public static final int set_as_wallpaper = 2131165382;
      public static final int set_later = 2131165329;
      public static final int set_like = 2131165929;
      public static final int set_lockscreen = 2131165428;
      public static final int set_new_password = 2131165507;
      public static final int set_new_password_again = 2131165508;
      public static final int set_new_password_success = 2131165827;
      public static final int set_new_password_first = 2131165510;
      public static final int set_wallpaper = 2131165238;
      public static final int set_wallpaper_success = 2131165239;
      public static final int set_wallpaper_success_gp = 2131165372;
      public static final int set_now_pattern_password = 2131165505;
      public static final int set_number_password = 2131165519;
      public static final int set_pattern_password = 2131165506;
      public static final int setting = 2131165224;
      public static final int setting_cancel = 2131165925;
      public static final int setting_open = 2131165924;
      public static final int settingtitle = 2131165194;
      public static final int sex = 2131165525;
      public static final int share_dialog_title = 2131165202;
      public static final int share_text = 2131165595;
      public static final int share_to_qq_selrorix_title = 2131165912;
      public static final int share_to_weibo_text_one = 2131165697;
      public static final int share_to_weibo_text_two = 2131165698;
      public static final int share_wallpaper = 2131165383;
      public static final int share_wallpaper_bottom = 2131165346;
      public static final int share_wallpaper_edit_bottom = 2131165348;
      public static final int share_wallpaper_edit_msg = 2131165350;
      public static final int share_wallpaper_edit_msg_content = 2131165352;
      public static final int share_wallpaper_edit_name = 2131165349;
      public static final int share_wallpaper_edit_name_content = 2131165351;
      public static final int share_wallpaper_edit_title = 2131165347;
      public static final int share_wallpaper_failed = 2131165356;
      public static final int share_wallpaper_menu = 2131165253;
      public static final int share_wallpaper_more = 2131165389;
      public static final int share_wallpaper_sendto_more = 2131165345;
      public static final int share_wallpaper_sendto_renren = 2131165343;
      public static final int share_wallpaper_sendto_sms = 2131165344;
      public static final int share_wallpaper_sendto_weibo = 2131165342;
      public static final int share_wallpaper_sendto_weixin = 2131165341;
      public static final int share_wallpaper_sharing_msg = 2131165354;
      public static final int share_wallpaper_succeed = 2131165355;
      public static final int share_wallpaper_title = 2131165340;
      public static final int share_wallpaper_upload_failed = 2131165353;
      public static final int shared_by_system = 2131165201;
      public static final int shortcut_name = 2131165360;
      /**
       * As with the nickname limit, the 15 here lives only in the name and the string text, not in any
       * check in this class.
       */
      public static final int signature_length_max_is_15 = 2131165549;
      public static final int skip_first_guide = 2131165837;
      public static final int slogan = 2131165596;
      public static final int sms_verify_code_invalid = 2131165760;
      public static final int sms_verify_code_is_error = 2131165789;
      public static final int sofa_now = 2131165709;
      public static final int some_start_download = 2131165184;
      public static final int some_update = 2131165677;
      public static final int sorry_login_failed = 2131165764;
      public static final int sounds = 2131165207;
      public static final int spend_gold = 2131165473;
      public static final int start_camera_activity_failed = 2131165874;
      public static final int start_downloading = 2131165242;
      public static final int start_phone_activity_failed = 2131165873;
      public static final int start_sms_activity_failed = 2131165872;
      public static final int static_beautiful_picture = 2131165695;
      public static final int static_wallpaper_title = 2131165380;
      public static final int subscribe_success_then_recommend = 2131165700;
      public static final int sure_the_record = 2131165578;
      public static final int system_prompt = 2131165584;
      public static final int tab_my_download = 2131165728;
      public static final int tab_my_liked_wallpaper = 2131165730;
      public static final int tab_my_works = 2131165729;
      public static final int take_care = 2131165233;
      public static final int taobao_common_action_cancel = 2131165843;
      public static final int taobao_common_action_continue = 2131165842;
      public static final int taobao_common_action_info_exist = 2131165839;
      public static final int taobao_common_action_pause = 2131165841;
      public static final int taobao_common_download_failed = 2131165846;
      public static final int taobao_common_download_notification_prefix = 2131165844;
      public static final int taobao_common_info_interrupt = 2131165840;
      public static final int taobao_common_network_break_alert = 2131165845;
      public static final int taobao_xp_action_browse = 2131165855;
      public static final int taobao_xp_action_call = 2131165857;
      public static final int taobao_xp_action_download = 2131165856;
      public static final int taobao_xp_action_open = 2131165854;
      public static final int taobao_xp_back = 2131165861;
      public static final int taobao_xp_back_to_top = 2131165859;
      public static final int taobao_xp_dowloadOrNot = 2131165865;
      public static final int taobao_xp_dowload_dialog_cinfo = 2131165864;
      public static final int taobao_xp_dowload_dialog_dinfo = 2131165863;
      public static final int taobao_xp_failed_loading = 2131165866;
      public static final int taobao_xp_info_banner_deprecated = 2131165868;
      public static final int taobao_xp_more = 2131165860;
      public static final int taobao_xp_more_content = 2131165870;
      public static final int taobao_xp_network_break_alert = 2131165858;
      public static final int taobao_xp_no_browser_tips = 2131165869;
      public static final int taobao_xp_pickup = 2131165871;
      public static final int taobao_xp_size = 2131165853;
      public static final int taobao_xp_tip_download_pre = 2131165867;
      public static final int taobao_xp_title_info = 2131165862;
      public static final int task = 2131165465;
      public static final int task_already_exist = 2131165480;
      /**
       * The spelling "thousounds" is the resource name and must stay as written for the lookup to
       * match.
       */
      public static final int ten_thousounds = 2131165805;
      public static final int the_file_has_been_deleted = 2131165434;
      public static final int theme_title = 2131165357;
      public static final int theme_to_active_guide = 2131165939;
      public static final int tip_download_plugin = 2131165776;
      public static final int tips = 2131165577;
      public static final int title = 2131165583;
      public static final int title_in_ui = 2131165585;
      public static final int title_in_ui_inmore = 2131165597;
      public static final int title_material = 2131165295;
      public static final int title_my_wallpaper = 2131165288;
      public static final int title_setting = 2131165289;
      public static final int to_no_password_success = 2131165518;
      public static final int toast_text0 = 2131165481;
      public static final int try_to_connect_failed_please_try_later = 2131165823;
      public static final int two_times_is_not_same = 2131165509;
      public static final int unfollowd_dialog_message = 2131165803;
      public static final int unknown = 2131165334;
      public static final int unlock_sound = 2131165606;
      public static final int unlock_vibration = 2131165608;
      public static final int update_failed = 2131165212;
      public static final int update_for_you = 2131165922;
      public static final int update_interval = 2131165654;
      public static final int update_noneed = 2131165213;
      public static final int update_only_on_WiFi_netwrok = 2131165431;
      public static final int update_wallpaper = 2131165495;
      public static final int updated_how_many_wallpaper1 = 2131165678;
      public static final int updated_how_many_wallpaper2 = 2131165679;
      public static final int updating = 2131165918;
      public static final int updating_now = 2131165210;
      public static final int updating_type = 2131165919;
      public static final int upload_error_retry_later = 2131165551;
      public static final int upload_timeout_retry_later = 2131165550;
      public static final int use = 2131165287;
      public static final int use_email_register = 2131165747;
      public static final int use_lock_screen = 2131165430;
      public static final int use_wallpaper = 2131165469;
      public static final int use_wallpaper_refresh_title = 2131165432;
      public static final int user_define_unlock = 2131165609;
      public static final int user_define_unlock_sub = 2131165610;
      public static final int user_logout = 2131165543;
      public static final int user_signature = 2131165532;
      public static final int username_is_not_exist = 2131165766;
      public static final int username_or_password_is_null = 2131165763;
      public static final int username_or_password_is_wrong = 2131165765;
      public static final int verify_code_cant_be_null = 2131165812;
      public static final int verify_code_is_wrong = 2131165813;
      public static final int version_too_old = 2131165209;
      public static final int view_animation_title = 2131165314;
      public static final int view_background_title = 2131165313;
      public static final int view_clicked_speical_title = 2131165315;
      public static final int selrorix_cashslide = 2131165702;
      public static final int selrorix_lighten_your_screen = 2131165680;
      public static final int selrorix_lockscreen_function = 2131165604;
      public static final int selrorix_lockscreen_function_for_3part = 2131165660;
      public static final int volume_normal_mode = 2131165454;
      public static final int volume_silent_mode = 2131165455;
      public static final int volume_vibration_mode = 2131165456;
      public static final int waitting = 2131165216;
      public static final int wallpaper_author = 2131165386;
      public static final int wallpaper_category_words = 2131165247;
      public static final int wallpaper_categroy_hot = 2131165404;
      public static final int wallpaper_categroy_live = 2131165403;
      public static final int wallpaper_categroy_local = 2131165401;
      public static final int wallpaper_categroy_static = 2131165402;
      public static final int wallpaper_desc = 2131165582;
      public static final int wallpaper_detail_story = 2131165388;
      public static final int wallpaper_download = 2131165682;
      /**
       * "downlaods" is the resource name as registered; correcting the spelling here alone would leave
       * the field pointing at a name the resource table does not have.
       */
      public static final int wallpaper_downlaods = 2131165385;
      public static final int wallpaper_download_finish_toast = 2131165236;
      public static final int wallpaper_download_now = 2131165381;
      public static final int wallpaper_duration = 2131165471;
      public static final int wallpaper_have_update = 2131165492;
      public static final int wallpaper_in_use = 2131165683;
      /**
       * "defualt" in these two names is part of their resource names and must stay unchanged.
       */
      public static final int wallpaper_intro_defualt_author = 2131165438;
      public static final int wallpaper_intro_defualt_story = 2131165437;
      public static final int wallpaper_introduction = 2131165384;
      public static final int wallpaper_list_hottest = 2131165244;
      public static final int wallpaper_loading_nomore = 2131165230;
      public static final int wallpaper_loading_wait = 2131165228;
      public static final int wallpaper_local_name = 2131165231;
      public static final int wallpaper_name = 2131165580;
      public static final int wallpaper_refresh_setting = 2131165425;
      public static final int wallpaper_setting_alert_message = 2131165581;
      public static final int wallpaper_setting_alert_title = 2131165235;
      public static final int wallpaper_size = 2131165387;
      public static final int wallpaper_title_in_center = 2131165421;
      public static final int wallpaper_update_setting = 2131165617;
      public static final int wallpaperlist_already_newest1 = 2131165684;
      public static final int wallpaperlist_already_newest2 = 2131165685;
      public static final int wallpaperlist_already_newest3 = 2131165686;
      public static final int wallpaperlist_alertshow_savesuccess = 2131165301;
      public static final int wallpaperlist_view_saveok_setwallpaper = 2131165302;
      public static final int web_has_downloading = 2131165393;
      public static final int web_is_current_wallpaper = 2131165392;
      public static final int web_is_downloading = 2131165394;
      public static final int web_wallpaper_set_sucessfully = 2131165395;
      public static final int webview_alert_cancel = 2131165935;
      public static final int webview_alert_confirm = 2131165934;
      public static final int webview_alert_exception = 2131165936;
      public static final int webview_alert_network_error = 2131165937;
      public static final int webview_loading = 2131165933;
      public static final int weile_copyright = 2131165687;
      public static final int wifi_turned_off = 2131165441;
      public static final int wifi_turned_on = 2131165440;
      public static final int wifi_turning_off = 2131165447;
      public static final int wifi_turning_on = 2131165446;
      public static final int works_number = 2131165735;
      public static final int write_mail = 2131165727;
      public static final int xiaomi_special_setting = 2131165622;
      public static final int your_email_format_is_wrong = 2131165754;
      public static final int your_email_has_registered_please_login = 2131165761;
      public static final int your_phone_number_has_registered_please_login = 2131165762;
      public static final int zte_about_text = 2131165423;
      public static final int zte_checkbox_text = 2131165379;
      public static final int zte_dialog_content_text = 2131165378;
      public static final int zte_dialog_title = 2131165377;
      public static final int zte_title = 2131165376;
      /**
       * ztetd_theme closes the list by name. The highest ID is theme_to_active_guide, 2131165939 =
       * 0x7F0702F3, entry 755. With 756 fields in the class, entries 0 through 755 are all used, so
       * the string entries have no gaps. A new string would take entry 756 (0x7F0702F4) or move others
       * when the table is regenerated.
       */
      public static final int ztetd_theme = 2131165424;
    }

    /**
     * Style resource IDs for com.selrorix. As with layouts, each value must equal the ID in the packaged
     * resource table. Themes and dialog styles passed by these constants resolve only while the
     * numbers agree.
     */
    public static final class style {
    	/**
    	 * Style IDs use type 0x06: 2131099648 is 0x7F060000. Unlike the layout class, the values here
    	 * are not in alphabetical order. The lowest, normal, is entry 0, and AppBaseTheme is entry
    	 * 0x20 = 32.
    	 */
    	public static final int AppBaseTheme = 2131099680;

    	public static final int AppListDialog = 2131099653;

    	public static final int AppTheme = 2131099682;

    	public static final int CustomCheckboxTheme = 2131099655;

    	public static final int CustomDialog = 2131099654;

    	public static final int CustomTabPageIndicator_Text = 2131099674;

    	public static final int DefaltTabIndicator = 2131099672;

    	public static final int DefaultStyledIndicators = 2131099670;

    	public static final int DialogStyle = 2131099683;

    	public static final int LargeTextSize = 2131099681;

    	public static final int ProgressBar_Notification = 2131099652;

    	public static final int RebootDialog_Theme = 2131099651;

    	public static final int ShaowedText = 2131099679;

    	public static final int ShareSelrorixWallpaper = 2131099659;

    	public static final int TaobaoStyledIndicators = 2131099671;

    	public static final int TaobaoTabIndicator = 2131099673;

    	public static final int TextAppearance_TabPageIndicator = 2131099677;

    	public static final int UmengActionBarItem = 2131099669;

    	public static final int UmengActionbarDefault = 2131099668;

    	public static final int WhiteTextWithShadow = 2131099658;

    	public static final int WhiteTextWithShadowWithPressed = 2131099657;

    	public static final int Widget = 2131099675;

    	public static final int WidgetDownloadCenterProgressBarHorizontal = 2131099656;

    	public static final int Widget_IconPageIndicator = 2131099678;

    	public static final int Widget_TabPageIndicator = 2131099676;

    	/**
    	 * dialogWindowAnim (0x7F060026) is the highest style entry. loading_dialog here is a style,
    	 * distinct from the layout of the same name in R.layout, which has another type and value.
    	 */
    	public static final int dialogWindowAnim = 2131099686;

    	public static final int loading_dialog = 2131099685;

    	/**
    	 * normal holds entry 0 of the style range. The rest follow in the order the resource table
    	 * lists them, not in the order of this class.
    	 */
    	public static final int normal = 2131099648;

    	public static final int pet_preload = 2131099649;

    	public static final int preload = 2131099650;

    	public static final int taobao_xp_cloud_dialog_animation = 2131099666;

    	public static final int taobao_xp_dialog_animations = 2131099662;

    	public static final int taobao_xp_dialog_download = 2131099660;

    	public static final int taobao_xp_dialog_download_window = 2131099661;

    	public static final int taobao_xp_suppose_cell_image = 2131099663;

    	public static final int taobao_xp_suppose_cell_text = 2131099664;

    	public static final int taobao_xp_welcome_dialog_animation = 2131099665;

    	public static final int taobao_xp_welcome_dialog_style = 2131099667;

    	/**
    	 * The style entries span 2131099648 to 2131099686, 39 consecutive IDs with none missing. A new
    	 * style needs a number outside this range or a rebuilt table, never a reuse of an existing
    	 * value.
    	 */
    	public static final int v_progress_dialog_bar_style = 2131099684;
    }

    /**
     * Each *_name index constant is a position inside the int array of the same prefix. For example,
     * AbsListView_listSelector = 0 reads the first of the 11 AbsListView entries. An index must stay
     * below its array's length.
     */
    public static final class styleable {
      /**
       * AbsListView indices run 0 to 10, one for each of the 11 entries in AbsListView.
       */
      public static final int AbsListView_cacheColorHint = 6;
      public static final int AbsListView_choiceMode = 9;
      public static final int AbsListView_drawSelectorOnTop = 1;
      public static final int AbsListView_fastScrollAlwaysVisible = 10;
      public static final int AbsListView_fastScrollEnabled = 7;
      public static final int AbsListView_listSelector = 0;
      public static final int AbsListView_scrollingCache = 3;
      public static final int AbsListView_smoothScrollbar = 8;
      public static final int AbsListView_stackFromBottom = 2;
      public static final int AbsListView_textFilterEnabled = 4;
      public static final int AbsListView_transcriptMode = 5;
      /**
       * DragDropGrid indices run 0 to 5, matching the six entries in DragDropGrid.
       */
      public static final int DragDropGrid_columnCount = 0;
      public static final int DragDropGrid_columnWidth = 3;
      public static final int DragDropGrid_horizontalSpacing = 1;
      public static final int DragDropGrid_touchHorizontalSpacing = 5;
      public static final int DragDropGrid_touchVerticalSpacing = 4;
      public static final int DragDropGrid_verticalSpacing = 2;
      /**
       * FollowFingerView_handle and FollowFingerView_content index the two-entry FollowFingerView
       * array.
       */
      public static final int FollowFingerView_content = 1;
      public static final int FollowFingerView_handle = 0;
      /**
       * ListView indices run 0 to 4 over the five-entry ListView array.
       */
      public static final int ListView_dividerHeight = 0;
      public static final int ListView_footerDividersEnabled = 2;
      public static final int ListView_headerDividersEnabled = 1;
      public static final int ListView_overScrollFooter = 4;
      public static final int ListView_overScrollHeader = 3;
      /**
       * MenuBackground has two entries, so only indices 0 and 1 are valid.
       */
      public static final int MenuBackground_menu_background = 0;
      public static final int MenuBackground_menu_item = 1;
      /**
       * PinterestLikeAdapterView indices run 0 to 4 over its five entries. The declaration order here
       * is not index order.
       */
      public static final int PinterestLikeAdapterView_plaColumnNumber = 0;
      public static final int PinterestLikeAdapterView_plaColumnPadding = 4;
      public static final int PinterestLikeAdapterView_plaColumnPaddingLeft = 2;
      public static final int PinterestLikeAdapterView_plaColumnPaddingRight = 3;
      public static final int PinterestLikeAdapterView_plaLandscapeColumnNumber = 1;
      /**
       * PullScrollView indices run 0 to 2 over its three entries.
       */
      public static final int PullScrollView_header = 0;
      public static final int PullScrollView_headerHeight = 1;
      public static final int PullScrollView_headerVisibleHeight = 2;
      /**
       * PullToRefresh indices run 0 to 18, matching the 19 entries in PullToRefresh. The declarations
       * are alphabetical, not by index.
       */
      public static final int PullToRefresh_ptrAdapterViewBackground = 16;
      public static final int PullToRefresh_ptrAnimationStyle = 12;
      public static final int PullToRefresh_ptrDrawable = 6;
      public static final int PullToRefresh_ptrDrawableBottom = 18;
      public static final int PullToRefresh_ptrDrawableEnd = 8;
      public static final int PullToRefresh_ptrDrawableStart = 7;
      public static final int PullToRefresh_ptrDrawableTop = 17;
      public static final int PullToRefresh_ptrHeaderBackground = 1;
      public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
      public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
      public static final int PullToRefresh_ptrHeaderTextColor = 2;
      public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
      public static final int PullToRefresh_ptrMode = 4;
      public static final int PullToRefresh_ptrOverScroll = 9;
      public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
      public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
      public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
      public static final int PullToRefresh_ptrShowIndicator = 5;
      public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
      /**
       * SlidingMenu indices run 0 to 14 over its 15 entries.
       */
      public static final int SlidingMenu_behindOffset = 3;
      public static final int SlidingMenu_behindScrollScale = 5;
      public static final int SlidingMenu_behindWidth = 4;
      public static final int SlidingMenu_contentFadeDegree = 12;
      public static final int SlidingMenu_fadeDegree = 11;
      public static final int SlidingMenu_fadeEnabled = 10;
      public static final int SlidingMenu_mode = 0;
      public static final int SlidingMenu_selectorDrawable = 14;
      public static final int SlidingMenu_selectorEnabled = 13;
      public static final int SlidingMenu_shadowDrawable = 8;
      public static final int SlidingMenu_shadowWidth = 9;
      public static final int SlidingMenu_touchModeAbove = 6;
      public static final int SlidingMenu_touchModeBehind = 7;
      public static final int SlidingMenu_viewAbove = 1;
      public static final int SlidingMenu_viewBehind = 2;
      /**
       * ViewGroup indices run 0 to 9 over its ten entries.
       */
      public static final int ViewGroup_addStatesFromChildren = 7;
      public static final int ViewGroup_alwaysDrawnWithCache = 6;
      public static final int ViewGroup_animateLayoutChanges = 0;
      public static final int ViewGroup_animationCache = 4;
      public static final int ViewGroup_clipChildren = 1;
      public static final int ViewGroup_clipToPadding = 2;
      public static final int ViewGroup_descendantFocusability = 8;
      public static final int ViewGroup_layoutAnimation = 3;
      public static final int ViewGroup_persistentDrawingCache = 5;
      public static final int ViewGroup_splitMotionEvents = 9;
      /**
       * ViewPagerIndicator has a single entry, so 0 is its only valid index.
       */
      public static final int ViewPagerIndicator_wallTabPageIndicatorStyle = 0;
      /**
       * View indices run 0 to 66, matching the 67 entries in the View array. Adding or removing an
       * entry shifts every later index.
       */
      public static final int View_accessibilityFocusable = 66;
      public static final int View_alpha = 50;
      public static final int View_clickable = 36;
      public static final int View_contentDescription = 47;
      public static final int View_drawingCacheQuality = 40;
      public static final int View_duplicateParentState = 42;
      public static final int View_fadeScrollbars = 18;
      public static final int View_fadingEdge = 28;
      public static final int View_fadingEdgeLength = 30;
      public static final int View_filterTouchesWhenObscured = 39;
      public static final int View_fitsSystemWindows = 14;
      public static final int View_focusable = 11;
      public static final int View_focusableInTouchMode = 12;
      public static final int View_hapticFeedbackEnabled = 46;
      public static final int View_id = 0;
      public static final int View_importantForAccessibility = 65;
      public static final int View_isScrollContainer = 17;
      public static final int View_keepScreenOn = 41;
      public static final int View_layerType = 61;
      public static final int View_layoutDirection = 62;
      public static final int View_longClickable = 37;
      public static final int View_minHeight = 43;
      public static final int View_minWidth = 44;
      public static final int View_nextFocusDown = 34;
      public static final int View_nextFocusForward = 35;
      public static final int View_nextFocusLeft = 31;
      public static final int View_nextFocusRight = 32;
      public static final int View_nextFocusUp = 33;
      public static final int View_onClick = 48;
      public static final int View_overScrollMode = 49;
      public static final int View_padding = 4;
      public static final int View_paddingBottom = 8;
      public static final int View_paddingEnd = 10;
      public static final int View_paddingLeft = 5;
      public static final int View_paddingRight = 7;
      public static final int View_paddingStart = 9;
      public static final int View_paddingTop = 6;
      public static final int View_requiresFadingEdge = 29;
      public static final int View_rotation = 55;
      public static final int View_rotationX = 56;
      public static final int View_rotationY = 57;
      public static final int View_saveEnabled = 38;
      public static final int View_scaleX = 58;
      public static final int View_scaleY = 59;
      public static final int View_scrollX = 2;
      public static final int View_scrollY = 3;
      public static final int View_scrollbarAlwaysDrawHorizontalTrack = 26;
      public static final int View_scrollbarAlwaysDrawVerticalTrack = 27;
      public static final int View_scrollbarDefaultDelayBeforeFade = 20;
      public static final int View_scrollbarFadeDuration = 19;
      public static final int View_scrollbarSize = 21;
      public static final int View_scrollbarStyle = 16;
      public static final int View_scrollbarThumbHorizontal = 22;
      public static final int View_scrollbarThumbVertical = 23;
      public static final int View_scrollbarTrackHorizontal = 24;
      public static final int View_scrollbarTrackVertical = 25;
      public static final int View_scrollbars = 15;
      public static final int View_soundEffectsEnabled = 45;
      public static final int View_tag = 1;
      public static final int View_textAlignment = 64;
      public static final int View_textDirection = 63;
      public static final int View_transformPivotX = 53;
      public static final int View_transformPivotY = 54;
      public static final int View_translationX = 51;
      public static final int View_translationY = 52;
      public static final int View_verticalScrollbarPosition = 60;
      public static final int View_visibility = 13;
      /**
       * The array order defines the index constants above. Reordering entries makes every index for
       * that group read a different attribute.
       */
      public static final int[] AbsListView = { 2130772072, 2130772073, 2130772074, 2130772075, 2130772076, 2130772077,
        2130772078, 2130772079, 2130772080, 2130772081, 2130772082 };
      public static final int[] DragDropGrid = { 2130772110, 2130772111, 2130772112, 2130772113, 2130772114, 2130772115 };
      public static final int[] FollowFingerView = { 2130772108, 2130772109 };
      public static final int[] ListView = { 2130772083, 2130772084, 2130772085, 2130772086, 2130772087 };
      public static final int[] MenuBackground = { 2130771968, 2130771969 };
      public static final int[] PinterestLikeAdapterView = { 2130771990, 2130771991, 2130771992, 2130771993, 2130771994 };
      public static final int[] PullScrollView = { 2130771970, 2130771971, 2130771972 };
      public static final int[] PullToRefresh = { 2130772088, 2130772089, 2130772090, 2130772091, 2130772092, 2130772093,
        2130772094, 2130772095, 2130772096, 2130772097, 2130772098, 2130772099, 2130772100, 2130772101, 2130772102,
        2130772103, 2130772104, 2130772105, 2130772106 };
      public static final int[] SlidingMenu = { 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978,
        2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987 };
      /**
       * This array holds 67 entries, which must stay in step with the View_* indices from 0 to 66.
       */
      public static final int[] View = { 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000,
        2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009,
        2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018,
        2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027,
        2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036,
        2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044, 2130772045,
        2130772046, 2130772047, 2130772048, 2130772049, 2130772050, 2130772051, 2130772052, 2130772053, 2130772054,
        2130772055, 2130772056, 2130772057, 2130772058, 2130772059, 2130772060, 2130772061 };
      public static final int[] ViewGroup = { 2130772062, 2130772063, 2130772064, 2130772065, 2130772066, 2130772067,
        2130772068, 2130772069, 2130772070, 2130772071 };
      public static final int[] ViewPagerIndicator = { 2130772107 };
    }

    public static final class xml {
      /**
       * Resource id of the livewallpaper XML resource.
       */
      public static final int livewallpaper = 2131034112;
    }
}
