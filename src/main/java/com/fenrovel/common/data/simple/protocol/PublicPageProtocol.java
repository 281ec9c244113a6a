package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;

/**
 * Field-less descriptor named simple_public_page_protocol, sent in the "push" category as element
 * "simple:public:page" with priority 0.
 */
public class PublicPageProtocol extends AbstractSimpleProtocol {

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_public_page_protocol;
	}

	@Override
	public final String getCategory() {
		return "push";
	}

	@Override
	public final String getNamespace() {
		return "jabber:iq:push";
	}

	@Override
	public final String getElementName() {
		return "simple:public:page";
	}

	@Override
	public final int getPriority() {
		return 0;
	}
}
