// Stand-in for the missing part of the ad SDK's repackaged Volley: the AndroidHttpClient stack, used
// only below API level 9.
package com.taobao.munion.base.volley.toolbox;

import android.net.http.AndroidHttpClient;

public class HttpClientStack implements HttpStack {

	public HttpClientStack(AndroidHttpClient client) {
	}
}
