/*
 * Defines a user's follow list request under category "user", namespace "jabber:iq:user" and
 * element "simple:user:follow", at priority 0. setUserId stores the id labelled "userid".
 * getFollowList hands out the live list rather than a copy, so changes made through it stay on
 * this object.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.ArrayList;
import java.util.List;

public class UserFollowProtocol extends AbstractSimpleProtocol {

	/**
	 * Starts empty, so getFollowList returns a list rather than null before any entries arrive.
	 */
	@FieldName(name = "list")
	private List followList = new ArrayList();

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
		return "simple:user:follow";
	}

	@Override
	public final int getPriority() {
		return 0;
	}

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_user_follow_protocol;
	}

	public final List getFollowList() {
		return followList;
	}
}
