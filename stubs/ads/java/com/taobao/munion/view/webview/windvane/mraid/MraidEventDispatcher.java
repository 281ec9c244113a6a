// Stand-in for the missing part of the ad SDK: the dispatcher of MRAID events to the page. There is
// no MRAID bridge in this build, so events are dropped.
package com.taobao.munion.view.webview.windvane.mraid;

public final class MraidEventDispatcher {

	private static final MraidEventDispatcher instance = new MraidEventDispatcher();

	private MraidEventDispatcher() {
	}

	public static MraidEventDispatcher getInstance() {
		return instance;
	}

	public void fireEvent(MraidWebView view, String event, String data) {
	}

	public void activate(MraidWebView view) {
	}

	public void deactivate(MraidWebView view) {
	}
}
