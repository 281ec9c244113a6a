package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

/**
 * Carries one "enable" string, sent in the "push" category as element "simple:suspension:view".
 */
public class SuspensionViewProtocol extends AbstractSimpleProtocol {

	/**
	 * Defaults to the string "1". No accessor exists, so it is read with get("enable").
	 */
	@FieldName(name = "enable")
	private String enable = "1";

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_suspension_view_protocol;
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
		return "simple:suspension:view";
	}

	@Override
	public final int getPriority() {
		return 0;
	}
}
