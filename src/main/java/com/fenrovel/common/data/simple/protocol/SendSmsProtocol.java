package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;
import com.fenrovel.common.data.simple.util.ProtocolCode;

/**
 * Carries type and mobile strings, filled by setters, and a check string and ProtocolCode, read by
 * getters. It is sent in the "user" category as element "simple:send:sms".
 */
public class SendSmsProtocol extends AbstractSimpleProtocol {

	@FieldName(name = "type")
	private String type;
	
	@FieldName(name = "mobile")
	private String mobile;
	
	/**
	 * check and code have getters only, so they stay null until a keyed put on the base class
	 * fills them.
	 */
	@FieldName(name = "check")
	private String check;
	
	@FieldName(name = "code")
	private ProtocolCode code;
	
	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_send_sms_protocol;
	}

	@Override
	public final String getCategory() {
		return "user";
	}

	@Override
	public final String getNamespace() {
		return "jabber:iq:user";
	}

	@Override
	public final String getElementName() {
		return "simple:send:sms";
	}

	@Override
	public final int getPriority() {
		return 0;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public final String getCheck() {
		return check;
	}

	public final ProtocolCode getCode() {
		return code;
	}
}
