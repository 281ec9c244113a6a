/*
 * Defines the task commit message: category "taskcommit", namespace "jabber:iq:taskcommit",
 * element "simple:task:commit", priority 0 and the php_server protocol type. Its only payload
 * field is a raw list labelled "tasks".
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.ArrayList;
import java.util.List;

public class TaskCommitProtocol extends AbstractSimpleProtocol
{

	/**
	 * Initialised empty, so the field is non-null before anything fills it.
	 */
	@FieldName( name = "tasks" )
	private List taskList = new ArrayList();

	@Override
	public final String getCategory()
	{
		return "taskcommit";
	}

	@Override
	public final String getNamespace()
	{
		return "jabber:iq:taskcommit";
	}

	@Override
	public final String getElementName()
	{
		return "simple:task:commit";
	}

	@Override
	public final int getPriority()
	{
		return 0;
	}

	@Override
	public final DATA_NAME getDataName()
	{
		return DATA_NAME.simple_task_commit_protocol;
	}

	@Override
	public final PROTOCOL_TYPE getProtocolType()
	{
		return PROTOCOL_TYPE.php_server;
	}
}
