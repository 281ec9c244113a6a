/*
 * Describes a comment-history request in the comment category, sent as PROTOCOL_TYPE.php_server.
 * The caller sets type and time. Comments and total are only read back, and time can be both
 * written and read.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol.PROTOCOL_TYPE;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.ArrayList;
import java.util.List;

public class CommentHistoryProtocol extends AbstractSimpleProtocol {

	@Override
	public final String getElementName() {
		return "simple:comment:history";
	}

	@Override
	public final String getNamespace() {
		return "jabber:iq:comment";
	}

	@Override
	public final int getPriority() {
		return 0;
	}

	@FieldName(name = "type")
	private String type;
	
	@FieldName(name = "time")
	private String time;
	
	@FieldName(name = "total")
	private String total;

	/**
	 * This raw list is created empty with the object, so getComments never returns null unless the
	 * field is replaced from outside. The getter hands out the live list, so changes made through
	 * it alter this object.
	 */
	@FieldName(name = "comments")
	private List comments = new ArrayList();
	
	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_comment_history_protocol;
	}

	@Override
	public final String getCategory() {
		return "comment";
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final void setTime(String time) {
		this.time = time;
	}

	@Override
	public final PROTOCOL_TYPE getProtocolType() {
		return PROTOCOL_TYPE.php_server;
	}

	public final List getComments() {
		return comments;
	}

	public final String getTime() {
		return time;
	}

	public final String getTotal() {
		return total;
	}

}
