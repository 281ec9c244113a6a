/*
 * Sends a praise for one CommentTopic in the comment category, routed as php_server. The caller
 * sets the topic and reads the outcome through isSuccess.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.local.CommentTopic;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol.PROTOCOL_TYPE;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

public class CommentPraiseProtocol extends AbstractSimpleProtocol {

	@Override
	public final String getElementName() {
		return "simple:comment:praise";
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
	
	@FieldName(name = "result")
	private String result;

	public final void setTopic(CommentTopic topic) {
		this.topic = topic;
	}

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_comment_praise_protocol;
	}

	@Override
	public final String getCategory() {
		return "comment";
	}

	@Override
	public final PROTOCOL_TYPE getProtocolType() {
		return PROTOCOL_TYPE.php_server;
	}

	/**
	 * True only when result is exactly the string "1". A null result gives false rather than a
	 * NullPointerException, because the literal is the receiver. Values such as "01" or "true"
	 * also give false.
	 */
	public final boolean isSuccess() {
		return "1".equals(this.result);
	}
	
}
