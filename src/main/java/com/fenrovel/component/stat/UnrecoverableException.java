/*
 * Checked exception with the three usual Exception constructors, passing message and cause
 * straight to the superclass.
 */
package com.fenrovel.component.stat;

public class UnrecoverableException extends Exception {

	private static final long serialVersionUID = -6532100652537105096L;

	public UnrecoverableException() {
		super();
	}

	public UnrecoverableException(String message) {
		super(message);
	}

	public UnrecoverableException(String message, Throwable cause) {
		super(message, cause);
	}

}
