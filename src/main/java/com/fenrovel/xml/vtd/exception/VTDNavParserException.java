package com.fenrovel.xml.vtd.exception;

/**
 * Checked failure of parsing or navigating a document.
 */
public class VTDNavParserException extends Exception {
	private static final long serialVersionUID = -2730432985411532427L;

	public VTDNavParserException(final String message) {
		super(message);
	}

	public VTDNavParserException(final Throwable cause) {
		super(cause);
	}
}
