/*
 * Declares a comment-info message with no fields of its own. It only supplies the comment
 * category, the jabber:iq:comment namespace, the simple:comment:info element name, priority 0, its
 * DATA_NAME constant and the php_server protocol type, leaving everything else to
 * AbstractSimpleProtocol.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol.PROTOCOL_TYPE;
import com.fenrovel.common.data.simple.util.DATA_NAME;

public class CommentInfoProtocol extends AbstractSimpleProtocol {

	@Override
	public final String getElementName() {
		return "simple:comment:info";
	}

	@Override
	public final String getNamespace() {
		return "jabber:iq:comment";
	}

	@Override
	public final int getPriority() {
		return 0;
	}

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_comment_info_protocol;
	}

	@Override
	public final String getCategory() {
		return "comment";
	}

	@Override
	public final PROTOCOL_TYPE getProtocolType() {
		return PROTOCOL_TYPE.php_server;
	}

}
