package com.fenrovel.xml.protocol;

/**
 * A failed request: the server's error text as message and the reply it came in as content; both
 * are null when the request failed before any reply.
 */
public class ProtocolErrorPackage implements IProtocolError {
	private String message;
	private String content;

	public String getMessage() {
		return this.message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getContent() {
		return this.content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public String toString() {
		return "ProtocolErrorPackage[message=" + this.message + ", content=" + this.content + "]";
	}
}
