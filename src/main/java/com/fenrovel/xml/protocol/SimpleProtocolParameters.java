package com.fenrovel.xml.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;

/**
 * Parameters of a simple protocol: its category is the sub domain, its namespace the xmlns and its
 * element name the method; the protocol object itself is the request's data.
 */
public class SimpleProtocolParameters extends SessionParameters {
	private final AbstractSimpleProtocol protocol;

	public SimpleProtocolParameters(AbstractSimpleProtocol protocol) {
		super(protocol.getCategory(), protocol.getNamespace(), protocol.getElementName());
		this.protocol = protocol;
	}

	public AbstractSimpleProtocol getProtocol() {
		return this.protocol;
	}
}
