/*
 * Holds one login exchange as annotated fields. The caller sets username and password, while code,
 * serverUserId, serverPwd and userAccountData have only getters here and are filled reflectively,
 * for example by FieldAccessor.setFieldValue. getDataName returns simple_login_protocol, which
 * DATA_NAME maps back to this class.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.local.UserAccountData;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;
import com.fenrovel.common.data.simple.util.ProtocolCode;

public class LoginProtocol extends AbstractSimpleProtocol {
	@FieldName(name="username")
	private String username;
	@FieldName(name="password")
	private String password;
	/**
	 * A string written here goes through Enum.valueOf in FieldAccessor, so a name not in
	 * ProtocolCode makes setFieldValue throw a DataException with key bad_response.
	 */
	@FieldName(name="code")
	private ProtocolCode code;
	/**
	 * The annotated names differ from the Java names ("server_userid", "server_pwd").
	 */
	@FieldName(name="server_userid")
	private String serverUserId;
	@FieldName(name="server_pwd")
	private String serverPwd;
	/**
	 * getUserAccountData returns null until a value is assigned.
	 */
	@FieldName(name="userAccountData")
	private UserAccountData userAccountData = null;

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
		return "simple:login";
	}

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_login_protocol;
	}

	@Override
	public final int getPriority() {
		return 0;
	}

	public final String getServerUserId() {
		return this.serverUserId;
	}

	public final String getServerPwd() {
		return this.serverPwd;
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	public final void setUsername(String username) {
		this.username = username;
	}

	public final ProtocolCode getCode() {
		return this.code;
	}

	public final UserAccountData getUserAccountData() {
		return this.userAccountData;
	}
}
