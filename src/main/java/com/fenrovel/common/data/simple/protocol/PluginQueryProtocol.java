package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.HashMap;
import java.util.Map;

/**
 * Carries an API version under the key "api_verison" and a plugin map under "pluginMap". It is
 * sent in the "interactive" category as element "simple:plugin:query".
 */
public class PluginQueryProtocol extends AbstractSimpleProtocol {

	@FieldName(name = "api_verison")
	private String apiVersion;

	/**
	 * Starts as an empty HashMap. getPluginMap returns this map itself, so changes made through it
	 * show up in get("pluginMap").
	 */
	@FieldName(name = "pluginMap")
	private Map pluginMap = new HashMap();

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_plugin_query_protocol;
	}

	@Override
	public final String getCategory() {
		return "interactive";
	}

	@Override
	public final String getNamespace() {
		return "jabber:iq:interactive";
	}

	@Override
	public final String getElementName() {
		return "simple:plugin:query";
	}

	@Override
	public final int getPriority() {
		return 0;
	}

	public final void setApiVersion(String apiVersion) {
		this.apiVersion = apiVersion;
	}

	public final Map getPluginMap() {
		return pluginMap;
	}

}
