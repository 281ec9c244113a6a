package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;

/**
 * Field-less protocol descriptor named simple_advertise_content, sent in the "application"
 * category as element "simple:advertise:content" with priority 0.
 */
public class AdvertiseContentProtocol extends AbstractSimpleProtocol {

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_advertise_content;
	}

	@Override
	public final String getCategory() {
		return "application";
	}

	@Override
	public final String getNamespace() {
		return "jabber:iq:application";
	}

	@Override
	public final String getElementName() {
		return "simple:advertise:content";
	}

	@Override
	public final int getPriority() {
		return 0;
	}

}
