/*
 * Checked IOException raised when a packet builder call comes in a state that forbids it, such as
 * editing a finished packet.
 */
package com.fenrovel.xml.packet.exception;

import java.io.IOException;

public class IQBufferException extends IOException {
	private static final long serialVersionUID = 5688274878755654335L;

	public IQBufferException(final String message) {
		super(message);
	}

	public IQBufferException(final String message, final Throwable cause) {
		super(message, cause);
	}

	public IQBufferException(final Throwable cause) {
		super(cause);
	}
}
