// Stand-in for the missing part of the ad SDK: turns a stored module name back into the entity's
// module value. The stand-in entity keeps the module as its name, so the name is the value.
package com.taobao.newxp;

public final class ExchangeCodec {

	private ExchangeCodec() {
	}

	public static String parse(String module) {
		return module;
	}
}
