// Stand-in for the missing part of the ad SDK: the MRAID view's WebViewClient. Without the MRAID
// bridge it adds nothing to the platform client.
package com.taobao.munion.view.webview.windvane.mraid;

import android.webkit.WebViewClient;

public class WebClient extends WebViewClient {

	public WebClient(MraidWebView view) {
	}
}
