/*
 * Describes a user-category password-recovery message. Callers set type, username and
 * validateCode, while userId, check and code are only read back through getters. The members that
 * are set and the members that are read do not overlap.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;
import com.fenrovel.common.data.simple.util.ProtocolCode;

public class FindPasswordProtocol extends AbstractSimpleProtocol {

	@FieldName(name = "type")
	private String type;
	
	@FieldName(name = "username")
	private String username;
	
	/**
	 * There is no setter, and getUserId is the only accessor, so this class never assigns it.
	 * getUserId returns null until the field is set from outside these methods.
	 */
	@FieldName(name = "userid")
	private String userId;
	
	@FieldName(name = "validateCode")
	private String validateCode;
	
	@FieldName(name = "check")
	private String check;
	
	@FieldName(name = "code")
	private ProtocolCode code;
	
	@Override
	public final String getCategory() {
		return "user";
	}

	@Override
	public final String getElementName() {
		return "simple:find:password";
	}

	@Override
	public final String getNamespace() {
		return "jabber:iq:user";
	}

	@Override
	public final int getPriority() {
		return 0;
	}

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_find_password_protocol;
	}
	
	public final void setType(String type) {
		this.type = type;
	}
	
	public final void setUsername(String username) {
		this.username = username;
	}
	
	public final void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
	}
	
	public final String getUserId() {
		return userId;
	}
	
	public final String getCheck() {
		return check;
	}

	public final ProtocolCode getCode() {
		return code;
	}
}
