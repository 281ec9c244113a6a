/*
 * Describes a cash-slide commit message entirely through fixed constants: category "task",
 * namespace "jabber:iq:task", element "simple:cashslide:commit", priority 0 and the php_server
 * protocol type. Its one payload is a list labelled "list". Every override is final, so subclasses
 * cannot change these identifiers.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.ArrayList;
import java.util.List;

public class CashSlideCommitProtocol extends AbstractSimpleProtocol {

	/**
	 * A raw List, so elements of any type can be added without a compile-time check; it starts
	 * empty rather than null.
	 */
	@FieldName(name = "list")
	private List cashSlideList = new ArrayList();

	@Override
	public final String getCategory() {
		return "task";
	}

	@Override
	public final String getNamespace() {
		return "jabber:iq:task";
	}

	@Override
	public final String getElementName() {
		return "simple:cashslide:commit";
	}

	@Override
	public final int getPriority() {
		return 0;
	}

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_cashslide_commit;
	}

	@Override
	public final PROTOCOL_TYPE getProtocolType() {
		return PROTOCOL_TYPE.php_server;
	}
}
