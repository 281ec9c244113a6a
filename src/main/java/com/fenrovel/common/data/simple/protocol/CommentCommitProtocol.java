/*
 * Carries one comment to be committed under the comment category, routed as
 * PROTOCOL_TYPE.php_server. The caller supplies the CommentData through setComment. Result, id and
 * time have no setters here and are read back through isSuccess, getCommentId and getTime.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.local.CommentData;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol.PROTOCOL_TYPE;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

public class CommentCommitProtocol extends AbstractSimpleProtocol {

	@Override
	public final String getElementName() {
		return "simple:comment:commit";
	}

	@Override
	public final String getNamespace() {
		return "jabber:iq:comment";
	}

	@Override
	public final int getPriority() {
		return 0;
	}

	@FieldName(name = "comment")
	private CommentData comment;
	
	@FieldName(name = "result")
	private String result;
	
	@FieldName(name = "id")
	private String commentId;
	
	@FieldName(name = "time")
	private String time;

	public final void setComment(CommentData comment) {
		this.comment = comment;
	}
	
	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_comment_commit_protocol;
	}

	@Override
	public final String getCategory() {
		return "comment";
	}

	@Override
	public final PROTOCOL_TYPE getProtocolType() {
		return PROTOCOL_TYPE.php_server;
	}

	public final CommentData getComment() {
		return comment;
	}

	/**
	 * The literal is on the left, so a null result gives false instead of throwing. Only the exact
	 * string "1" counts, so "0", "true" or " 1" all give false.
	 */
	public final boolean isSuccess() {
		return "1".equals(this.result);
	}

	public final String getCommentId() {
		return commentId;
	}

	public final String getTime() {
		return time;
	}

}
