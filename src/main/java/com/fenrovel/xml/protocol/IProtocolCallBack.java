package com.fenrovel.xml.protocol;

import com.fenrovel.common.data.simple.DataStorage;

/**
 * Receives the outcome of one request: the parsed reply data, or an error package.
 */
public interface IProtocolCallBack {

	public void handleSimpleData(DataStorage data);

	public void handleError(ProtocolErrorPackage errorPackage);
}
