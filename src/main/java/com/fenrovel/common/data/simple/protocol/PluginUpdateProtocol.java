package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.local.PluginData;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.HashMap;
import java.util.Map;

/**
 * Has the same version and plugin-map keys as the plugin query, plus a PluginData under
 * "modulePluginData". It is sent in the "interactive" category as element "simple:plugin:update".
 */
public class PluginUpdateProtocol extends AbstractSimpleProtocol {

	@FieldName(name = "api_verison")
	private String apiVersion;

	@FieldName(name = "pluginMap")
	private Map pluginMap = new HashMap();

	/**
	 * Starts as null, unlike the map, so getModulePluginData returns null until a value is put
	 * under this key.
	 */
	@FieldName(name = "modulePluginData")
	private PluginData modulePluginData = null;

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_plugin_update_protocol;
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
		return "simple:plugin:update";
	}

	@Override
	public final int getPriority() {
		return 0;
	}

	public final void setApiVersion(String apiVersion) {
		this.apiVersion = apiVersion;
	}

	/**
	 * Returns the held map itself, not a copy.
	 */
	public final Map getPluginMap() {
		return pluginMap;
	}

	public final PluginData getModulePluginData() {
		return modulePluginData;
	}
}
