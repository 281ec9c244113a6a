/*
 * Describes a letter-category request for the letters of one conversation, routed as php_server.
 * The caller sets conversationId and optionally time, and reads letters and time back.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol.PROTOCOL_TYPE;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.ArrayList;
import java.util.List;

public class LetterListProtocol extends AbstractSimpleProtocol {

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
		return "simple:letter:list";
	}
	
	@FieldName(name = "conversationID")
	private String conversationId;
	
	@FieldName(name = "letters")
	private List letters = new ArrayList();
	
	/**
	 * Defaults to the string "0" rather than null, so getTime returns "0" when setTime was never
	 * called. Calling setTime(null) replaces that default with null.
	 */
	@FieldName(name = "time")
	private String time = "0";
	
	public final void setConversationId(String conversationId) {
		this.conversationId = conversationId;
	}

	public final void setTime(String time) {
		this.time = time;
	}

	/**
	 * Returns the live list created with the object, so it is empty rather than null until it is
	 * filled.
	 */
	public final List getLetters() {
		return letters;
	}

	public final String getTime() {
		return time;
	}

	@Override
	public final int getPriority() {
		return 0;
	}

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_letter_list_protocol;
	}

	@Override
	public final PROTOCOL_TYPE getProtocolType() {
		return PROTOCOL_TYPE.php_server;
	}

}
