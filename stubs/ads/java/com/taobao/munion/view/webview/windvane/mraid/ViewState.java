// Stand-in for the missing part of the ad SDK: the MRAID view states.
package com.taobao.munion.view.webview.windvane.mraid;

public enum ViewState {
	DEFAULT, EXPANDED, HIDDEN, RESIZED
}
