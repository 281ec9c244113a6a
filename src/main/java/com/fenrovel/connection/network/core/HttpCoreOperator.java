/*
 * Sends protocol packets by HTTP POST and classifies each answer. Each packet or batch is wrapped
 * in a body element numbered from the shared SequenceCounter, encoded according to the protocol
 * type in LoginInfo, posted, decoded and turned by parseResponse into a ResponseResult that tells
 * SendThread to accept, resend, log in again, ignore or fail. The counter and LoginInfo are shared
 * with ProtocolConnection, and cookies read from one non-java_server response feed the token
 * comment of later php_server bodies.
 */
package com.fenrovel.connection.network.core;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol.PROTOCOL_TYPE;
import com.fenrovel.common.jni.NativeSurfaceUtil;
import com.fenrovel.component.perference.UserInfoPreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.connection.network.core.ResponseResult.RESPONSE_TYPE;
import com.fenrovel.xml.protocol.IProtocolHandler;
import com.fenrovel.xml.vtd.IParser;
import com.fenrovel.xml.vtd.exception.VTDNavParserException;

import java.io.IOException;
import java.util.List;

import app.wallpaper.ByteCodec;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpCoreOperator {

    private static Logger log = LoggerFactory.getLogger(HttpCoreOperator.class);
    /**
     * Set by collectCookies from cookies whose names start with SESS, with the last match in the
     * store winning; it is one of the three inputs of buildTokenCookie.
     */
    private volatile String sessionCookie;
    private HttpClient httpClient = ProviderRegistry.getStatus().getHttpClient();

    private SequenceCounter requestIds;

    private LoginInfo loginInfo;
    private volatile String xmppToken;
    private String userAgent;

    public HttpCoreOperator(SequenceCounter sequenceCounter, LoginInfo loginInfo) {
        this.requestIds = sequenceCounter;
        this.loginInfo = loginInfo;
        // Only php_server connections set the compatibility cookie policy, because their token
        // comment is built from cookies that the client stores.
        if (this.loginInfo.getProtocolType() == PROTOCOL_TYPE.php_server) {
            this.httpClient = ProviderRegistry.getStatus().getHttpClient();
            if (this.httpClient == null) {
                log.error("HttpCoreOperator ProviderFactory.getStatusProvider().getHttpClient() == null");
                // Returning early leaves userAgent unset; sendHttpPost fetches the client again if
                // the field is still null.
                return;
            }
            this.httpClient.getParams().setParameter("http.protocol.cookie-policy", "compatibility");
        }
        this.userAgent = ProviderRegistry.getServer().getCurrentFront();
    }

    /**
     * For 200 or 206, a condition attribute on the root decides the result; otherwise a root with
     * no type attribute and at least one child is OK, and anything else is IGNORE. A 404 refreshes
     * the client date from the date_ header, and it and every other status give RESEND.
     */
    private ResponseResult parseResponse(int statusCode, byte[] contentBytes, Header[] responseHeaders) throws VTDNavParserException {
        byte[] stream;
        IParser parseResult;
        ResponseResult responseResult = new ResponseResult();
        log.info("response CONTENT\uff1a {}, TYPE : {}", ByteCodec.decodeUtf8(contentBytes), loginInfo.getProtocolType());
        if (statusCode == 206 || statusCode == 200) {
            IParser parsedDocument = ProviderRegistry.getDocument().parse(contentBytes);
            String errorCondition = parsedDocument.getAttribute("condition");
            if (errorCondition != null) {
                // A rejected request id steps the shared counter back before a resend is
                // requested.
                if ("bad-request-id".equals(errorCondition)) {
                    this.requestIds.decrement();
                    responseResult.setType(RESPONSE_TYPE.RESEND);
                } else if ("session".equals(errorCondition)) {
                    responseResult.setType(RESPONSE_TYPE.RELOGIN);
                } else {
                    responseResult.setType(RESPONSE_TYPE.IGNORE);
                }
                return responseResult;
            }else if (parsedDocument.getAttribute("type") == null && parsedDocument.toFirstChild()) {
                responseResult.setType(RESPONSE_TYPE.OK);
                // the second request id gets the whole document back as one parser
                if (this.requestIds.currentValue() == 2) {
                    // toFirstChild moved the cursor to the first child, so toParent returns it to
                    // the root before the document is stored.
                    parsedDocument.toParent();
                    responseResult.addParser(parsedDocument);
                } else {
                    // Otherwise each child is cut out as raw bytes and parsed on its own while
                    // toNext walks the siblings; a root with three children yields three parsers
                    // in document order.
                    do {
                        stream = parsedDocument.getLocalBytes();
                        parseResult = ProviderRegistry.getDocument().parse(stream);
                        responseResult.addParser(parseResult);
                    } while (parsedDocument.toNext());
                }
            } else {
                responseResult.setType(RESPONSE_TYPE.IGNORE);
            }
        } else if (statusCode == 404) {
            // findDateHeader gives null when the header is missing or too short, and the stored
            // client date is then kept.
            String clientDate = findDateHeader(responseHeaders);
            log.info("handler 404 . new DateInfo : {}", clientDate);
            if (clientDate != null) {
                this.loginInfo.setClientDate(clientDate);
            }
            responseResult.setType(RESPONSE_TYPE.RESEND);
        } else {
            responseResult.setType(RESPONSE_TYPE.RESEND);
        }
        return responseResult;
    }

    /**
     * The result comes from the URL check, the encoder, the transport exceptions or parseResponse,
     * in that order; the finally block aborts the request in every case so that its connection is
     * released.
     */
    private ResponseResult sendHttpPost(String packet) {
        HttpPost httpPost = null;
        byte[] responseBytes = null;
        ResponseResult responseResult = new ResponseResult();
        try {
            String url = loginInfo.getUrl();
            log.info("Request url : {}", url);
            if (url == null) {
                responseResult.setType(RESPONSE_TYPE.FATAL);
                return responseResult;
            }
            httpPost = new HttpPost(url);
            byte[] requestBytes;
            // java_server bodies are compressed by PacketCodec, while other types send the UTF-8
            // text unchanged.
            if (loginInfo.getProtocolType() == PROTOCOL_TYPE.java_server)
                requestBytes = PacketCodec.encode(packet);
            else
                requestBytes = packet.getBytes("utf-8");
            // Only PacketCodec.encode can give null here, and the batch is then dropped as IGNORE.
            if (requestBytes == null) {
                responseResult.setType(RESPONSE_TYPE.IGNORE);
                return responseResult;
            }else{
                log.info("Request content : {} , TYPE : {}", packet, loginInfo.getProtocolType());
                ByteArrayEntity entity = new ByteArrayEntity(requestBytes);
                entity.setChunked(false);
                httpPost.setHeader("platform", "android");
                if (!StringUtils.isEmpty(this.userAgent))
                    httpPost.setHeader("User-Agent", this.userAgent);
                httpPost.setEntity(entity);

                log.debug("httpPost. httpClient = {}", this.httpClient);
                if (this.httpClient == null)
                    this.httpClient = ProviderRegistry.getStatus().getHttpClient();
                HttpResponse response = this.httpClient.execute(httpPost);

                Header[] headers = response.getAllHeaders();
                int statusCode = response.getStatusLine().getStatusCode();
                log.info("response code:{}, TYPE : {}", Integer.valueOf(statusCode), this.loginInfo.getProtocolType());
                // Only 200 and 206 bodies are read; for other statuses responseBytes stays null
                // and parseResponse decides from the status alone.
                if ((statusCode == 206) || (statusCode == 200)) {
                    PROTOCOL_TYPE protocolType = loginInfo.getProtocolType();
                    if (protocolType == PROTOCOL_TYPE.java_server)
                        responseBytes = PacketCodec.decode(EntityUtils.toByteArray(response.getEntity()));
                    else {
                        // Cookies are read as soon as the response arrives, so the next wrapBody
                        // can build the token comment from them.
                        collectCookies();
                        responseBytes = EntityUtils.toByteArray(response.getEntity());
                    }
                    if (responseBytes == null) {
                        responseResult.setType(RESPONSE_TYPE.IGNORE);
                        return responseResult;
                    }
                }
                responseResult = parseResponse(statusCode, responseBytes, headers);
            }
        } catch (ClientProtocolException e){
            log.info("http protocol exception,please check url or http method", e);
            responseResult.setType(RESPONSE_TYPE.FATAL);
        } catch (IOException e){
            log.info("http connection is interrupted,please check network status", e);
            responseResult.setType(RESPONSE_TYPE.RESEND);
        } catch (Exception e){
            log.info("http connection is exception", e);
            responseResult.setType(RESPONSE_TYPE.FATAL);
        } finally {
            if (httpPost != null)
                httpPost.abort();
        }
        return responseResult;
    }

    /**
     * Wraps a body in a body element using the next request id. For example, rid 1 gives <body
     * rid="1" count="1" wait="2" hold="1"  alive ="120">...</body> whatever count is, and rid 5
     * with count 3 gives <body rid="5" count="3" wait="2" sid="S">...</body>, where S is the
     * stored session id. php_server bodies also get a <!--ov_xmpp_token=...--> prefix.
     */
    private String wrapBody(String body, int count) {
        String header = "";
        StringBuilder stringBuilder = new StringBuilder();
        long rid = this.requestIds.nextValue();
        if (this.loginInfo.getProtocolType() == PROTOCOL_TYPE.php_server) {
            header = "<!--" + buildTokenCookie() + "-->";
        }
        // the first request opens the session, later ones carry the session id
        if (rid == 1) {
            header = new StringBuilder(String.valueOf(header)).append("<body rid=\"")
                    .append(rid).append("\" count=\"1\" wait=\"2\" hold=\"1\"  alive =\"120\">").toString();
        } else {
            header = new StringBuilder(String.valueOf(header)).append("<body rid=\"").append(rid)
                    .append("\" count=\"").append(count).append("\" wait=\"2\" sid=\"")
                    .append(this.loginInfo.getSessionId()).append("\">").toString();
        }
        return stringBuilder.append(header).append(body).append("</body>").toString();
    }

    /**
     * Keeps the first ten characters of the first header named exactly date_; a shorter value or a
     * null array throws, the exception is logged, and null is returned.
     */
    private static String findDateHeader(Header[] headers) {
        String value = null;
        try {
            for (int i = 0; i < headers.length; i++) {
                if ("date_".equals(headers[i].getName())) {
                    log.info("date_ HEAD value is {}", headers[i].getValue());
                    value = headers[i].getValue().substring(0, 10);
                    break;
                }
            }
        } catch (Exception e) {
            log.info("", e);
        }
        return value;
    }

    /**
     * Any failure while creating the packet is logged and gives an empty string, so send still
     * posts an empty body.
     */
    private String buildPacket(IProtocolHandler protocolHandler) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            String creatPacket = protocolHandler.creatPacket(this.loginInfo.getTicket()).toString();
            if (creatPacket != null) {
                stringBuilder.append(creatPacket);
            }
        } catch (Exception e) {
            log.warn(e);
        }
        return stringBuilder.toString();
    }

    /**
     * Reads the client's whole cookie store, so cookies set by earlier responses count too; the
     * client must be an AbstractHttpClient.
     */
    private void collectCookies() {
        for (Cookie cookie : ((AbstractHttpClient) this.httpClient).getCookieStore().getCookies()) {
            String name = cookie.getName();
            if (name.startsWith("SESS")) {
                this.sessionCookie = cookie.getValue();
            } else if ("ov_xmpp_token".equals(name)) {
                this.xmppToken = cookie.getValue();
            }
        }
    }

    /**
     * The value is encrypted from the token, uid and session cookie only when all three are
     * non-empty; otherwise, or when encryption throws, the result is just ov_xmpp_token= with an
     * empty value.
     */
    private String buildTokenCookie() {
        String encryptedToken = "";
        try {
            String uid = UserInfoPreferences.getInstance().getUid();
            if (!StringUtils.isEmpty(this.xmppToken) && !StringUtils.isEmpty(uid) && !StringUtils.isEmpty(this.sessionCookie)) {
                encryptedToken = NativeSurfaceUtil.securityEncrypt(this.xmppToken, uid, this.sessionCookie);
            }
        } catch (Exception e) {
            log.warn(e);
        }
        return "ov_xmpp_token=" + encryptedToken;
    }

    /**
     * A null handler is answered with IGNORE without building a body; any exception is logged and
     * also gives IGNORE.
     */
    public final ResponseResult send(IProtocolHandler protocolHandler) {
        if (protocolHandler != null) {
            try {
                return sendHttpPost(wrapBody(buildPacket(protocolHandler), 1));
            } catch (Exception e) {
                log.warn(e);
                ResponseResult responseResult = new ResponseResult();
                responseResult.setType(RESPONSE_TYPE.IGNORE);
                return responseResult;
            }
        } else {
            ResponseResult responseResult2 = new ResponseResult();
            responseResult2.setType(RESPONSE_TYPE.IGNORE);
            return responseResult2;
        }
    }

    /**
     * count is the list size, including handlers whose packet was null. Unlike send, exceptions
     * from creatPacket reach the caller, and SendThread logs them and moves on.
     */
    public final ResponseResult sendBatch(List<IProtocolHandler> list) {
        StringBuilder stringBuilder = new StringBuilder();
        for (IProtocolHandler protocolHandler : list) {
            String creatPacket = protocolHandler.creatPacket(this.loginInfo.getTicket()).toString();
            if (creatPacket != null) {
                stringBuilder.append(creatPacket);
            }
        }
        return sendHttpPost(wrapBody(stringBuilder.toString(), list.size()));
    }

    public final SequenceCounter getIds() {
        return this.requestIds;
    }
}
