package com.fenrovel.xml.protocol;

import com.fenrovel.xml.packet.IPacket;
import com.fenrovel.xml.vtd.IParser;

/**
 * Builds one request packet and parses its reply. getID is the id the request carries, by which
 * the reply is matched.
 */
public interface IProtocolHandler {

	public String getID();

	/**
	 * The ticket is the session's domain, from the stream reply.
	 */
	public IPacket creatPacket(String ticket);

	public Object parsePacket(IParser parser);

	public void setParameters(SessionParameters parameters);

	public void registerCallback(IProtocolCallBack callback);

	public IProtocolCallBack getProtocolCallback();
}
