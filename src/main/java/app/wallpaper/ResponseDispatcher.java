/*
 * Routes server replies back to the requests that are waiting for them. For an OK result, each
 * parsed packet is handled on its own new thread, and only iq packets whose id is present in the
 * manager's parametersById map are processed. Error replies go to the request callback's
 * handleError. Other replies are parsed by a protocol handler chosen from the sender's first host
 * label, the query namespace and the method name. Afterwards the request's parameters are removed,
 * and when a latch is registered for the id the result is stored in resultById before the latch is
 * counted down.
 */
package app.wallpaper;

import com.fenrovel.connection.network.core.ResponseCallback;
import com.fenrovel.connection.network.core.ResponseResult;
import com.fenrovel.xml.packet.jabber.Packet;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.IProtocolHandler;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;
import com.fenrovel.xml.protocol.ProtocolProvider;
import com.fenrovel.xml.protocol.SessionParameters;
import com.fenrovel.xml.vtd.IParser;

import java.util.List;
import java.util.concurrent.CountDownLatch;

final class ResponseDispatcher implements ResponseCallback
{
    /**
     * Its parametersById, latchById and resultById maps are keyed by the iq id and are read and
     * written from every packet thread started below.
     */
    final ProtocolManager sessionManager;
    
    ResponseDispatcher(ProtocolManager protocolManager) {
        this.sessionManager = protocolManager;
    }
    
    @Override
    public final void onResult(final ResponseResult.RESPONSE_TYPE response_TYPE, final List list) {
        // Any other response type is ignored, so no callback runs and no latch is counted down for
        // these packets.
        if (response_TYPE == ResponseResult.RESPONSE_TYPE.OK) {
            for (final IParser packetParser : (List<IParser>) list) {
                // each received packet is handled on its own thread
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        String methodName = null;
                        // Both start null so the catch can tell whether the id was read before a
                        // failure; a null id leaves the maps untouched.
                        String id = null;
                        ProtocolManager.log.debug("hanldeReceiving !");
                        try {
                            if (packetParser.isMatch(Packet.iq.name())) {
                                id = packetParser.getAttribute("id");
                                ProtocolManager.log.debug("id : {}", id);
                                // An empty id, or one with no registered parameters, is only
                                // logged, since there is no request to complete and no latch to
                                // release.
                                if (!StringUtils.isEmpty(id) && sessionManager.parametersById.containsKey(id)) {
                                    final String type = packetParser.getAttribute("type");
                                    ProtocolManager.log.debug("type : {}", type);
                                    if ("error".equals(type)) {
                                        // The request's callback gets the server's error text and reply.
                                        final ProtocolErrorPackage errorPackage = new ProtocolErrorPackage();
                                        errorPackage.setMessage(packetParser.getChildText("error"));
                                        errorPackage.setContent(packetParser.getLocalXml());
                                        // Removing the parameters before calling handleError means
                                        // a second reply with the same id fails the lookup above
                                        // and is only logged.
                                        final IProtocolCallBack errorCallback = ((SessionParameters)sessionManager.parametersById.remove(id)).getCallback();
                                        if (errorCallback != null) {
                                            errorCallback.handleError(errorPackage);
                                        }
                                        // The error package becomes the result only when a caller
                                        // is waiting on a latch; the countdown after this branch
                                        // then releases that caller.
                                        if (sessionManager.latchById.containsKey(id)) {
                                            sessionManager.resultById.put(id, errorPackage);
                                        }
                                    }
                                    else {
                                        final String from = packetParser.getAttribute("from");
                                        ProtocolManager.log.debug("from : {}", from);
                                        String subDomain = null;
                                        if (from != null) {
                                            // The sub-domain is the text before the first dot,
                                            // e.g. "abc.def" gives "abc"; a value without a dot
                                            // makes substring throw, and the request ends in the
                                            // catch below.
                                            subDomain = from.substring(0, from.indexOf("."));
                                            ProtocolManager.log.debug("subDomain : {}", subDomain);
                                        }
                                        final String nameSpace = packetParser.getNameSpace("query");
                                        ProtocolManager.log.debug("xmlns : {}", nameSpace);
                                        // methodName stays null when the packet has no method
                                        // child, and the handler lookup receives that null as it
                                        // is.
                                        if (packetParser.toFirstChild("method")) {
                                            methodName = packetParser.getAttribute("name");
                                        }
                                        ProtocolManager.log.debug("method : {}", methodName);
                                        // Returns the parser to the root after the lookups moved
                                        // into child elements, so parsePacket starts from the
                                        // whole packet.
                                        packetParser.toRoot();
                                        final IProtocolHandler protocolHandler = ProtocolProvider.getProvider().getProtocolHandler(subDomain, nameSpace, methodName, false);
                                        ProtocolManager.log.debug("handler : {}", protocolHandler);
                                        // Unlike the error branch, the parameters are only read
                                        // here and removed after parsing, so the callback is
                                        // registered on the handler before it parses.
                                        final IProtocolCallBack callback = ((SessionParameters)sessionManager.parametersById.get(id)).getCallback();
                                        ProtocolManager.log.debug("callback : {}", callback);
                                        if (callback != null) {
                                            protocolHandler.registerCallback(callback);
                                        }
                                        final Object parsePacket = protocolHandler.parsePacket(packetParser);
                                        // A null parse result is not stored, so a waiting caller
                                        // then finds no entry for the id.
                                        if (sessionManager.latchById.containsKey(id) && parsePacket != null) {
                                            sessionManager.resultById.put(id, parsePacket);
                                        }
                                        sessionManager.parametersById.remove(id);
                                    }
                                    // Counting down only after the result is stored lets the
                                    // released caller read resultById at once.
                                    if (sessionManager.latchById.containsKey(id)) {
                                        ((CountDownLatch)sessionManager.latchById.get(id)).countDown();
                                    }
                                }
                                else {
                                    ProtocolManager.log.error("parametersMap don't contains id:{}", id);
                                }
                            }
                        }
                        catch (Exception ex) {
                            ProtocolManager.log.error("", ex);
                            // When the failure happened after the id was read, the request is
                            // dropped and its waiter is released without a stored result rather
                            // than left waiting.
                            if (id != null) {
                                sessionManager.parametersById.remove(id);
                                if (sessionManager.latchById.containsKey(id)) {
                                    ((CountDownLatch)sessionManager.latchById.get(id)).countDown();
                                }
                            }
                        }
                    }
                }).start();
            }
        }
    }
}
