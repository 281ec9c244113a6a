/*
 * Base for ad providers. Subclasses supply the base URL, build the network request and fill an
 * entity from the server's JSON. This class collects slot, app, device, network and location
 * parameters and encodes them into a query string. setAppUtils must be called before buildParams,
 * which reads every device value through it.
 */
package com.taobao.munion.controller;

import android.location.Location;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.munion.base.AppUtils;
import com.taobao.munion.base.BaseListener;
import com.taobao.munion.controller.net.MunionRequest;
import com.taobao.munion.exception.MunionException;
import com.taobao.munion.models.MunionEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 组装HTTP请求,解析HTTP的响应json,组装ad实体.
 */
public abstract class MunionProvider {

	private AppUtils appUtils;

	public abstract MunionRequest buildRequest(MunionEntity entity, BaseListener listener) throws MunionException;
	
	public abstract MunionEntity applyResponse(MunionEntity munionEntity,JSONObject json);

	protected abstract String getBaseUrl();
	
	protected Map buildParams(MunionEntity entity) throws MunionException{
		// Both a null entity and a null or empty slot id end here, before any parameter is read.
		if(entity == null || TextUtils.isEmpty(entity.getSlotId())){
			throw new MunionException("Bad MunionEntity.");
		}
		Map params = new HashMap();
		params.put("slot_id", entity.getSlotId());
		
		params.put("utdid", appUtils.getUtdid());
		params.put("chl", "");
		params.put("apnm", appUtils.getAppName());
		params.put("adnm", appUtils.getAdName());
		params.put("apvn", appUtils.getAppVersionName());
		params.put("apvc", appUtils.getAppVersionCode());
		params.put("sdkv", "7.2.0.20140714");

		params.put("os", "android");
		params.put("osv", Build.VERSION.RELEASE);
		params.put("cn", appUtils.getCarrierName());
		params.put("lang", appUtils.getLanguage());
		params.put("lc", appUtils.getLocaleCountry());
		params.put("tz", appUtils.getTimeZone());
		params.put("ts", System.currentTimeMillis());
		
		String[] networks = appUtils.getNetworkTypes();
		// The first two elements of the returned array become net and netp.
		params.put("net", networks[0]);
		params.put("netp", networks[1]);
		params.put("nop", appUtils.getNetworkOperator());
		
		Location loc = appUtils.getLocation();
		// Location keys are present only when a fix is available.
		if(loc != null){
			params.put("lat", loc.getLatitude());
			params.put("lng", loc.getLongitude());
			params.put("alt", loc.getAltitude());
			params.put("pt", loc.getProvider());
			params.put("pts", loc.getTime());
			params.put("pac", loc.getAccuracy());
		}
		
		params.put("br", android.os.Build.MANUFACTURER);
		params.put("mac", appUtils.getMacAddress());
		params.put("dm", android.os.Build.MODEL);
		params.put("rs", appUtils.getResolution());
		params.put("imei", appUtils.getImei());
		
		params.put("dpr", appUtils.getDensity());
		
		return params;
	}

	protected final String buildUrl(MunionEntity entity) throws MunionException {
		Map params = buildParams(entity);
		// The first key follows the base URL directly, so any '?' has to be part of getBaseUrl.
		// HashMap order is unspecified, so the order of parameters in the URL varies.
		StringBuilder urlbuf = new StringBuilder(getBaseUrl());
		for (Object key : params.keySet()) {
			try {
				urlbuf.append(key).append("=").append(URLEncoder.encode(params.get(key) == null ? "" : params.get(key).toString(), "utf-8")).append("&");
			} catch (UnsupportedEncodingException e) {
				Log.e("Munion", "", e);
			}
		}
		if (urlbuf.toString().endsWith("&")) {
			urlbuf.deleteCharAt(urlbuf.length() - 1);
		}
		// Values are already encoded, with spaces turned into '+', so this only strips spaces from
		// the base URL and the keys; for example, a lang value of "zh CN" still appears as
		// lang=zh+CN.
		String url = urlbuf.toString().replaceAll(" ", "");
		return url;
	}
	
	public void setAppUtils(AppUtils utils) {
		this.appUtils = utils;
	}

}
