/*
 * Forwards the MraidView page-finished event to requestCreative, one of the banner's two readiness
 * signals.
 */
package com.taobao.munion.view.banner;

import com.taobao.munion.view.base.MraidView;

class BannerPageFinishListener implements MraidView.PageFinishedCallBack {

	final MunionBannerView banner;

	BannerPageFinishListener(MunionBannerView banner) {
		this.banner = banner;
	}

	@Override
	public void onPageFinished() {
		banner.requestCreative();
	}

}
