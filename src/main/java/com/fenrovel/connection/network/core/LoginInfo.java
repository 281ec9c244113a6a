/*
 * Holds the client's login state and builds the connection URL from it. For the Java server, the
 * URL is assembled from the base URL, channel, client id, software version, product name, user id
 * and an optional session id, and is then cached. The setters for uid, client date, session id and
 * ticket drop the cache, so the next getUrl rebuilds it. Mutators and getUrl are synchronized on
 * the instance.
 */
package com.fenrovel.connection.network.core;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol.PROTOCOL_TYPE;
import com.fenrovel.common.phone.util.PhoneSystemStatus;
import com.fenrovel.component.perference.UserInfoPreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.SelrorixSimpleDateFormat;

import app.wallpaper.Md5;

public final class LoginInfo {
	private String sessionId;
	private String ticket;
	private String clientId;
	private String uid;
	private String cachedUrl;
	private String channel = "z";
	private String baseUrl;
	private PROTOCOL_TYPE protocolType =PROTOCOL_TYPE.java_server;
	
	public static String currentUid() {
		return ProviderRegistry.getStatus().getUserId();
	}
	
	public final PROTOCOL_TYPE getProtocolType() {
		return this.protocolType;
	}

	public final void setProtocolType(PROTOCOL_TYPE protocolType) {
		// A null type is ignored, keeping java_server or the last non-null value set.
		if (protocolType != null)
			this.protocolType = protocolType;
	}
	public LoginInfo() {
		String value = ProviderRegistry.getStatus()
				.getUserId();
		this.uid = value;
		// The client id is the MD5 of a fixed prefix plus the string from format_yyyy_MM_dd;
		// setClientDate recomputes it from a given date instead.
		this.clientId = Md5.md5(new StringBuilder()
				.append("pqrs-client-android-")
				.append(SelrorixSimpleDateFormat.format_yyyy_MM_dd()).toString());
	}
    public synchronized void setUid(String uid) {
        this.cachedUrl = null;
        UserInfoPreferences.getInstance().putString("uid", uid);
        this.uid = uid;
    }
    
    public synchronized String getUrl(){
    	String result = null;
    	// The PHP server's URL comes straight from the server provider's front key and is not
    	// cached here.
    	if(this.protocolType == PROTOCOL_TYPE.php_server){
    		 result =ProviderRegistry.getServer().getFrontKey();    		
    	}else{
    		if(cachedUrl != null){
    			result = cachedUrl;
    		}else if(baseUrl!=null){
        		StringBuilder builderString = new StringBuilder();
        		builderString.append(this.baseUrl).append("?p=a").append("&v=4")
        		.append("&c=").append(this.channel)
        		.append("&st=").append(this.clientId)
        		.append("&sv=").append(ProviderRegistry.getStatus()
        				.getSoftVersion()).append("&az=").append(PhoneSystemStatus.getProductName());
        		// The id falls back from the uid to the IMEI, and then to the literal "0".
        		builderString.append("&id=").append(this.uid != null
        				? this.uid : (ProviderRegistry.getStatus().getImei() != null) ? ProviderRegistry.getStatus().getImei() :"0");
        		if(sessionId != null){        		
        			builderString.append("&sid=").append(this.sessionId);
        		}
        		cachedUrl = builderString.toString();
        		result = cachedUrl;
    		}
    	}
    	return result;
    }

	public synchronized void setClientDate(String date) {		
		this.cachedUrl = null;
		this.clientId = Md5.md5(new StringBuilder()
				.append("pqrs-client-android-").append(date).toString());
	}

	public final String getPassword() {
		String password = ProviderRegistry
				.getStatus().getPreference("userinfo", "password");
		// Only the PHP server receives the stored password as its MD5; other types get it
		// unchanged, and a null password stays null.
		if ((this.protocolType == PROTOCOL_TYPE.php_server)
				&& ((password != null))) {
			password = Md5.md5(password);
		}
		return password;
	}
	
	public synchronized void setSessionId(String sessionId) {
		this.cachedUrl = null;
		this.sessionId = sessionId;
	}
	
	public synchronized void setBaseUrl(String url){
		this.baseUrl = url;
	}
	
	public synchronized String getSessionId(){
		return this.sessionId;
	}
	
    public synchronized void setTicket(String ticket) {
    	this.cachedUrl = null;
        this.ticket = ticket;
    }
	
    public synchronized String getTicket() {
        return this.ticket;
    }
}
