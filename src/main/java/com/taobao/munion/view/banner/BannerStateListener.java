/*
 * Receives MRAID readiness, state-change and error events for a banner; every callback is empty,
 * so these events are ignored and the banner reference is only held.
 */
package com.taobao.munion.view.banner;

import com.taobao.munion.view.webview.windvane.mraid.ExpandProperties;
import com.taobao.munion.view.webview.windvane.mraid.StateChangeListener;
import com.taobao.munion.view.webview.windvane.mraid.ViewState;

class BannerStateListener implements StateChangeListener {

	final MunionBannerView banner;

	BannerStateListener(MunionBannerView banner) {
		this.banner = banner;
	}

	@Override
	public void onReady() {

	}

	@Override
	public void onStateChanged(ViewState newState, ExpandProperties expandProperties) {

	}

	@Override
	public void onError(String msg) {

	}
}
