/*
 * Runs the login handshake for one protocol connection and tracks whether it succeeded. doLogin
 * picks front addresses (Java server only), then opens a stream that supplies the register and
 * auth namespaces. It registers when no uid or password is stored, then authenticates, reporting
 * each stage to the optional LoginCallback. Logins run on the shared TaskExecutor through
 * LoginTask, triggered by checkAndAsyncLogin or pushHandlers. The loggedIn flag is read and
 * written under its own lock.
 */
package com.fenrovel.connection.network.core;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol.PROTOCOL_TYPE;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.IFrontService.FrontType;
import com.fenrovel.xml.protocol.IProtocolHandler;
import com.fenrovel.xml.protocol.bean.login.LoginBean;
import com.fenrovel.xml.protocol.bean.login.RegisterBean;
import com.fenrovel.xml.protocol.bean.login.StreamBean;
import com.fenrovel.xml.protocol.multiplexer.StreamHandler;
import com.fenrovel.xml.protocol.multiplexer.register.DefaultHandler;
import com.fenrovel.xml.vtd.IParser;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class LoginManager {
	
	static Logger logger =  LoggerFactory.getLogger(LoginManager.class);
	
	LoginCallback callback;
	
	/**
	 * Namespace for the auth request; openStream sets it from the stream response before doLogin
	 * authenticates.
	 */
	String authUrl;

	String registerUrl;

	HttpCoreOperator sender;

	private boolean loggedIn = false;

	private SequenceCounter counter;

	private TaskExecutor executor = TaskExecutor.getInstance();
	
	private ReentrantLock lock = new ReentrantLock();
	
	LoginInfo loginInfo;
	
	PROTOCOL_TYPE protocolType ;
	
	private HandlerQueue handlerQueue;

	public LoginManager(ProtocolConnection connection,
			HttpCoreOperator httpSender) {
		this.loginInfo = connection.getInfo();
		// Request id counter shared with the connection; openStream resets it before every stream
		// request.
		this.counter = connection.getRequestIds();
		this.protocolType = connection.getProtocolType();
		this.handlerQueue = connection.getQueue();
		this.sender = httpSender;
	}


	

	void setLoggedIn(boolean isLogin){
		try{
			lock.lock();
			this.loggedIn = isLogin;
		}finally{
			lock.unlock();
		}
	}
	
	/**
	 * Returns true only when a stream opened and authentication with stored or newly registered
	 * credentials succeeded; onFinished receives the same result.
	 */
	static boolean doLogin(LoginManager manager) {
		String uid = null;
		String password = null;
		String version = null;
		boolean success = false;
		String[] frontUrls =null;
		if(manager.protocolType==PROTOCOL_TYPE.java_server){
			String  userId = ProviderRegistry.getStatus().getUserId();
			String[] arrays = ProviderRegistry.getServer().getFrontService(FrontType.server,userId).getServerAddresses();
			if(arrays!=null&&arrays.length!=0){
				frontUrls = arrays;
			}
		}
		if (frontUrls != null||manager.protocolType==PROTOCOL_TYPE.php_server) {
			if(manager.protocolType!=PROTOCOL_TYPE.php_server){
				// Addresses not starting with "http" are skipped. The loop stops at the first
				// address whose stream opens, so success reflects the last address tried. The
				// chosen URL is passed on only through onFrontResult.
				for (int index = 0; index < frontUrls.length; index++) {
					String requestUrl = frontUrls[index];
					if (!requestUrl.startsWith("http")) {
						continue;
					}
					logger.info("[front] current front URL is {}", requestUrl);
					if (manager.callback != null) {
						manager.callback.onFrontResult(true, requestUrl);
					}
					if (manager.openStream(false)) {
						success = true;
						break;
					} else {
						success = false;
					}
				}
			}else{
				success = manager.openStream(false);
			}
		} else {
			success = false;
			logger.error("get front failed");
			if (manager.callback != null) {
				manager.callback.onFrontResult(false, null);
			}
		}
		if (success) {
			logger.info("do steam successfully! type : {}",manager.protocolType);
			String rawUid = LoginInfo.currentUid();
			String rawPassword = manager.loginInfo.getPassword();
			// Registration runs when either the uid or the password is missing. Only the Java
			// server can register, so a PHP connection without credentials fails here.
			if (rawUid == null || rawPassword == null) {
				logger.info("can't find uid,do Reg() ,type : {}",manager.protocolType);
				boolean tryLockReg = false;
				// The loop body runs once; continue repeats it once when the first reply is
				// RESEND, and a second RESEND counts as failure.
				while (true) {
					if(manager.protocolType==PROTOCOL_TYPE.java_server){
						DefaultHandler regHandler = new DefaultHandler();
						regHandler.setXmlns(manager.registerUrl);
						ResponseResult regReturn = manager.sender
								.send(regHandler);
						ResponseResult.RESPONSE_TYPE status = regReturn
								.getType();
						switch (status) {
						case OK:
							RegisterBean regBean = regHandler
									.parsePacket((IParser) regReturn.getParsers().get(0));
							if (regBean != null) {
								uid = regBean.getUid();
								password = regBean.getPassword();
								version = ProviderRegistry.getStatus()
										.getSoftVersion();
								success=true;
							} else {
								success= false;
							}
							break;
						case RESEND:
							if (!tryLockReg) {
								tryLockReg = true;
								continue;
							}
							success = false;
							break;
						case FATAL:
							uid = null;
							password = null;
							success= false;
							break;
						default:
							success = false;
							break;
						}	
					}else{
						success= false;
					}
					break;
				}
				// onLoginResult fires only when registration was attempted, carrying the new uid
				// and password on success or nulls otherwise.
				if (manager.callback != null) {
					manager.callback.onLoginResult(success, uid, password,
							version);
				}
			}
			if(success){
				// registration may have stored new credentials, so read them again
				rawUid = LoginInfo.currentUid();
				rawPassword = manager.loginInfo.getPassword();
				com.fenrovel.xml.protocol.multiplexer.auth.DefaultHandler authHandler = new com.fenrovel.xml.protocol.multiplexer.auth.DefaultHandler();
				authHandler.setXmlns(manager.authUrl);
				// Credentials are sent as read; for the PHP server, getPassword has already hashed
				// the password.
				authHandler.setUidAndPassword(rawUid, rawPassword);
				boolean tryLockLogin = false;
				// Same single retry on RESEND as registration.
				while (true) {
					ResponseResult result = manager.sender
							.send(authHandler);
					ResponseResult.RESPONSE_TYPE status = result.getType();
					switch (status) {
					case OK:
						LoginBean loginBean = authHandler
								.parsePacket((IParser) result.getParsers().get(0));
						if (loginBean != null && loginBean.isSuccessful()) {
							success = true;
						} else {
							success = false;
						}
						break;
					case RESEND:
						if (!tryLockLogin) {
							tryLockLogin = true;
							continue;
						}
						success = false;
						break;
					case FATAL:
						success = false;
						break;
					default:
						success = false;
						break;
					}					
					if(success){
						logger.info("fenrovel login successfully!,type : {}",manager.protocolType);
					}else{
						logger.info("fenrovel login faied!,type : {}",manager.protocolType);
					}					
					break;
				}
			}
		}
		if (manager.callback != null) {
			manager.callback.onFinished(success);
		}
		return success;
	}

	/**
	 * Sends one stream request, retrying once on RESEND unless called with true, and stores the
	 * register and auth namespaces from the reply for doLogin. onStreamResult receives the session
	 * id and domain, both null when the request fails.
	 */
	final boolean openStream(boolean tryLockStream) {
		boolean result = true;
		String sessionId = null;
		String domain = null;
		while (true) {
			// Request ids restart at 1 for each stream attempt, including the retry.
			this.counter.reset();
			StreamHandler streamHandler = new StreamHandler();
			ResponseResult resultForStrem = this.sender
					.send(streamHandler);
			ResponseResult.RESPONSE_TYPE status = resultForStrem.getType();
			switch (status) {
			case OK:
				StreamBean streamBean = (StreamBean) streamHandler
						.parsePacket((IParser) resultForStrem.getParsers().get(0));
				if (streamBean != null) {
					this.registerUrl = streamBean.getRegister();
					this.authUrl = streamBean.getAuth();
					sessionId = streamBean.getSid();
					domain = streamBean.getDomain();
				} else {
					result = false;
				}
				break;
			case RESEND:
				if (!tryLockStream) {
					tryLockStream = true;
					continue;
				}
				result = false;
				break;
			case FATAL:
				result = false;
				break;
			default:
				result = false;
				break;
			}
			if (this.callback != null) {
				this.callback.onStreamResult(result, sessionId,
						domain);
			}
			break;
		}
		return result;
	}
	
	final boolean isLoggedIn(){
		try{
			lock.lock();
			return this.loggedIn;
		}finally{
			lock.unlock();
		}
	}
	
	public final void checkAndAsyncLogin() {
		// The flag is checked here and again in LoginTask.run, because a queued task may run after
		// an earlier one has already logged in.
		if (!isLoggedIn()) {
			logger.debug("checkAndAsynLogin type : {}",protocolType);
			this.executor.execute(new LoginTask(this,protocolType));
		}
	}
	
	public final void setCallback(LoginCallback loginCallback) {
		this.callback = loginCallback;
	}
	
	/**
	 * Marks the session as logged out and the queue as not ready before enqueuing, so a consumer
	 * entering takeHandlers waits for setReady(true). A login is then started; a null list only
	 * triggers the login.
	 */
	public final void pushHandlers(List handlers) {
		setLoggedIn(false);
		this.handlerQueue.setReady(false);
		if (handlers != null) {
			Iterator iterator = handlers.iterator();
			while (iterator.hasNext()) {
				IProtocolHandler handler = (IProtocolHandler) iterator
						.next();
				this.handlerQueue.addHandler(handler);
			}
		}
		checkAndAsyncLogin();
	}
}
