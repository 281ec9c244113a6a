// Stand-in for the missing part of the ad SDK: the MRAID view the banner and interstitial show.
// There is no MRAID bridge in this build: creative requests are not sent to the page and Back is
// not taken; closing uses MraidWebView's own close.
package com.taobao.munion.view.base;

import android.content.Context;

import com.taobao.munion.view.webview.windvane.mraid.MraidWebView;

public class MraidView extends MraidWebView {

	public interface PageFinishedCallBack {
		void onPageFinished();
	}

	public MraidView(Context context) {
		super(context);
	}

	public void creativeRequestInit(String td) {
	}

	public void creativeReuqest(String ctx) {
	}

	public void closeAd(boolean close) {
		close();
	}

	public void setFirstFinish(boolean firstFinish) {
		mFirstFinish = firstFinish;
	}

	public void setIsShowAd(boolean showAd) {
		isShowAd = showAd;
	}

	public boolean onBackPressed() {
		return false;
	}
}
