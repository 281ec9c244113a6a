// Stand-in for the missing part of the ad SDK: the listener of an MRAID view's state.
package com.taobao.munion.view.webview.windvane.mraid;

public interface StateChangeListener {

	void onReady();

	void onStateChanged(ViewState newState, ExpandProperties expandProperties);

	void onError(String action);
}
