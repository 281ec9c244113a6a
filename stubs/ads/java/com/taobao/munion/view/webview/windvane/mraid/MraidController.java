// Stand-in for the missing part of the ad SDK: the MRAID controller (size and location events to
// the page). There is no MRAID bridge in this build, so it sends nothing.
package com.taobao.munion.view.webview.windvane.mraid;

import android.content.Context;

public class MraidController {

	public MraidController(Context context, MraidWebView view) {
	}

	public void fireSizeChange(int width, int height, String iFrameId) {
	}

	public void start() {
	}

	public void stop() {
	}

	public void startLocationUpdates() {
	}
}
