package com.selrorix;

/**
 * Each constant is a resource ID laid out as 0xPPTTEEEE: package byte 0x7F, type byte 0x04 for
 * animations, and the entry index in the low 16 bits. For example, 2130968576 is 0x7F040000, which
 * is entry 0.
 */
public final class R$anim {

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
