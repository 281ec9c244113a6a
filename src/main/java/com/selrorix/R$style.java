package com.selrorix;

/**
 * Style resource IDs for com.selrorix. As with layouts, each value must equal the ID in the packaged
 * resource table. Themes and dialog styles passed by these constants resolve only while the
 * numbers agree.
 */
public final class R$style {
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
	 * distinct from the layout of the same name in R$layout, which has another type and value.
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
