package com.fenrovel.connection.http.task;

import java.io.IOException;

/**
 * A reply whose status code is not accepted, with the body text the server sent.
 */
public class HttpCodeException extends IOException {

	public HttpCodeException(int code, String body) {
		super(code + " " + body);
	}
}
