/*
 * Describes a request for the comments under one CommentTopic in the comment category, routed as
 * php_server. The caller sets the topic and may set lastTime, and the comments list is only read
 * back. lastTime can be both written and read.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.local.CommentTopic;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol.PROTOCOL_TYPE;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.ArrayList;
import java.util.List;

public class CommentListProtocol extends AbstractSimpleProtocol {

	@Override
	public final String getElementName() {
		return "simple:comment:list";
	}

	@Override
	public final String getNamespace() {
		return "jabber:iq:comment";
	}

	@Override
	public final int getPriority() {
		return 0;
	}

	@FieldName(name = "topic")
	private CommentTopic topic;

	/**
	 * Starts as an empty raw list, so getComments returns a non-null live list unless the field is
	 * replaced from outside. Edits made through the returned reference change this object's list.
	 */
	@FieldName(name = "comments")
	private List comments = new ArrayList();
	
	@FieldName(name = "lastTime")
	private String lastTime;
	
	public final void setTopic(CommentTopic topic) {
		this.topic = topic;
	}

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_comment_list_protocol;
	}

	@Override
	public final String getCategory() {
		return "comment";
	}

	public final List getComments() {
		return comments;
	}

	public final void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	@Override
	public final PROTOCOL_TYPE getProtocolType() {
		return PROTOCOL_TYPE.php_server;
	}

	public final String getLastTime() {
		return lastTime;
	}
}
