package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.local.UserAccountData;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;
import com.fenrovel.common.data.simple.util.ProtocolCode;

/**
 * Carries type, open id, token and json strings, filled by setters. It also carries a
 * ProtocolCode, a UserAccountData and a server user id and password, read by getters. It is sent
 * in the "user" category as element "simple:user:bind".
 */
public class SimpleUserBindProtocol extends AbstractSimpleProtocol {

	/**
	 * The type field is a plain String and nothing here links it to BindType; if the enum is used,
	 * BindType.qq.name() gives "qq".
	 */
	public static enum BindType {
		qq, weixin, sina
	}
	
	@FieldName(name = "type")
	private String type;

	@FieldName(name = "open_id")
	private String openId;

	@FieldName(name = "token")
	private String token;
	
	@FieldName(name = "json")
	private String json;

	@FieldName(name = "protocolCode")
	private ProtocolCode protocolCode;

	@FieldName(name = "userAccountData")
	private UserAccountData userAccountData;
	
	/**
	 * These keys use snake case ("server_userid", "server_pwd") while protocolCode and
	 * userAccountData use camel case, so lookups need the exact annotated key.
	 */
	@FieldName(name = "server_userid")
	private String serverUserId;
	
	@FieldName(name = "server_pwd")
	private String serverPwd;
	
	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_user_bind_protocol;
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
		return "simple:user:bind";
	}

	@Override
	public final int getPriority() {
		return 0;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final void setOpenId(String openId) {
		this.openId = openId;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	public final void setJson(String json) {
		this.json = json;
	}

	/**
	 * Fields with getters only stay null until a keyed put on the base class fills them.
	 */
	public final ProtocolCode getProtocolCode() {
		return protocolCode;
	}

	public final String getServerUserId() {
		return serverUserId;
	}

	public final String getServerPwd() {
		return serverPwd;
	}

	public final UserAccountData getUserAccountData() {
		return userAccountData;
	}
}
