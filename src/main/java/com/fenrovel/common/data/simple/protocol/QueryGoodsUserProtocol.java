package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a list under the key "list", sent in the "finance" category as element
 * "simple:query:goods:user".
 */
public class QueryGoodsUserProtocol extends AbstractSimpleProtocol {
	
	/**
	 * Starts empty rather than null. No accessor exists, so the list is reached only through the
	 * base class's keyed get and put.
	 */
	@FieldName(name = "list")
	private List list = new ArrayList();

	
	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_query_goods_user_protocol;
	}

	@Override
	public final String getCategory() {
		return "finance";
	}

	@Override
	public final String getNamespace() {
		return "jabber:iq:finance";
	}

	@Override
	public final String getElementName() {
		return "simple:query:goods:user";
	}

	@Override
	public final int getPriority() {
		return 0;
	}
}
