/*
 * Builds a user profile update request under category "user", namespace "jabber:iq:user" and
 * element "simple:user:update", at priority 0. Callers fill the old password, new password,
 * nickname, gender and introduction through setters, and each field carries its own FieldName
 * label. The ProtocolCode field has only a getter and no initialiser, so getCode returns null
 * until the field is assigned outside these setters.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;
import com.fenrovel.common.data.simple.util.ProtocolCode;

public class UserUpdateProtocol extends AbstractSimpleProtocol {

	/**
	 * Every field here starts null, and a field whose setter is not called stays null.
	 */
	@FieldName(name = "old_password")
	private String oldPassword;

	@FieldName(name = "password")
	private String password;

	@FieldName(name = "nickname")
	private String nickname;

	@FieldName(name = "gender")
	private String gender;

	@FieldName(name = "introduce")
	private String introduce;

	@FieldName(name = "code")
	private ProtocolCode code;

	@Override
	public final String getCategory() {
		return "user";
	}

	public final void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	@Override
	public final String getNamespace() {
		return "jabber:iq:user";
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	@Override
	public final String getElementName() {
		return "simple:user:update";
	}

	public final void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	@Override
	public final int getPriority() {
		return 0;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_user_update_protocol;
	}

	public final ProtocolCode getCode() {
		return code;
	}

	public final void setGender(String gender) {
		this.gender = gender;
	}
}
