/*
 * Unchecked exception that keeps a key, such as BAD_RESPONSE, apart from an optional detail text;
 * FieldAccessor throws it with "bad_response" and the reflection error's message.
 */
package com.fenrovel.common.data.simple.util;

public class DataException extends RuntimeException {
	private static final long serialVersionUID = 1779571984263011274L;
	public static final String BAD_RESPONSE = "bad_response";
	public static final String BAD_REQUEST = "bad_request";
	private final String key;
	private final String message;

	public DataException(String key) {
		// The cast selects the two-argument constructor and leaves the message null.
		this(key, (Object) null);
	}

	public DataException(String key, Object detail) {
		super(key);
		this.key = key;
		if (detail != null)
			this.message = String.valueOf(detail);
		else
			this.message = null;
	}

	public String getKey() {
		return this.key;
	}

	@Override
	public String getMessage() {
		return this.message;
	}
}
