/*
 * Requests an ad for an entity: the provider builds the request, this class wraps the callback in
 * a listener, and the MunionVolley set through setMunionVolley runs it. A reply with code 200 lets
 * the provider fill the entity before onResponse; every other outcome reaches onErrorResponse with
 * a MunionError.
 */
package com.taobao.munion.controller;

import com.taobao.munion.base.BaseListener;
import com.taobao.munion.base.Log;
import com.taobao.munion.base.volley.Request;
import com.taobao.munion.base.volley.VolleyError;
import com.taobao.munion.exception.MunionError;
import com.taobao.munion.exception.MunionException;
import com.taobao.munion.models.MunionEntity;

import org.json.JSONObject;

import java.util.Random;

/**
 * 获取广告实体的接口.
 */
public class MunionSSPApi {
	protected MunionProvider provider;
	protected MunionVolley volley;

	public MunionSSPApi(MunionProvider provider) {
		super();
		this.provider = provider;
	}

	protected void sendRequest(final MunionEntity entity, final MunionCallback callback) {
		try {
			// A value from 0 to 99, used only to pair request and response lines in the log.
			final int requestId = new Random().nextInt(100);
			BaseListener listener = new BaseListener() {
				@Override
				public void onResponse(Object response) {
					handleResponse((JSONObject) response);
				}

				@Override
				public void onError(VolleyError error) {
					Log.i("response [" + requestId + "]： " + error.toString());
					if (callback != null) {
						// The error code is the HTTP status when a network response exists,
						// otherwise 3.
						if (error != null && error.networkResponse != null) {
							int statusCode = error.networkResponse.statusCode;
							callback.onErrorResponse(new MunionError(statusCode, "volley error"));
						} else {
							callback.onErrorResponse(new MunionError(3, "no response."));
						}
					}
				}

				public void handleResponse(JSONObject jsonObject) {
					Log.i("response [" + requestId + "]： " + jsonObject);
					if (jsonObject == null) {
						if (callback != null) {
							callback.onErrorResponse(new MunionError(0, "response is null."));
						}
					} else {
						// A missing code reads as 0 and goes to onErrorResponse with the server's
						// msg.
						int code = jsonObject.optInt("code", 0);
						if (200 == code) {
							// The entity is filled in place; the returned value is not used.
							provider.applyResponse(entity, jsonObject);
							if (callback != null) {
								callback.onResponse(entity);
							}
						} else {
							if (callback != null) {
								String msg = jsonObject.optString("msg", "no message.");
								callback.onErrorResponse(new MunionError(code, msg));
							}
						}
					}
				}
			};
			Request request = provider.buildRequest(entity, listener);
			Log.i("request URL[" + requestId + "]： " + request.getUrl());
			volley.execute(request);
		} catch (MunionException e) {
			if (callback != null) {
				callback.onErrorResponse(new MunionError(0, e.toString()));
			}
		}
	}

	public void setMunionVolley(MunionVolley volley) {
		this.volley = volley;
	}

}
