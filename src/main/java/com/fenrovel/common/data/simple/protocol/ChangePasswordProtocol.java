/*
 * Describes a user-category message for changing a password. Callers fill type, username, user id,
 * check and password through setters, and the result code is read only through getCode. The fixed
 * category, element name and namespace, together with the DATA_NAME constant, identify the message
 * to AbstractSimpleProtocol.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;
import com.fenrovel.common.data.simple.util.ProtocolCode;

public class ChangePasswordProtocol extends AbstractSimpleProtocol {

	@FieldName(name = "type")
	private String type;
	
	@FieldName(name = "username")
	private String username;
	
	@FieldName(name = "userid")
	private String userId;
	
	@FieldName(name = "check")
	private String check;
	
	@FieldName(name = "password")
	private String password;
	
	/**
	 * There is no setter for code, so nothing in this class assigns it. getCode returns null
	 * unless the field is set from outside this class's methods.
	 */
	@FieldName(name = "code")
	private ProtocolCode code;
	
	@Override
	public final String getCategory() {
		return "user";
	}

	@Override
	public final String getElementName() {
		return "simple:change:password";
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
		return DATA_NAME.simple_change_password_protocol;
	}
	public final void setType(String type) {
		this.type = type;
	}
	
	public final void setUsername(String username) {
		this.username = username;
	}
	
	public final void setUserId(String userId) {
		this.userId = userId;
	}
	
	public final void setCheck(String check) {
		this.check = check;
	}
	
	public final void setPassword(String password) {
		this.password = password;
	}

	public final ProtocolCode getCode() {
		return code;
	}
}
