/*
 * Wraps an HTTP request for the ad network layer. The method and URL go to the base Request, and
 * the body string is encoded as UTF-8 when it is asked for. The URL's query string is signed into
 * a "CS" header. JSON results are forwarded to the BaseListener given at construction, and errors
 * go to it through responseCallback.
 */
package com.taobao.munion.controller.net;

import com.taobao.munion.base.Log;
import com.taobao.munion.base.DigestUtil;
import com.taobao.munion.base.BaseListener;
import com.taobao.munion.base.volley.NetworkResponse;
import com.taobao.munion.base.volley.Request;
import com.taobao.munion.base.volley.ErrorListener;
import com.taobao.munion.base.volley.Response;
import com.taobao.munion.exception.MunionError;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MunionRequest extends Request {

	private final String body;
	private final BaseListener listener;
	private static final String ENCODING = "utf-8";
	private static final String CONTENT_TYPE = String.format(
			"application/json; charset=%s", ENCODING);
	/**
	 * Forwards an error to the listener only when one was given; with a null listener the error is
	 * dropped.
	 */
	private ErrorListener responseCallback = new ErrorListener() {
		@Override
		public void onErrorResponse(MunionError error) {
			BaseListener backList = listener;
			if (backList != null) {
				backList.onErrorResponse(error);
			}
		}

	};

	/**
	 * Starts as the JSON content type and is what getPostBodyContentType returns, so setUrl
	 * changes the content type this request reports.
	 */
	private String url = CONTENT_TYPE;

	public MunionRequest(String url, BaseListener listener) {
		// Uses method code 0 and no body.
		this(0, url, null, listener);
	}

	public MunionRequest(int method, String url, String body,
			BaseListener listener) {
		super(method, url, listener);
		this.listener = listener;
		this.body = body;
	}

	@Override
	protected Response parseNetworkResponse(NetworkResponse response) {
		return null;
	}

	protected void deliverJson(JSONObject response) {
		BaseListener backList = listener;
		if (backList != null) {
			backList.onResponse(response);
		}
	}

	@Override
	protected void deliverResponse(Object response) {
		// The cast throws ClassCastException for anything other than a JSONObject.
		deliverJson((JSONObject) response);
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public Map getHeaders() {
		Map headers = new HashMap();

		headers.put("Accept",
				"text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8");
		try {
			// sign the query string of the request url
			String[] chu = getUrl().split("\\?");
			if (chu != null && chu.length > 1) {
				String data = chu[1];
				headers.put("CS",
						DigestUtil.digest(data + "YOUR_SIGNING_SALT")
								.toUpperCase());
			}
		} catch (Exception e) {
			// Any failure while signing is logged, and the headers are still returned, without CS.
			Log.e(e, "");
		}
		return headers;
	}

	@Override
	public String getBodyContentType() {
		return getPostBodyContentType();
	}

	/**
	 * Returns the raw POST or PUT body to be sent.
	 */
	@Override
	public byte[] getBody() {
		return getPostBody();
	}

	@Override
	public String getPostBodyContentType() {
		return url;
	}

	/**
	 * Returns the raw POST or PUT body to be sent.
	 */
	@Override
	public byte[] getPostBody() {
		try {
			// A null body yields null; otherwise the body is encoded as UTF-8.
			return body == null ? null : body.getBytes(ENCODING);
		} catch (UnsupportedEncodingException uee) {
			Log.w("Unsupported Encoding while trying to get the bytes of %s using %s",
					body, ENCODING);
			return null;
		}
	}
}
