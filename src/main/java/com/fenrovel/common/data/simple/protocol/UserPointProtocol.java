/*
 * Defines the user point message: category "userpoint", namespace "jabber:iq:userpoint", element
 * "simple:user:point", priority 0 and the php_server protocol type.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

public class UserPointProtocol extends AbstractSimpleProtocol
{

	/**
	 * Kept as a String rather than a number, and defaults to "0" so the field has a value before
	 * any point is set.
	 */
	@FieldName( name = "point" )
	private String point = "0";

	@Override
	public final String getCategory()
	{
		return "userpoint";
	}

	@Override
	public final String getNamespace()
	{
		return "jabber:iq:userpoint";
	}

	@Override
	public final String getElementName()
	{
		return "simple:user:point";
	}

	@Override
	public final int getPriority()
	{
		return 0;
	}

	@Override
	public final DATA_NAME getDataName()
	{
		return DATA_NAME.simple_user_point_protocol;

	}

	@Override
	public final PROTOCOL_TYPE getProtocolType()
	{
		return PROTOCOL_TYPE.php_server;
	}

}
