package com.fenrovel.component.provider;

import com.fenrovel.common.data.simple.DataManager;
import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.xml.vtd.IParser;
import com.fenrovel.xml.vtd.exception.VTDNavParserException;

public interface DocumentProvider extends IModuleProvider {


	DataManager getDataManager();

	DataStorage loadData(String fileName, String className);

	DataStorage loadStorage(String className);

	boolean save(String fileName, String className, DataStorage dataStorage);

	IParser parseDocument(String fileName) throws VTDNavParserException;

	IParser parse(byte[] data)	throws VTDNavParserException;

	String readText(String fileName);

}
