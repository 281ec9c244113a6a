package com.fenrovel.xml.protocol;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.xml.packet.IPacket;
import com.fenrovel.xml.packet.ParallelPacket;
import com.fenrovel.xml.packet.exception.IQBufferException;
import com.fenrovel.xml.vtd.IParser;
import com.fenrovel.xml.vtd.exception.VTDNavParserException;

/**
 * Handler of simple protocols: the request's method holds the protocol object written by the data
 * parser (a beans document), and the reply's method holds the data the server sends back, read the
 * same way and handed to the callback.
 */
public class SimpleProtocolHandler extends AbstractProtocolHandler {

	@Override
	protected IPacket creatSegment(IProtocolParameters parameters) throws IQBufferException {
		ParallelPacket pkg = new ParallelPacket();
		if (parameters instanceof SimpleProtocolParameters) {
			String data = ProviderRegistry.getDocument().getDataParser()
					.getStoragePath(((SimpleProtocolParameters) parameters).getProtocol());
			if (data != null) {
				pkg.appendSegment(data);
			}
		}
		return pkg;
	}

	/**
	 * The data is the method's first child element (XML beans) or else its text (JSON). Data that
	 * can't be read reaches the callback as an error.
	 */
	@Override
	protected Object parserMethod(IParser parser) throws VTDNavParserException {
		String text = parser.toFirstChild() ? parser.getLocalXml() : parser.getText();
		DataStorage data = text == null ? null
				: ProviderRegistry.getDocument().getDataParser().openStorage(text);
		IProtocolCallBack callback = getProtocolCallback();
		if (callback != null) {
			if (data != null) {
				callback.handleSimpleData(data);
			} else {
				ProtocolErrorPackage error = new ProtocolErrorPackage();
				error.setContent(text);
				callback.handleError(error);
			}
		}
		return data;
	}
}
