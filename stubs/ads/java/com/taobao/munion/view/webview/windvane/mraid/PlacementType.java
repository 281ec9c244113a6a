// Stand-in for the missing part of the ad SDK: where an MRAID ad sits.
package com.taobao.munion.view.webview.windvane.mraid;

public enum PlacementType {
	inline, interstitial
}
