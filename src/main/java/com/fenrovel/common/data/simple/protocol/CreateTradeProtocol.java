/*
 * Describes a trade-creation message in the finance category under the jabber:iq:finance
 * namespace, carrying a single TradeData payload.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.local.TradeData;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

public class CreateTradeProtocol extends AbstractSimpleProtocol {
	
	public CreateTradeProtocol() {
		super();
	}

	@Override
	public final String getNamespace() {
		return "jabber:iq:finance";
	}

	@Override
	public final String getElementName() {
		return "simple:create:trade";
	}
	
	@Override
	public final int getPriority() {
		return 0;
	}

	
	/**
	 * Each instance gets a fresh TradeData here. The class has no accessor for it, so its own
	 * methods never replace or expose it.
	 */
	@FieldName(name="tradeData")
	private TradeData tradeData = new TradeData();

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_create_trade_protocol;
	}

	@Override
	public final String getCategory() {
		return "finance";
	}
}
