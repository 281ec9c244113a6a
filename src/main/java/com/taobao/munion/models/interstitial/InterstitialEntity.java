/*
 * Holds an interstitial ad's template URL, td string, params map and extras map alongside the
 * MunionEntity fields.
 */
package com.taobao.munion.models.interstitial;

import com.taobao.munion.models.MunionEntity;

import java.util.HashMap;
import java.util.Map;

public class InterstitialEntity extends MunionEntity {

	private String templateUrl;
	private String td;
	private Map params = new HashMap();
	private Map extras = new HashMap();

	/**
	 * Copies into the existing map, so references from getParams stay current; null just empties
	 * it.
	 */
	public void setParams(Map params) {
		this.params.clear();
		if (params != null) {
			this.params.putAll(params);
		}
	}

	public String getTemplateUrl() {
		return templateUrl;
	}

	public void setTemplateUrl(String templateUrl) {
		this.templateUrl = templateUrl;
	}

	/**
	 * Unlike setParams this replaces the map itself, so a null argument makes getExtras return
	 * null.
	 */
	public void setExtras(Map extras) {
		this.extras = extras;
	}

	public Map getParams() {
		return params;
	}

	public void setTd(String td) {
		this.td = td;
	}

	public Map getExtras() {
		return extras;
	}

	public String getTd() {
		return td;
	}

}
