package com.taobao.munion.view.banner;

import com.taobao.munion.view.base.PageFinishListener;

class BannerPageFinishListener implements PageFinishListener {

	final MunionBannerView banner;

	BannerPageFinishListener(MunionBannerView banner) {
		this.banner = banner;
	}

	@Override
	public void onPageFinish() {
		// Page-load completion is one of the two signals requestCreative waits for before sending
		// the creative.
		banner.requestCreative();
	}

}
