/*
 * Holds a banner ad's template URL, params map and td string alongside the MunionEntity fields.
 */
package com.taobao.munion.models.banner;

import com.taobao.munion.models.MunionEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 对应banner广告请求返回的实体.
 */
public class BannerEntity extends MunionEntity {

	/**
	 * Copies entries into the map it already holds, so a map obtained earlier from getParams sees
	 * the new contents; null only clears it.
	 */
	public void setParams(Map params) {
		this.params.clear();
		if (params != null) {
			this.params.putAll(params);
		}
	}

	private String templateUrl;

	public String getTemplateUrl() {
		return templateUrl;
	}

	public void setTemplateUrl(String templateUrl) {
		this.templateUrl = templateUrl;
	}

	private Map params = new HashMap();

	public Map getParams() {
		return params;
	}

	private String td;

	public void setTd(String td) {
		this.td = td;
	}

	public String getTd() {
		return td;
	}

}
