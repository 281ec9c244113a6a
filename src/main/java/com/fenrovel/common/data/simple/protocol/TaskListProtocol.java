/*
 * Describes a task-category request for a list of tasks, routed as PROTOCOL_TYPE.php_server under
 * the simple:cashslide:list element name.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol.PROTOCOL_TYPE;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class TaskListProtocol extends AbstractSimpleProtocol {
	@Override
	public final String getElementName() {
		return "simple:cashslide:list";
	}
	@Override
	public final String getNamespace() {
		return "jabber:iq:task";
	}
	@Override
	public final int getPriority() {
		return 0;
	}
	/**
	 * Tagged with the list key and created empty. getTaskList hands it out live, so it is never
	 * null unless replaced from outside, and edits made through the getter change this object.
	 */
	@FieldName(name = "list")
	private List taskList = new ArrayList();
	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_cashslide_list;
	}
	@Override
	public final String getCategory() {
		return "task";
	}
	@Override
	public final PROTOCOL_TYPE getProtocolType() {
		return PROTOCOL_TYPE.php_server;
	}
	public final List getTaskList() {
		return taskList;
	}
	
}
