package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.local.TradeData;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

/**
 * Wraps one TradeData under the key "tradeData", sent in the "finance" category as element
 * "simple:query:trade".
 */
public class  QueryTradeProtocol extends AbstractSimpleProtocol {

	
	/**
	 * Created eagerly, so get("tradeData") is non-null before any put. No getter exists, so the
	 * keyed get is the only way to read it.
	 */
	@FieldName(name = "tradeData")
	private TradeData tradeData = new TradeData();
	
	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_query_trade_protocol;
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
		return "simple:query:trade";
	}

	@Override
	public final int getPriority() {
		return 0;
	}
}
