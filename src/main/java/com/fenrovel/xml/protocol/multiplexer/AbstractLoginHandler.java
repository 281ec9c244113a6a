package com.fenrovel.xml.protocol.multiplexer;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.xml.packet.ParallelPacket;
import com.fenrovel.xml.protocol.AbstractProtocolHandler;
import com.fenrovel.xml.protocol.SessionParameters;

/**
 * Handler of a login step: an iq of type set to the session's domain whose query carries the
 * namespace the stream reply named for that step, with no method.
 */
public abstract class AbstractLoginHandler extends AbstractProtocolHandler {

	public void setXmlns(String xmlns) {
		setParameters(new SessionParameters(null, xmlns, null));
	}

	public String getXmlns() {
		return getParameters().getXmlns();
	}

	/**
	 * Adds the device the login comes from: its imei and channel id.
	 */
	protected void appendSegment(ParallelPacket pkg) {
		pkg.appendClosedTextTag("imei", ProviderRegistry.getStatus().getImei());
		pkg.appendClosedTextTag("channel", String.valueOf(ProviderRegistry.getStatus().getChannel()));
	}
}
