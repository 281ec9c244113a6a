/*
 * Logout message with no payload fields, sharing LoginProtocol's category and namespace;
 * getDataName returns simple_logout_protocol, which DATA_NAME maps back to this class.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;

public class LogoutProtocol extends AbstractSimpleProtocol {

	@Override
	public final String getCategory() {
		return "user";
	}

	@Override
	public final String getNamespace() {
		return "jabber:iq:user";
	}

	@Override
	public final String getElementName() {
		return "simple:logout";
	}

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_logout_protocol;
	}

	/**
	 * No version, like login; the application-namespace list protocols ask for version 1.
	 */
	@Override
	public final int getPriority() {
		return 0;
	}
}
