/*
 * Forwards a click on the download button to PromoterClickHandler with the owning view's promoter,
 * context and current service, passing true.
 */
package com.taobao.newxp.view.feed;

import android.view.View;

import com.taobao.newxp.controller.PromoterClickHandler;

class FeedPagerSmallImgAppClickListener implements View.OnClickListener {

	final FeedPagerSmallImgApp app;

	FeedPagerSmallImgAppClickListener(FeedPagerSmallImgApp app) {
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		PromoterClickHandler.handleClick(app.promoter, app.getContext(), app.service,true);
	}
}
