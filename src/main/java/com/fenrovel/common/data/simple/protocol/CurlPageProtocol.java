/*
 * Declares the push-category simple:curl:page message with no fields of its own. It contributes
 * only its element name, the jabber:iq:push namespace, priority 0 and its DATA_NAME constant to
 * AbstractSimpleProtocol.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;

public class CurlPageProtocol extends AbstractSimpleProtocol {

	@Override
	public final String getElementName() {
		return "simple:curl:page";
	}

	@Override
	public final String getNamespace() {
		return "jabber:iq:push";
	}

	@Override
	public final int getPriority() {
		return 0;
	}

	@Override
	public final String getCategory() {
		return "push";
	}

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_curl_page_protocol;
	}

}
