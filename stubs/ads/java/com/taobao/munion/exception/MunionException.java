// Stand-in for the missing part of the ad SDK: its checked exception.
package com.taobao.munion.exception;

public class MunionException extends Exception {

	public MunionException(String message) {
		super(message);
	}

	/**
	 * Returns a MunionException as it is; any other exception becomes the cause of a new one.
	 */
	public static MunionException wrap(Exception error) {
		if (error instanceof MunionException) {
			return (MunionException) error;
		}
		MunionException wrapped = new MunionException(String.valueOf(error));
		wrapped.initCause(error);
		return wrapped;
	}
}
