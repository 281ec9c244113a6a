/*
 * Defines a user's fans request: category "user", namespace "jabber:iq:user", element
 * "simple:user:fans". The caller sets the user id. The list labelled "list" is created empty, and
 * getFanList exposes the same object the protocol holds.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.ArrayList;
import java.util.List;

public class UserFansProtocol extends AbstractSimpleProtocol {

	@FieldName(name = "list")
	private List fanList = new ArrayList();

	@FieldName(name = "userid")
	private String userId;

	@Override
	public final String getCategory() {
		return "user";
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public final String getNamespace() {
		return "jabber:iq:user";
	}

	@Override
	public final String getElementName() {
		return "simple:user:fans";
	}

	@Override
	public final int getPriority() {
		// Returns priority 1, while the account and follow requests in the same namespace return
		// 0.
		return 1;
	}

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_user_fans_protocol;
	}

	public final List getFanList() {
		return fanList;
	}
}
