package com.fenrovel.xml.protocol.bean.login;

import java.util.HashMap;
import java.util.Map;

/**
 * What an auth reply gives: the session's jid, the server time, an address, the account, and the
 * third-party apps bound to it.
 */
public class LoginBean {
	private String jid;
	private long loginTime;
	private String address;
	private String uid;
	private String password;
	private boolean bind;
	private final Map bindedApps = new HashMap();
	private boolean successful;

	public void setJid(String jid) {
		this.jid = jid;
	}

	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setBind(boolean bind) {
		this.bind = bind;
	}

	public void addBindedApp(String type, String value) {
		this.bindedApps.put(type, value);
	}

	public boolean isSuccessful() {
		return this.successful;
	}

	public void setSuccessful(boolean successful) {
		this.successful = successful;
	}
}
