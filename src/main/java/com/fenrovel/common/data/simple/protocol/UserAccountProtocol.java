/*
 * Defines the user account request: category "user", namespace "jabber:iq:user", element
 * "simple:user:account", priority 0. A caller supplies the user id through setUserId. The account
 * data field has no initialiser, so getUserAccountData returns null until it is assigned.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.local.UserAccountData;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

public class UserAccountProtocol extends AbstractSimpleProtocol
{

	@FieldName( name = "userAccountData" )
	private UserAccountData userAccountData;

	@FieldName( name = "userid" )
	private String userId;

	@Override
	public final String getCategory()
	{
		return "user";
	}

	/**
	 * Stores the id exactly as given, with no check for null or empty values.
	 */
	public final void setUserId( final String userId )
	{
		this.userId = userId;
	}

	@Override
	public final String getNamespace()
	{
		return "jabber:iq:user";
	}

	@Override
	public final String getElementName()
	{
		return "simple:user:account";
	}

	@Override
	public final int getPriority()
	{
		return 0;
	}

	@Override
	public final DATA_NAME getDataName()
	{
		return DATA_NAME.simple_user_account_protocol;
	}

	public final UserAccountData getUserAccountData()
	{
		return userAccountData;
	}
}
