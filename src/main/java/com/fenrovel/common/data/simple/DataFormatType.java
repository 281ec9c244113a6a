/*
 * Lists the two serialization formats a storage can report: xml and json.
 */
package com.fenrovel.common.data.simple;

public enum DataFormatType {
	
	xml,
	json;

}
