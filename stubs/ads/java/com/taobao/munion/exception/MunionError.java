// Stand-in for the missing part of the ad SDK: the error handed to an ad callback, a code and a
// message.
package com.taobao.munion.exception;

public class MunionError {

	private final int code;
	private final String message;

	public MunionError(int code, String message) {
		this.code = code;
		this.message = message;
	}
}
