package com.fenrovel.xml.protocol;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One request: the sub domain, namespace and method that pick its handler, the values the
 * handler writes, and the callback that gets the reply.
 */
public class SessionParameters implements IServiceParameters, IProtocolParameters {
	private final String subDomain;
	private final String xmlns;
	private final String method;
	private final Map values = new ConcurrentHashMap();
	private IProtocolCallBack callback;

	public SessionParameters(String subDomain, String xmlns, String method) {
		this.subDomain = subDomain;
		this.xmlns = xmlns;
		this.method = method;
	}

	/**
	 * A null value is not stored, so getValueByKey gives null for it.
	 */
	public void addParameter(String key, String value) {
		if (key != null && value != null) {
			this.values.put(key, value);
		}
	}

	@Override
	public String getValueByKey(String key) {
		return (String) this.values.get(key);
	}

	public IProtocolCallBack getCallback() {
		return this.callback;
	}

	public void setCallback(IProtocolCallBack callback) {
		this.callback = callback;
	}

	public String getSubDomain() {
		return this.subDomain;
	}

	public String getXmlns() {
		return this.xmlns;
	}

	public String getMethod() {
		return this.method;
	}
}
