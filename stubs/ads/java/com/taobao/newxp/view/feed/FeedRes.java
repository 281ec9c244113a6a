// Stand-in for the missing part of the ad SDK: the feed views' layouts and ids, from the app's R.
package com.taobao.newxp.view.feed;

import android.content.Context;

import com.selrorix.R;

final class FeedRes {

	private FeedRes() {
	}

	static int layout_taobao_xp_feed_style_simple(Context context) {
		return R.layout.taobao_xp_feed_style_simple;
	}

	static int layout_taobao_xp_feed_style_pager(Context context) {
		return R.layout.taobao_xp_feed_style_pager;
	}

	static int layout_taobao_xp_feed_style_pager_smallimg_app(Context context) {
		return R.layout.taobao_xp_feed_style_pager_smallimg_app;
	}

	static int layout_taobao_xp_feed_style_pager_smallimg_item(Context context) {
		return R.layout.taobao_xp_feed_style_pager_smallimg_item;
	}

	static int taobao_xp_title(Context context) {
		return R.id.taobao_xp_title;
	}

	static int taobao_xp_des(Context context) {
		return R.id.taobao_xp_des;
	}

	static int taobao_xp_download(Context context) {
		return R.id.taobao_xp_download;
	}

	static int taobao_xp_image(Context context) {
		return R.id.taobao_xp_image;
	}

	static int taobao_xp_price(Context context) {
		return R.id.taobao_xp_price;
	}

	static int taobao_xp_promoterPrice(Context context) {
		return R.id.taobao_xp_promoterPrice;
	}

	static int taobao_xp_root_price(Context context) {
		return R.id.taobao_xp_root_price;
	}

	static int taobao_xp_sell(Context context) {
		return R.id.taobao_xp_sell;
	}

	static int taobao_xp_tip_new(Context context) {
		return R.id.taobao_xp_tip_new;
	}
}
