/*
 * Turns an interstitial HTTP reply body into a JSONObject for the Munion request pipeline, the
 * same way BannerRequest does.
 */
package com.taobao.munion.controller.interstitial;

import com.taobao.munion.base.BaseListener;
import com.taobao.munion.base.volley.NetworkResponse;
import com.taobao.munion.base.volley.Response;
import com.taobao.munion.base.volley.k;
import com.taobao.munion.base.volley.toolbox.HttpHeaderParser;
import com.taobao.munion.controller.net.MunionRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialRequest extends MunionRequest {
	
	public InterstitialRequest(String url, BaseListener listener) {
		super(url, listener);
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> json;

        try {
            // The charset comes from the response headers, and the success result keeps a cache
            // entry parsed from those headers.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            json = Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Charset and JSON failures both become an error response wrapping the cause rather
            // than a thrown exception.
            json = Response.error(new k(e));
        } catch (JSONException e) {
            json = Response.error(new k(e));
        }
        return json;
	}}
