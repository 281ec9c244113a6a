package com.fenrovel.xml.protocol;

/**
 * Named string values a handler writes into its request.
 */
public interface IProtocolParameters {

	public String getValueByKey(String key);
}
