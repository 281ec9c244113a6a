package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a payment list under the key "paymentList", sent in the "finance" category as element
 * "simple:payment:list".
 */
public class PaymentListProtocol extends AbstractSimpleProtocol {

	/**
	 * Starts as an empty ArrayList rather than null. No accessor exists, so the list is reached
	 * only through the base class's keyed get and put.
	 */
	@FieldName(name = "paymentList")
	private List paymentList = new ArrayList();
	
	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_payment_list_protocol;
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
		return "simple:payment:list";
	}

	@Override
	public final int getPriority() {
		return 0;
	}
}
