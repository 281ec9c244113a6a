// Stand-in for the missing part of the ad SDK: the frame a page's MRAID call came from.
package com.taobao.munion.view.webview.windvane;

public class JsCallContext {

	public String iframeId;
}
