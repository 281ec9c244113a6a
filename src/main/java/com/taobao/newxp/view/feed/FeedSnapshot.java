/*
 * Captures the identifying fields of a data service's entity so a new ExchangeDataService can be
 * rebuilt later, as FeedSource does for Feed. createService copies the fields back into a fresh
 * service bound to the application context. The stored module text is turned back into a module
 * through ExchangeCodec.parse. fromJson and toJson convert the same six keys to and from a string.
 */
package com.taobao.newxp.view.feed;

import android.content.Context;

import com.taobao.newxp.ExchangeCodec;
import com.taobao.newxp.entity.ExchangeEntity;
import com.taobao.newxp.common.ExchangeConstants;
import com.taobao.newxp.common.Log;
import com.taobao.newxp.controller.ExchangeDataService;

import org.json.JSONException;
import org.json.JSONObject;

class FeedSnapshot {

	private String sid;
	private String psid;
	private String appKey;
	private String slotId;
	private String module;
	private String layoutType;
	private String imageSize;
	
	private FeedSnapshot() {
	}
	
	FeedSnapshot(ExchangeDataService service) {
		ExchangeEntity entity = service.getEntity();
		
		sid = entity.sid;
		psid = entity.psid;
		appKey = entity.appKey;
		slotId = entity.slotId;
		// Stored as text, so createService must parse it back.
		module = entity.module.toString();
		layoutType = entity.layoutType;
		
		// 缓存图片大小
		imageSize = entity.imageSize;
	}
	
	public ExchangeDataService createService(Context context) {
		ExchangeDataService service = new ExchangeDataService(slotId);
		// The application context is used rather than the caller's, so the service does not hold
		// on to an Activity.
		service.mContext = context.getApplicationContext();
		ExchangeEntity entity = service.getEntity();
		
		entity.slotId = slotId;
		entity.sid = sid;
		entity.psid = psid;
		entity.appKey = appKey;
		entity.module = ExchangeCodec.parse(module);
		entity.layoutType = layoutType;
		
		// 初始化图片大小
		entity.imageSize = imageSize;
		
		return service;
	}
	
	/**
	 * Builds a new snapshot and leaves this one untouched; missing keys become empty strings
	 * through optString, and text that is not a JSON object returns null.
	 */
	public FeedSnapshot fromJson(String json) {
		FeedSnapshot snapshot = new FeedSnapshot();
		try {
			JSONObject jo = new JSONObject(json);
			snapshot.sid = jo.optString("sid");
			snapshot.psid = jo.optString("psid");
			snapshot.appKey = jo.optString("app_key");
			snapshot.slotId = jo.optString("slot_id");
			snapshot.module = jo.optString("module");
			snapshot.layoutType = jo.optString("layouType");
			return snapshot;
		} catch (JSONException e) {
			Log.error(ExchangeConstants.LOG_TAG, "", e);
			return null;
		}
	}
	
	/**
	 * 构造出JSON<br/>
	 * {<br/>
	 * 	sid:-,<br/>
	 * 	psid:-,<br/>
	 * 	app_key:-,<br/>
	 * 	slot_id:-,<br/>
	 * 	module:-,<br/>
	 * 	layouType:-<br/>
	 * }<br/>
	 */
	public String toJson() {
		// Values are appended as they are, so a null field comes out as the text null.
		StringBuffer results = new StringBuffer();
		results.append("{")
			// sid
			.append("sid:").append(sid).append(",")
			// psid
			.append("psid:").append(psid).append(",")
			// app_key
			.append("app_key:").append(appKey).append(",")
			// slot_id
			.append("slot_id:").append(slotId).append(",")
			// module
			.append("module:").append(module).append(",")
			// layouType
			.append("layouType:").append(layoutType)
		.append("}");
		
		return results.toString();
	}
}
