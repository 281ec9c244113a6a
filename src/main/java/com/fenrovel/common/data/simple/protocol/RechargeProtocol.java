package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

/**
 * Carries recharge details as strings: id, type, amount, price, status, title, description, trade
 * number and buyer id. It is sent in the "finance" category as element "simple:recharge".
 */
public class RechargeProtocol extends AbstractSimpleProtocol {

	
	/**
	 * No getters or setters exist in this class. Every field is reached through the base class's
	 * get and put under its annotated key, e.g. "id" for rechargeId and "trade_no" for tradeNo.
	 */
	@FieldName(name = "id")
	private String rechargeId = null;
	
	@FieldName(name = "type")
	private String type = null;
	
	@FieldName(name = "amount")
	private String amount = null;
	
	@FieldName(name = "price")
	private String price = null;
	
	@FieldName(name = "status")
	private String status = null;
	
	@FieldName(name = "title")
	private String title = null;
	
	@FieldName(name = "describe")
	private String describe = null;

	@FieldName(name = "trade_no")
	private String tradeNo = null; 

	@FieldName(name = "buyer_id")
	private String buyerId = null;

	
	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_recharge;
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
		return "simple:recharge";
	}

	@Override
	public final int getPriority() {
		return 0;
	}
}
