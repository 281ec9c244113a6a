package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a list under the key "list", sent in the "push" category as element "simple:speech:tips".
 */
public class SpeechTipsProtocol extends AbstractSimpleProtocol {
	
	/**
	 * Starts empty. No accessor exists, so the list is reached only through the base class's keyed
	 * get and put.
	 */
	@FieldName(name = "list")
	private List list = new ArrayList();
	
	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_speech_tips_protocol;
	}

	@Override
	public final String getCategory() {
		return "push";
	}

	@Override
	public final String getNamespace() {
		return "jabber:iq:push";
	}

	@Override
	public final String getElementName() {
		return "simple:speech:tips";
	}

	@Override
	public final int getPriority() {
		return 0;
	}
}
