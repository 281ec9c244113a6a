/*
 * Describes a trade-completion message in the finance category under jabber:iq:finance, carrying a
 * single TradeData payload.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.local.TradeData;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

public class FinishTradeProtocol extends AbstractSimpleProtocol {
	
	public FinishTradeProtocol() {
		super();
	}

	@Override
	public final String getNamespace() {
		return "jabber:iq:finance";
	}

	@Override
	public final String getElementName() {
		return "simple:finish:trade";
	}
	
	@Override
	public final int getPriority() {
		return 0;
	}

	
	/**
	 * Each instance starts with its own new TradeData. The class has no getter or setter, so its
	 * own methods neither read nor replace it.
	 */
	@FieldName(name="tradeData")
	private TradeData tradeData = new TradeData();

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_finish_trade_protocol;
	}

	@Override
	public final String getCategory() {
		return "finance";
	}
}
