package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;
import com.fenrovel.common.data.simple.util.ProtocolCode;

/**
 * Carries type, username, password and check strings, filled through setters, and a ProtocolCode
 * read through getCode. It is sent in the "user" category as element "simple:regist".
 */
public class RegistProtocol extends AbstractSimpleProtocol {

	@FieldName(name = "type")
	private String type;
	
	@FieldName(name = "username")
	private String username;
	
	@FieldName(name = "password")
	private String password;

	@FieldName(name = "check")
	private String check;
	
	/**
	 * Has only a getter, so Java code can set it only through the base class's put("code", ...);
	 * until then getCode returns null.
	 */
	@FieldName(name = "code")
	private ProtocolCode code;

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_regist_protocol;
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
		return "simple:regist";
	}
	
	@Override
	public final int getPriority() {
		return 0;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final void setUsername(String username) {
		this.username = username;
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	public final void setCheck(String check) {
		this.check = check;
	}

	public final ProtocolCode getCode() {
		return code;
	}
}
