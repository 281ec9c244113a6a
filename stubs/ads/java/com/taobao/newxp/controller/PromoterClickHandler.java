// Stand-in for the missing part of the ad SDK: what a click on a promoted item does. This build
// serves no promoted items, so a click does nothing.
package com.taobao.newxp.controller;

import android.content.Context;

import com.taobao.newxp.Promoter;

public final class PromoterClickHandler {

	private PromoterClickHandler() {
	}

	public static void handleClick(Promoter promoter, Context context, ExchangeDataService service, boolean report) {
	}

	public static void handlerclick(PromoterPager.Entry entry, Context context, ExchangeDataService service,
			boolean report, int position) {
		handleClick(entry.promoter, context, service, report);
	}
}
