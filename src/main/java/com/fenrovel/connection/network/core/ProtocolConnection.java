/*
 * Builds and runs one protocol connection from a shared LoginInfo and request-id counter, a
 * HandlerQueue, an HttpCoreOperator, a LoginManager and a SendThread that is started at the end of
 * the constructor. Callbacks from LoginManager fill LoginInfo with the base URL, session id and
 * ticket, and mark the queue ready after a successful login. Callers add handlers through enqueue,
 * which first asks the login manager to check the login state.
 */
package com.fenrovel.connection.network.core;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol.PROTOCOL_TYPE;
import com.fenrovel.component.perference.UserInfoPreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.xml.protocol.IProtocolHandler;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.ProtocolManager;

public class ProtocolConnection {
    static Logger log = null;
    private SequenceCounter requestIds = new SequenceCounter();
    LoginInfo info = new LoginInfo();
    /**
     * This default is used when the constructor gets a null type; LoginInfo's own type is set only
     * for a non-null argument.
     */
    private PROTOCOL_TYPE protocolType = PROTOCOL_TYPE.java_server;
    HandlerQueue queue = null;
    private LoginManager sender = null;
    private SendThread sendThread = null;
    static {
        log = LoggerFactory.getLogger(ProtocolConnection.class);
    }

    public ProtocolConnection(PROTOCOL_TYPE type, final ResponseCallback responseCallback) {
        if (type != null) {
            this.protocolType = type;
            this.info.setProtocolType(type);
        }
        this.queue = new HandlerQueue(this.protocolType);
        // The operator shares requestIds and info with this connection, so the ids and session
        // data set here are the ones it sends.
        final HttpCoreOperator coreOperator = new HttpCoreOperator(this.requestIds, this.info);
        this.sender = new LoginManager(this, coreOperator);
        this.sender.setCallback(new LoginCallback() {

            @Override
            public final void onFinished(boolean success) {
                if (success) {
                    ProtocolConnection.this.queue.setReady(true);
                }
            }

            @Override
            public final void onFrontResult(boolean success, String url) {
                if (success) {
                    ProtocolConnection.this.info.setBaseUrl(url);
                    ProtocolConnection.log.info("[stream]  stream packet URL : {}", ProtocolConnection.this.info.getUrl());
                }
            }

            @Override
            public final void onStreamResult(boolean success, String sessionId, String ticket) {
                if (success) {
                    ProtocolConnection.this.info.setSessionId(sessionId);
                    ProtocolConnection.this.info.setTicket(ticket);
                }
            }

            @Override
            public final void onLoginResult(boolean success, String uid, String password, String version) {
                // uses the connection's protocol type, which keeps the java_server default for a null type
                if (ProtocolConnection.this.protocolType == PROTOCOL_TYPE.php_server && !success) {
                    ProtocolManager.getInstance().getJavaConnection().enqueue(null);
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        ProtocolConnection.log.warn(e);
                    }
                    ProtocolManager.getInstance().getPhpConnection().enqueue(null);
                } else if (ProtocolConnection.this.protocolType == PROTOCOL_TYPE.java_server && success) {
                    ProtocolConnection.log.info("reg result java : uid : {}", uid);
                    LoginInfo loginInfo = ProtocolConnection.this.info;
                    UserInfoPreferences.getInstance().putString("password", password);
                    ProtocolConnection.this.info.setUid(uid);
                    if (version != null) {
                        UserInfoPreferences.getInstance().putString("reg_version", version);
                    }
                    ProviderRegistry.getNotification().sendUaWhenRegister();
                }
            }
        });
        // The response callback is set before start, so the thread's first result already goes to
        // it.
        this.sendThread = new SendThread(this.queue, coreOperator, this.sender);
        this.sendThread.setCallback(responseCallback);
        this.sendThread.start();
    }

    public final LoginManager getSender() {
        return this.sender;
    }

    /**
     * Synchronized so that one call's login check and queue insert are not interleaved with
     * another caller's.
     */
    public final synchronized void enqueue(IProtocolHandler protocolHandler) {
        this.sender.checkAndAsyncLogin();
        this.queue.addHandler(protocolHandler);
    }

    public final PROTOCOL_TYPE getProtocolType() {
        return this.protocolType;
    }

    public final HandlerQueue getQueue() {
        return this.queue;
    }

    public final LoginInfo getInfo() {
        return this.info;
    }

    public final SequenceCounter getRequestIds() {
        return this.requestIds;
    }
}
