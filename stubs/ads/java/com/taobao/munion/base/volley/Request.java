// Stand-in for the missing part of the ad SDK's repackaged Volley: a request, its URL and its cancel
// flag. Requests are never performed in this build (see RequestQueue), so the body and header
// defaults are empty.
package com.taobao.munion.base.volley;

import java.util.HashMap;
import java.util.Map;

public abstract class Request {

	private final String url;
	private boolean canceled;

	public Request(int method, String url, ErrorListener listener) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void cancel() {
		canceled = true;
	}

	public boolean isCanceled() {
		return canceled;
	}

	protected abstract Response parseNetworkResponse(NetworkResponse response);

	protected abstract void deliverResponse(Object response);

	public Map getHeaders() {
		return new HashMap();
	}

	public byte[] getBody() {
		return getPostBody();
	}

	public String getBodyContentType() {
		return getPostBodyContentType();
	}

	public byte[] getPostBody() {
		return null;
	}

	public String getPostBodyContentType() {
		return null;
	}
}
