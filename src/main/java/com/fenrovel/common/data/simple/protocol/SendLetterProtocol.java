/*
 * Describes a letter-category message that sends one LetterData, routed as
 * PROTOCOL_TYPE.php_server.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.local.LetterData;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol.PROTOCOL_TYPE;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

public class SendLetterProtocol extends AbstractSimpleProtocol {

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
		return "simple:letter:send";
	}
	
	/**
	 * Starts null and is written only by setLetter. The class has no getter, so this object never
	 * hands the letter back. setLetter stores the reference itself, so later changes to that
	 * LetterData show through this object.
	 */
	@FieldName(name = "letter")
	private LetterData letter;
	
	public final void setLetter(LetterData letter) {
		this.letter = letter;
	}

	@Override
	public final int getPriority() {
		return 0;
	}

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_letter_send_protocol;
	}

	@Override
	public final PROTOCOL_TYPE getProtocolType() {
		return PROTOCOL_TYPE.php_server;
	}

}
