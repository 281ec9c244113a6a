/*
 * Names a JavaScript bridge module by the identifier it returns.
 */
package com.selrorix.cashslide.util;

public interface JsModule {
	
	public String getIdentifier();

}
