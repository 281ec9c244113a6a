package com.fenrovel.connection.network.core;

import com.fenrovel.connection.network.core.ResponseResult.RESPONSE_TYPE;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.IProtocolHandler;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;

import java.util.List;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

/**
 * Takes handler batches from the queue, sends them, retries resends and passes results or errors
 * on.
 */
public class SendThread extends Thread {
    private static Logger log = null;
    private ResponseCallback callback = null;
    private HandlerQueue queue = null;
    private LoginManager sender = null;
    private HttpCoreOperator core = null;
    static {
        log = LoggerFactory.getLogger(SendThread.class);
    }

    public SendThread(HandlerQueue handlerQueue, HttpCoreOperator httpCoreOperator, LoginManager loginManager) {
        this.queue = handlerQueue;
        this.core = httpCoreOperator;
        this.sender = loginManager;
    }

    public final void setCallback(ResponseCallback responseCallback) {
        this.callback = responseCallback;
    }

    @Override
    public void run() {
        while (true) {
            if (!isInterrupted()) {
                try {
                    // Blocks in the queue until handlers are available.
                    List bodies = this.queue.takeHandlers();
                    ResponseResult sendBatch = this.core.sendBatch(bodies);
                    List parsers = sendBatch.getParsers();
                    RESPONSE_TYPE type = sendBatch.getType();
                    if (type == RESPONSE_TYPE.RESEND) {
                        int i = 0;
                        // Steps the id back so the first retry reuses the failed request id.
                        this.core.getIds().decrement();
                        // retry up to three times before giving up
                        while (true) {
                            // After three failed retries the batch counts as FATAL and each
                            // handler gets an error.
                            if (i >= 3) {
                                type = RESPONSE_TYPE.FATAL;
                                break;
                            }
                            ResponseResult resent = this.core.sendBatch(bodies);
                            RESPONSE_TYPE type2 = resent.getType();
                            // IGNORE on a retry counts as success; the answers passed on are the
                            // retry's.
                            if (RESPONSE_TYPE.OK == type2 || RESPONSE_TYPE.IGNORE == type2) {
                                type = RESPONSE_TYPE.OK;
                                parsers = resent.getParsers();
                                break;
                            } else {
                                if (RESPONSE_TYPE.RELOGIN == type2) {
                                    // A retry that needs login hands the batch to the login
                                    // manager and keeps retrying.
                                    this.sender.pushHandlers(bodies);
                                }
                                i++;
                            }
                        }
                    } else if (type == RESPONSE_TYPE.RELOGIN) {
                        this.sender.pushHandlers(bodies);
                    }
                    // Errors go to each handler's own callback, while success goes to the shared
                    // callback.
                    if (type == RESPONSE_TYPE.OK || type == RESPONSE_TYPE.IGNORE) {
                        if (this.callback != null) {
                            this.callback.onResult(type, parsers);
                        }
                    } else if (type != RESPONSE_TYPE.RELOGIN) {
                        for (IProtocolHandler handler : (List<IProtocolHandler>) bodies) {
                            if (handler != null) {
                                IProtocolCallBack protocolCallback = handler.getProtocolCallback();
                                if (protocolCallback != null) {
                                    protocolCallback.handleError(new ProtocolErrorPackage());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Exceptions are logged and the loop continues; only interruption ends the
                    // thread.
                    log.error("", e);
                }
            } else {
                return;
            }
        }
    }
}
