// Stand-in for the missing part of the ad SDK: the wall's layouts and ids, from the app's R.
package com.taobao.newxp.view.handler.umwall;

import android.content.Context;

import com.selrorix.R;

public final class UMWallRes {

	private UMWallRes() {
	}

	public static int layout_title_tb(Context context) {
		return R.layout.taobao_xp_hl_title_tb;
	}

	public static int layout_umeng_xp_cm_actionbar_title(Context context) {
		return R.layout.taobao_xp_hl_actionbar_title;
	}

	public static int layout_hl_body_tb(Context context) {
		return R.layout.taobao_xp_hl_body_tb;
	}

	public static int layout_body_default(Context context) {
		return R.layout.taobao_xp_hl_body_default;
	}

	public static int layout_template_grid_app(Context context) {
		return R.layout.taobao_xp_hl_template_grid_app;
	}

	public static int layout_template_grid_waterflow(Context context) {
		return R.layout.taobao_xp_hl_template_grid_waterflow;
	}

	public static int layout_template_list(Context context) {
		return R.layout.taobao_xp_hl_template_list;
	}

	public static int layout_template_waterfall(Context context) {
		return R.layout.taobao_xp_hl_template_item_waterfall;
	}

	public static int umeng_xp_ew_title_layout(Context context) {
		return R.id.umeng_xp_ew_title_layout;
	}

	public static int umeng_xp_content(Context context) {
		return R.id.umeng_xp_content;
	}

	public static int action_back(Context context) {
		return R.id.action_back;
	}

	public static int vp_title_bar_normal(Context context) {
		return R.id.vp_title_bar_normal;
	}

	public static int vp_search_content(Context context) {
		return R.id.vp_search_content;
	}

	public static int search_edit(Context context) {
		return R.id.search_edit;
	}

	public static int mirror_search_text(Context context) {
		return R.id.mirror_search_text;
	}

	public static int search_delete(Context context) {
		return R.id.search_delete;
	}

	public static int cannel_button(Context context) {
		return R.id.cannel_button;
	}

	public static int munion_actionbar(Context context) {
		return R.id.munion_actionbar;
	}

	public static int umeng_xp_ew_pageIndicator(Context context) {
		return R.id.umeng_xp_ew_pageIndicator;
	}

	public static int umeng_xp_ew_item_imv(Context context) {
		return R.id.umeng_xp_ew_item_imv;
	}

	public static int umeng_xp_ew_item_price(Context context) {
		return R.id.umeng_xp_ew_item_price;
	}

	public static int umeng_xp_ew_item_sells(Context context) {
		return R.id.umeng_xp_ew_item_sells;
	}
}
