/*
 * Maps drawable names to integer identifiers through static int fields, with no methods and no
 * other state. The fields are public and not final, so any code can reassign one and every reader
 * sees the new value. None of them is a compile-time constant, so none can be used as a switch
 * case label. Values run without gaps from 2130837504 to 2130837581, one per field in declaration
 * order, so no two fields share a value and a field's value is the base plus its position.
 */
package com.taobao.munion;

/**
 * Being final, the class cannot be extended. With no declared constructor it still gets a public
 * default one, but an instance carries nothing, so the fields are reached through the class name.
 */
public final class DrawableIds {

    /**
     * The first three fields take the three lowest values, 2130837504 through 2130837506, and each
     * later field is exactly one above the field declared before it.
     */
    public static int taobao_common_gradient_green = 2130837504;

    public static int taobao_common_gradient_orange = 2130837505;

    public static int taobao_common_gradient_red = 2130837506;

    /**
     * The six fields of this prefix group take 2130837507 through 2130837512; the first is three
     * above the base because the three fields above come first.
     */
    public static int taobao_xp_ca_grid_item_shadow_bg = 2130837507;

    public static int taobao_xp_ca_item_button_bg = 2130837508;

    public static int taobao_xp_ca_item_button_clicked = 2130837509;

    public static int taobao_xp_ca_item_button_selector = 2130837510;

    public static int taobao_xp_ca_item_pressed = 2130837511;

    public static int taobao_xp_ca_item_selector = 2130837512;

    /**
     * This prefix group is the largest here, with 41 fields from 2130837513 to 2130837553, so its
     * last value is 40 above its first.
     */
    public static int taobao_xp_cm_back = 2130837513;

    public static int taobao_xp_cm_back_button = 2130837514;

    public static int taobao_xp_cm_back_button_normal = 2130837515;

    public static int taobao_xp_cm_back_button_selected = 2130837516;

    public static int taobao_xp_cm_back_click = 2130837517;

    public static int taobao_xp_cm_button_download = 2130837518;

    public static int taobao_xp_cm_button_download_click = 2130837519;

    public static int taobao_xp_cm_button_download_selector = 2130837520;

    public static int taobao_xp_cm_button_normal = 2130837521;

    public static int taobao_xp_cm_close = 2130837522;

    public static int taobao_xp_cm_close_click = 2130837523;

    public static int taobao_xp_cm_download_dialog_bg = 2130837524;

    public static int taobao_xp_cm_download_dialog_close = 2130837525;

    public static int taobao_xp_cm_download_dialog_close_clicked = 2130837526;

    public static int taobao_xp_cm_download_dialog_close_selector = 2130837527;

    public static int taobao_xp_cm_download_dialog_des_bg = 2130837528;

    public static int taobao_xp_cm_forward = 2130837529;

    public static int taobao_xp_cm_forward_click = 2130837530;

    public static int taobao_xp_cm_item_button = 2130837531;

    public static int taobao_xp_cm_item_button_selected = 2130837532;

    public static int taobao_xp_cm_loading = 2130837533;

    public static int taobao_xp_cm_new_tip_bg = 2130837534;

    public static int taobao_xp_cm_new_tip_button = 2130837535;

    public static int taobao_xp_cm_ptf_default_ptr_rotate = 2130837536;

    public static int taobao_xp_cm_ptf_indicator_arrow = 2130837537;

    public static int taobao_xp_cm_ptf_indicator_bg_bottom = 2130837538;

    public static int taobao_xp_cm_ptf_indicator_bg_top = 2130837539;

    public static int taobao_xp_cm_ptr_flip = 2130837540;

    public static int taobao_xp_cm_reflush = 2130837541;

    public static int taobao_xp_cm_reflush_click = 2130837542;

    public static int taobao_xp_cm_selector_back = 2130837543;

    public static int taobao_xp_cm_selector_close = 2130837544;

    public static int taobao_xp_cm_selector_forward = 2130837545;

    public static int taobao_xp_cm_selector_reflush = 2130837546;

    public static int taobao_xp_cm_thumb_loading = 2130837547;

    public static int taobao_xp_cm_title_back = 2130837548;

    public static int taobao_xp_cm_title_back_normal = 2130837549;

    public static int taobao_xp_cm_title_back_selected = 2130837550;

    public static int taobao_xp_cm_title_bg_default = 2130837551;

    public static int taobao_xp_cm_webview_progressbar_drawable = 2130837552;

    public static int taobao_xp_cm_zhanwei = 2130837553;

    /**
     * The last prefix group has 28 fields, 2130837554 through 2130837581; 2130837554 minus
     * 2130837504 gives 50, the count of fields declared before it (3 + 6 + 41).
     */
    public static int taobao_xp_hl_ew_item_bg = 2130837554;

    public static int taobao_xp_hl_ewall_back_normal = 2130837555;

    public static int taobao_xp_hl_ewall_back_selected = 2130837556;

    public static int taobao_xp_hl_ewall_back_selector = 2130837557;

    public static int taobao_xp_hl_grid_item_shadow_bg = 2130837558;

    public static int taobao_xp_hl_indicator_bg = 2130837559;

    public static int taobao_xp_hl_indicator_default = 2130837560;

    public static int taobao_xp_hl_indicator_divider = 2130837561;

    public static int taobao_xp_hl_indicator_focused = 2130837562;

    public static int taobao_xp_hl_indicator_tb_bg = 2130837563;

    public static int taobao_xp_hl_list_item_bg = 2130837564;

    public static int taobao_xp_hl_post_free = 2130837565;

    public static int taobao_xp_hl_reservation = 2130837566;

    public static int taobao_xp_hl_search_bg = 2130837567;

    public static int taobao_xp_hl_search_delete = 2130837568;

    public static int taobao_xp_hl_search_icon = 2130837569;

    public static int taobao_xp_hl_tmall_icon = 2130837570;

    public static int taobao_xp_hl_tuan_app_item_background_focused = 2130837571;

    public static int taobao_xp_hl_tuan_app_item_background_selector = 2130837572;

    public static int taobao_xp_hl_tuan_button_normal = 2130837573;

    public static int taobao_xp_hl_tuan_button_selected = 2130837574;

    public static int taobao_xp_hl_tuan_button_selector = 2130837575;

    public static int taobao_xp_hl_tuan_publisher = 2130837576;

    public static int taobao_xp_hl_tuan_resource_background = 2130837577;

    public static int taobao_xp_hl_webview_error_button_background_click = 2130837578;

    public static int taobao_xp_hl_webview_error_button_background_normal = 2130837579;

    public static int taobao_xp_hl_webview_error_button_background_selector = 2130837580;

    /**
     * The final field holds the top value, 77 above the base, which matches its index counted from
     * zero among the 78 fields.
     */
    public static int taobao_xp_hl_webview_error_button_color_selector = 2130837581;
}
