/*
 * Describes a letter-category request for the list of conversations, sent as
 * PROTOCOL_TYPE.php_server, with no caller-set inputs of its own.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol.PROTOCOL_TYPE;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.ArrayList;
import java.util.List;

public class ConversationListProtocol extends AbstractSimpleProtocol {

	@Override
	public final String getCategory() {
		return "letter";
	}
	
	@Override
	public final String getNamespace() {
		return "jabber:iq:letter";
	}
	
	@Override
	public final String getElementName() {
		return "simple:letter:conversations";
	}
	
	/**
	 * Created empty and exposed only by getConversations, which returns this live raw list.
	 * Nothing in the class fills it, so it stays empty unless it is filled from outside its
	 * methods.
	 */
	@FieldName(name = "conversations")
	private List conversations = new ArrayList();
	
	public final List getConversations() {
		return conversations;
	}

	@Override
	public final int getPriority() {
		return 0;
	}

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_letter_conversations_protocol;
	}

	@Override
	public final PROTOCOL_TYPE getProtocolType() {
		return PROTOCOL_TYPE.php_server;
	}

}
