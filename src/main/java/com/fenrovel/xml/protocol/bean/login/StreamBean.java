package com.fenrovel.xml.protocol.bean.login;

/**
 * What the stream reply gives: the session id, the register and auth namespaces, and the domain
 * that request addresses end with.
 */
public class StreamBean {
	private String sid;
	private String register;
	private String auth;
	private String domain;

	public String getSid() {
		return this.sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getRegister() {
		return this.register;
	}

	public void setRegister(String register) {
		this.register = register;
	}

	public String getAuth() {
		return this.auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public String getDomain() {
		return this.domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}
}
