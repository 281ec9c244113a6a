package com.fenrovel.xml.protocol.bean.login;

/**
 * The account a register reply hands out.
 */
public class RegisterBean {
	private String uid;
	private String password;

	public String getUid() {
		return this.uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
