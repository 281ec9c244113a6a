/*
 * Maps view names to integer identifiers through static int fields, with no methods or other
 * state. The fields are public and not final, so any code can reassign one for all readers, and
 * none can serve as a switch case label. The 178 fields cover every integer from 2131099648 to
 * 2131099825 exactly once. Declaration order follows the names, not the values, so fields next to
 * each other in the source are often far apart numerically, and finding the field for a number
 * means searching all of them.
 */
package com.taobao.munion;

/**
 * The class is final and declares no constructor, so it gets only a public default one; the fields
 * are static and are read through the class name.
 */
public final class ViewIds {
    /**
     * The four action_ fields use the consecutive values 2131099735 to 2131099738 in the order
     * back, forward, reflush, close, so their declared order does not match their numeric order.
     */
    public static int action_back = 2131099735;

    public static int action_close = 2131099738;

    public static int action_forward = 2131099736;

    public static int action_reflush = 2131099737;

    /**
     * The actionbar_ fields below hold 2131099750 through 2131099759, plus 2131099761 for
     * actionbar_item. The value 2131099760 between them belongs to munion_actionbar, and this bare
     * actionbar field sits lower, at 2131099734.
     */
    public static int actionbar = 2131099734;

    public static int actionbar_actions = 2131099759;

    public static int actionbar_home = 2131099750;

    public static int actionbar_home_is_back = 2131099756;

    public static int actionbar_home_left = 2131099755;

    public static int actionbar_item = 2131099761;

    public static int actionbar_plus = 2131099758;

    public static int actionbar_title = 2131099752;

    public static int actionbar_title_indicator = 2131099753;

    public static int actionbar_title_right = 2131099754;

    public static int actionbar_title_view = 2131099751;

    public static int actionbar_view_plus = 2131099757;

    /**
     * Seven fields spread over this part of the name order, both, disabled, manualOnly and the
     * four pull fields, together hold the run 2131099651 to 2131099657. rotate and flip follow at
     * 2131099658 and 2131099659.
     */
    public static int both = 2131099654;

    public static int cannel_button = 2131099816;

    public static int common_mask_guide = 2131099774;

    public static int common_mask_tips = 2131099773;

    public static int describle = 2131099806;

    public static int disabled = 2131099651;

    public static int error_layout = 2131099772;

    public static int fl_inner = 2131099777;

    public static int flip = 2131099659;

    public static int fragment_container = 2131099776;

    /**
     * gridview holds 2131099648, the lowest value in the class. It is followed by webview at
     * 2131099649 and scrollview at 2131099650, even though those two are declared much further
     * down.
     */
    public static int gridview = 2131099648;

    public static int impressionIv = 2131099805;

    public static int indicator = 2131099810;

    public static int manualOnly = 2131099655;

    public static int mirror_search_text = 2131099814;

    public static int munion_actionbar = 2131099760;

    public static int price = 2131099808;

    public static int promoter_price = 2131099807;

    public static int pullDownFromTop = 2131099656;

    public static int pullFromEnd = 2131099653;

    public static int pullFromStart = 2131099652;

    public static int pullUpFromBottom = 2131099657;

    /**
     * The four pull_to_refresh fields take 2131099778 to 2131099781; text is one below sub_text,
     * although sub_text is declared first.
     */
    public static int pull_to_refresh_image = 2131099778;

    public static int pull_to_refresh_progress = 2131099779;

    public static int pull_to_refresh_sub_text = 2131099781;

    public static int pull_to_refresh_text = 2131099780;

    public static int rotate = 2131099658;

    public static int screen = 2131099749;

    public static int scrollview = 2131099650;

    public static int search_delete = 2131099813;

    public static int search_edit = 2131099818;

    public static int search_icon = 2131099817;

    public static int search_icon_iv = 2131099812;

    public static int section = 2131099764;

    public static int sells = 2131099809;

    /**
     * The fields with this common prefix fill the ten values 2131099660 through 2131099669.
     * progress_text is at 2131099662 while progress_bar is at 2131099669, so related names do not
     * imply adjacent values.
     */
    public static int taobao_common_app = 2131099660;

    public static int taobao_common_appIcon = 2131099661;

    public static int taobao_common_description = 2131099668;

    public static int taobao_common_notification = 2131099666;

    public static int taobao_common_notification_controller = 2131099663;

    public static int taobao_common_progress_bar = 2131099669;

    public static int taobao_common_progress_text = 2131099662;

    public static int taobao_common_rich_notification_cancel = 2131099665;

    public static int taobao_common_rich_notification_continue = 2131099664;

    public static int taobao_common_title = 2131099667;

    public static int taobao_xp_ScrollView = 2131099694;

    public static int taobao_xp_actionBar = 2131099687;

    public static int taobao_xp_ad_action_btn = 2131099676;

    /**
     * appIcon0 here and appicon0 two lines down differ only in letter case, which Java treats as
     * distinct names, so they are separate fields with the values 2131099690 and 2131099725.
     */
    public static int taobao_xp_appIcon0 = 2131099690;

    public static int taobao_xp_appicon0 = 2131099725;

    /**
     * The numbered icon and text fields interleave: appiconN holds 2131099725 + 2N and apptextN
     * holds 2131099726 + 2N. For example, appicon2 is 2131099725 + 4 = 2131099729 and apptext3 is
     * 2131099726 + 6 = 2131099732.
     */
    public static int taobao_xp_appicon1 = 2131099727;

    public static int taobao_xp_appicon2 = 2131099729;

    public static int taobao_xp_appicon3 = 2131099731;

    public static int taobao_xp_appname = 2131099691;

    public static int taobao_xp_apptext0 = 2131099726;

    public static int taobao_xp_apptext1 = 2131099728;

    public static int taobao_xp_apptext2 = 2131099730;

    public static int taobao_xp_apptext3 = 2131099732;

    public static int taobao_xp_banner = 2131099670;

    public static int taobao_xp_banner_more_txt = 2131099678;

    public static int taobao_xp_cancel = 2131099688;

    public static int taobao_xp_cm_title_bar_text = 2131099689;

    public static int taobao_xp_content = 2131099677;

    public static int taobao_xp_des = 2131099675;

    public static int taobao_xp_des0 = 2131099699;

    public static int taobao_xp_detail0 = 2131099715;

    public static int taobao_xp_dev = 2131099692;

    public static int taobao_xp_dlCon = 2131099698;

    public static int taobao_xp_download = 2131099747;

    public static int taobao_xp_gallery = 2131099820;

    public static int taobao_xp_gallery_entity = 2131099819;

    public static int taobao_xp_gallery_errorpage = 2131099823;

    public static int taobao_xp_gallery_parent = 2131099695;

    public static int taobao_xp_gallery_pointer = 2131099821;

    public static int taobao_xp_gallery_progress = 2131099697;

    public static int taobao_xp_gallery_title = 2131099822;

    public static int taobao_xp_horizontalstip = 2131099696;

    public static int taobao_xp_icon = 2131099672;

    public static int taobao_xp_icon_area = 2131099671;

    public static int taobao_xp_image = 2131099742;

    public static int taobao_xp_large_gallery_item_imv = 2131099824;

    public static int taobao_xp_large_gallery_item_progressbar = 2131099825;

    public static int taobao_xp_message = 2131099716;

    public static int taobao_xp_more = 2131099700;

    public static int taobao_xp_name = 2131099674;

    public static int taobao_xp_new_tip = 2131099673;

    public static int taobao_xp_ok = 2131099693;

    public static int taobao_xp_panelHeight = 2131099686;

    public static int taobao_xp_pb = 2131099679;

    public static int taobao_xp_photo = 2131099717;

    public static int taobao_xp_price = 2131099745;

    public static int taobao_xp_progressbar = 2131099740;

    public static int taobao_xp_promoterPrice = 2131099744;

    public static int taobao_xp_rootId = 2131099733;

    public static int taobao_xp_root_price = 2131099743;

    public static int taobao_xp_sell = 2131099746;

    public static int taobao_xp_size = 2131099718;

    public static int taobao_xp_suppose = 2131099723;

    public static int taobao_xp_suppose_iconparent = 2131099724;

    public static int taobao_xp_swipeview = 2131099722;

    public static int taobao_xp_tip_new = 2131099748;

    public static int taobao_xp_title = 2131099741;

    public static int taobao_xp_webview = 2131099739;

    /**
     * The three test fields are declared left, right, step but numbered left 2131099719, step
     * 2131099720, right 2131099721.
     */
    public static int test_left = 2131099719;

    public static int test_right = 2131099721;

    public static int test_step = 2131099720;

    public static int text = 2131099765;

    /**
     * The fields with this prefix from panelHeight through more occupy 2131099701 to 2131099714
     * and mirror a same-named run in the other xp prefix group. From appIcon0 on, each value is 14
     * above its namesake, for example more at 2131099714 against 2131099700. panelHeight,
     * actionBar and cancel are 15 above theirs because cm_title_bar_text takes 2131099689 inside
     * the other run.
     */
    public static int umeng_xp_ScrollView = 2131099708;

    public static int umeng_xp_actionBar = 2131099702;

    public static int umeng_xp_action_btn = 2131099801;

    public static int umeng_xp_addr = 2131099802;

    public static int umeng_xp_appIcon0 = 2131099704;

    public static int umeng_xp_appname = 2131099705;

    public static int umeng_xp_banner = 2131099790;

    public static int umeng_xp_cancel = 2131099703;

    public static int umeng_xp_content = 2131099769;

    public static int umeng_xp_des0 = 2131099713;

    public static int umeng_xp_dev = 2131099706;

    public static int umeng_xp_dlCon = 2131099712;

    /**
     * The ew fields are not one block: they range from 2131099762 for pageIndicator to 2131099804
     * for item_sells, interleaved with other names such as section, text and error_layout.
     */
    public static int umeng_xp_ew_content_frame = 2131099783;

    public static int umeng_xp_ew_curtain = 2131099786;

    public static int umeng_xp_ew_error = 2131099771;

    public static int umeng_xp_ew_error_btn = 2131099775;

    public static int umeng_xp_ew_footview = 2131099784;

    public static int umeng_xp_ew_gridview = 2131099789;

    public static int umeng_xp_ew_item_describle = 2131099794;

    public static int umeng_xp_ew_item_imv = 2131099791;

    public static int umeng_xp_ew_item_price = 2131099792;

    public static int umeng_xp_ew_item_price_symbol = 2131099793;

    public static int umeng_xp_ew_item_sells = 2131099804;

    public static int umeng_xp_ew_layout_content = 2131099766;

    public static int umeng_xp_ew_pageIndicator = 2131099762;

    public static int umeng_xp_ew_page_loading = 2131099785;

    public static int umeng_xp_ew_pager = 2131099763;

    public static int umeng_xp_ew_root = 2131099782;

    public static int umeng_xp_ew_search_result_content = 2131099788;

    public static int umeng_xp_ew_search_result_layout = 2131099787;

    public static int umeng_xp_ew_title_layout = 2131099767;

    public static int umeng_xp_gallery = 2131099680;

    public static int umeng_xp_gallery_page_pointer = 2131099681;

    public static int umeng_xp_gallery_parent = 2131099709;

    public static int umeng_xp_gallery_progress = 2131099711;

    public static int umeng_xp_handler_grid_item_icon = 2131099683;

    public static int umeng_xp_handler_grid_item_tv = 2131099685;

    public static int umeng_xp_header_frame = 2131099768;

    public static int umeng_xp_horizontalstip = 2131099710;

    public static int umeng_xp_icon_area = 2131099682;

    public static int umeng_xp_image = 2131099795;

    public static int umeng_xp_more = 2131099714;

    public static int umeng_xp_name = 2131099797;

    public static int umeng_xp_new_tip = 2131099684;

    public static int umeng_xp_ok = 2131099707;

    public static int umeng_xp_order = 2131099796;

    public static int umeng_xp_orders = 2131099800;

    public static int umeng_xp_panelHeight = 2131099701;

    public static int umeng_xp_preloading = 2131099770;

    public static int umeng_xp_price = 2131099799;

    public static int umeng_xp_promoterPrice = 2131099798;

    public static int umeng_xp_publisher = 2131099803;

    /**
     * vp_title_bar_normal, at 2131099811, sits just below the search-related values 2131099812 to
     * 2131099818, even though it is declared after vp_search_content.
     */
    public static int vp_search_content = 2131099815;

    public static int vp_title_bar_normal = 2131099811;

    /**
     * webview is declared last but holds 2131099649, the second lowest value; the highest value,
     * 2131099825, belongs to the large gallery item progress bar field.
     */
    public static int webview = 2131099649;
}
