/*
 * Describes a user-category follow message. The caller sets the target userId and a type, and
 * reads the outcome through getCode.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;
import com.fenrovel.common.data.simple.util.ProtocolCode;

public class FollowProtocol extends AbstractSimpleProtocol {

	@FieldName(name = "userid")
	private String userId;
	
	@FieldName(name = "type")
	private String type;
	
	/**
	 * There is no setter here, so getCode returns null unless the field is filled from outside
	 * this class's methods.
	 */
	@FieldName(name = "code")
	private ProtocolCode code;
	
	@Override
	public final String getCategory() {
		return "user";
	}

	@Override
	public final String getElementName() {
		return "simple:follow";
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
		return DATA_NAME.simple_follow_protocol;
	}
	
	public final void setUserId(String userId) {
		this.userId = userId;
	}
	
	/**
	 * The value is stored as given with no checking, so any string, or null, becomes the type.
	 */
	public final void setType(String type) {
		this.type = type;
	}

	public final ProtocolCode getCode() {
		return code;
	}

}
