/*
 * Declares the document module behind ProviderRegistry.getDocument: it reads and stores
 * DataStorage by name and optional parameter, and parses XML text or raw bytes into an IParser.
 */
package com.fenrovel.component.provider;

import com.fenrovel.common.data.simple.DataManager;
import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.xml.vtd.IParser;
import com.fenrovel.xml.vtd.exception.VTDNavParserException;

public interface DocumentProvider extends IModuleProvider {


	DataManager getDataParser();

	DataStorage read(String name, String param);

	DataStorage read(String name);

	boolean putData(String name, String param, DataStorage dataStorage);

	/**
	 * Both parse methods declare the checked VTDNavParserException, so callers must catch it or
	 * pass it on.
	 */
	IParser parseDocument(String xml) throws VTDNavParserException;

	IParser parse(byte[] data)	throws VTDNavParserException;

	String getDocumentPath(String name);

}
