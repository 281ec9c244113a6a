/*
 * Uploads statistics packets to the stat front-service servers as compressed HTTP posts, with
 * retries. send picks a uid (user id, else IMEI) and wraps the caller's content in an
 * upload:analysis IQ packet via splice. It then walks the server list, first posting a check
 * packet through checkServer and sending the real content only when the check answers ok.
 * sinalgSend is the single attempt that maps HTTP codes and exceptions to a SEND_RESULT;
 * checkServer and resend repeat it with 2-second pauses. The static dateStirng is shared by all
 * requests: a 404 carrying a date_ header replaces the local date used to build the st token.
 */
package com.fenrovel.component.stat;

import android.os.Build;

import com.fenrovel.component.perference.UniqueUserPreferences;
import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.IFrontService;
import com.fenrovel.component.provider.tools.NameValuePairImpl;
import com.fenrovel.planting.utils.ContextUtil;
import com.fenrovel.planting.utils.SelrorixSimpleDateFormat;
import com.fenrovel.util.function.WallpaperSetting;
import com.fenrovel.xml.packet.ParallelPacket;
import com.fenrovel.xml.packet.exception.IQBufferException;
import com.fenrovel.xml.packet.jabber.IQPacket;
import com.fenrovel.xml.vtd.IParser;
import com.fenrovel.xml.vtd.VTDNavParser;
import com.fenrovel.xml.vtd.exception.VTDNavParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.wallpaper.ByteCodec;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.Md5;
import app.wallpaper.StringUtils;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import com.selrorix.plugin.module.tools.SystemUtils;

public class HttpRunnable {

    /**
     * ok, refuse and fatal all end attempts on a server; only resend leads to another attempt or
     * moves send on to the next server.
     */
    public enum SEND_RESULT {
        resend, fatal, ok, refuse
    }

    private static Logger log = LoggerFactory.getLogger(HttpRunnable.class);

    /**
     * Null until handle404 stores the first ten characters of a server date_ header; while null,
     * getST uses today's local date. Nothing in this class clears it once set.
     */
    private static String dateStirng = null;

    /**
     * Status codes tested in sinalgSend: 450 maps to refuse, 206 means accepted and the compressed
     * body is parsed, and 404 triggers the date correction in handle404.
     */
    private static int serverRefuse = 450;

    private static int serverAccept = 206;

    private static int serverError = 404;

    /**
     * Posts a check packet (no content, isCheck true) to one server. After the first attempt it
     * retries up to twice, sleeping 2 seconds after each failed retry; a server that keeps
     * answering resend costs three requests and about four seconds of sleep before resend is
     * returned.
     */
    private static SEND_RESULT checkServer(String server, String imei) {
        final String check = splice(null, true);
        SEND_RESULT result = sinalgSend(server, check, imei);
        if (result == SEND_RESULT.ok || result == SEND_RESULT.fatal || result == SEND_RESULT.refuse) {
            return result;
        } else if (result == SEND_RESULT.resend) {
            for (int i = 0; i < 2; i++) {
                result = sinalgSend(server, check, imei);
                if (result == SEND_RESULT.ok || result == SEND_RESULT.fatal || result == SEND_RESULT.refuse) {
                    return result;
                } else {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        log.warn(e);
                    }
                }
            }
            return SEND_RESULT.resend;
        } else {
            return SEND_RESULT.ok;
        }
    }

    /**
     * An IOException becomes RecoverableException, so sinalgSend reports resend instead of fatal.
     */
    private static HttpResponse getHttpResponse(String connURL, byte[] deflate, List params) throws RecoverableException {
        try {
            return ProviderRegistry.getServer().getFrontServiceImpl().post(connURL, deflate, params);
        }catch (IOException e1) {
            log.error("getHttpResponse IOException error!", e1);
            throw new RecoverableException("getHttpResponse IOException error!", e1);
        }

    }

    /**
     * An empty or null IMEI is returned as null, which splice and getUidOrImei treat as absent.
     */
    private static String getImei() {
        String imei = ProviderRegistry.getStatus().getImei();
        if (StringUtils.isEmpty(imei) == false) {
            log.info("[statistics] The uid value use imei:{}", imei);
        }else {
            log.warn("[statistics] The uid value will be set empty");
            imei = null;
        }
        return imei;
    }

    /**
     * IllegalStateException from the entity is turned into UnrecoverableException (fatal), while
     * IOException becomes RecoverableException (resend).
     */
    private static InputStream getInputStream(HttpResponse response) throws UnrecoverableException, RecoverableException {
        try {
            HttpEntity entity = response.getEntity();
            return entity.getContent();
        }catch (IllegalStateException e1) {
            log.error("getInputStream IllegalStateException error!", e1);
            throw new UnrecoverableException("deflate request error!", e1);
        }catch (IOException e1) {
            log.error("getInputStream IOException error!", e1);
            throw new RecoverableException("getInputStream IOException error!", e1);
        }
    }

    /**
     * The st token is the MD5 of a fixed prefix plus a date string, either the server-supplied
     * dateStirng or today's local date; an MD5 failure makes the request fatal.
     */
    private static String getST() throws UnrecoverableException {
        try {
            return Md5.md5("pqrs-client-android-" + (dateStirng == null ? SelrorixSimpleDateFormat.format_yyyy_MM_dd() : dateStirng));
        }catch (Exception e) {
            log.error("st get md5 error", e);
            throw new UnrecoverableException();
        }
    }

    /**
     * The user id wins over the IMEI; the result is null when neither is set, and send then logs
     * and returns true without sending.
     */
    public static String getUidOrImei() {
        String uid = getUserid();
        return uid == null ? getImei() : uid;
    }

    /**
     * Any Throwable from the status provider is logged and treated like a missing user id; an
     * empty id also becomes null.
     */
    private static String getUserid() {
        String userid = null;
        try {
            userid = ProviderRegistry.getStatus().getUserId();
        }catch (Throwable e1) {
            log.error("", e1);
        }
        if (StringUtils.isEmpty(userid) == false) {
            log.info("[statistics] The uid value use userid:{}", userid);
        }else {
            userid = null;
        }
        return userid;
    }

    /**
     * Returns true only when the 404 carries a date_ header and its first ten characters were
     * stored. A missing header gives false, and so does a value shorter than ten characters,
     * because substring then throws and the catch returns false; sinalgSend then reports fatal.
     */
    private static boolean handle404(HttpResponse response) {
        try {
            log.warn("code 404 ,maybe date is wrong");
            Header dateHeader = response.getFirstHeader("date_");
            if (dateHeader != null) {
                log.info("date_ HEAD exist,date is wrong");
                String real = dateHeader.getValue();
                log.info("date_ HEAD value is {}", real);
                dateStirng = real.substring(0, 10);
                return true;
            }else {
                log.warn("can't find 'date_' head !!");
                return false;
            }
        }catch (Exception e) {
            log.error("", e);
            return false;
        }
    }

    /**
     * Accepts only an iq root with type=result whose query child has a method child named
     * upload:analysis; any other shape gives refuse. Within that shape, an enable child with the
     * text false gives refuse and any other text gives ok.
     */
    private static SEND_RESULT parse(String response) {
        try {
            IParser parser = new VTDNavParser(response);
            if ("iq".equals(parser.getCurrentTagName())) {
                if ("result".equals(parser.getAttribute("type"))) {
                    if (parser.toFirstChild("query")) {
                        if (parser.toFirstChild("method")) {
                            if ("upload:analysis".equals(parser.getAttribute("name"))) {
                                if ("false".equals(parser.getChildText("enable"))) {
                                    log.warn("enable ==false,packet handle failed");
                                    return SEND_RESULT.refuse;
                                }else {
                                    log.debug("parse result is correct.(206)");
                                    return SEND_RESULT.ok;
                                }
                            }else {
                                return SEND_RESULT.refuse;
                            }
                        }else {
                            return SEND_RESULT.refuse;
                        }
                    }else {
                        return SEND_RESULT.refuse;
                    }
                }else {
                    return SEND_RESULT.refuse;
                }
            }else {
                return SEND_RESULT.refuse;
            }
        }catch (VTDNavParserException e) {
            // A body the parser cannot read counts as ok, so that upload is not retried.
            log.error("", e);
            return SEND_RESULT.ok;
        }
    }

    /**
     * Makes up to three more attempts with the same content on the same server, sleeping 2 seconds
     * after each resend answer, the last one included, before it returns resend.
     */
    private static SEND_RESULT resend(String server, String st, String uid) {
        for (int i = 0; i < 3; i++) {
            HttpRunnable.log.info("try to resend No. {}", i + 1);
            SEND_RESULT result = sinalgSend(server, st, uid);
            if (result == SEND_RESULT.ok || result == SEND_RESULT.refuse || result == SEND_RESULT.fatal) {
                HttpRunnable.log.info("try to resend No. {} seccessfully! ,  SEND_RESULT : {} ", i + 1, result);
                return result;
            }else {
                try {
                    Thread.sleep(2000);
                }catch (InterruptedException e) {
                    HttpRunnable.log.warn(e);
                }
            }
        }
        HttpRunnable.log.warn("all retry failed!!");
        return SEND_RESULT.resend;
    }

    /**
     * Returns false only when the last server in the list still answers resend, either at the
     * check or after resend's retries. Every other outcome returns true: no uid, a splice failure,
     * an empty or null server list, or any ok, refuse or fatal answer.
     */
    public static boolean send(String content) {
        String uid = getUidOrImei();
        if (uid != null) {
            String sentContent = splice(content, false);
            if (sentContent != null) {
                log.info("send content :" + sentContent);
                String[] servers = ProviderRegistry.getServer().getFrontService(IFrontService.FrontType.stat, uid).getServerAddresses();
                if (servers != null && servers.length > 0) {
                    for (int i = 0; i < servers.length; i++) {
                        // Example with two servers: the first answers resend to all three check
                        // attempts, so the loop continues; the second's check is ok, its content
                        // send returns ok, and send returns true.
                        SEND_RESULT result = checkServer(servers[i], uid);
                        if (result == SEND_RESULT.resend) {
                            if (i == servers.length - 1) {
                                return false;
                            }else {
                                continue;
                            }
                        }else {
                            // refuse or fatal at the check ends send with true, without sending
                            // the content or trying the remaining servers.
                            if (result == SEND_RESULT.refuse || result == SEND_RESULT.fatal) {
                                return true;
                            }else {
                                log.warn("check ok");
                            }
                        }
                        SEND_RESULT sendResult = sinalgSend(servers[i], sentContent, uid);
                        if (sendResult == SEND_RESULT.ok || sendResult == SEND_RESULT.refuse || sendResult == SEND_RESULT.fatal) {
                            return true;
                        }else if (sendResult == SEND_RESULT.resend) {
                            // One resend answer to the content starts three further attempts on
                            // the same server before the loop moves on.
                            sendResult = resend(servers[i], sentContent, uid);
                            if (sendResult != SEND_RESULT.resend) {
                                return true;
                            }else {
                                if (i == servers.length - 1) {
                                    return false;
                                }else {
                                    continue;
                                }
                            }
                        }
                    }
                }
            }
        }else {
            log.warn("[statistics] uid==null, imei==null, can't send!!");
        }
        return true;
    }

    /**
     * One request: the URL is the server plus v, c, st and uid query parameters, and the body is
     * the UTF-8 content deflated by JZlibUtils, posted with a platform=android parameter.
     */
    private static SEND_RESULT sinalgSend(String server, String sentContent, String uid) {
        try {
            String loadUrl = new StringBuilder(String.valueOf(server)).append("?v=2&c=z&st=").append(getST()).append("&uid=").append(uid).toString();
            log.info("[statistics] request url :{}", loadUrl);
            HttpPost request = new HttpPost(loadUrl);
            log.info("[statistics] request content :{}", sentContent);
            byte[] entity = JZlibUtils.deflate(ByteCodec.encodeUtf8(sentContent));
            List params = new ArrayList();
            params.add(new NameValuePairImpl("platform", "android"));
            HttpResponse response = getHttpResponse(loadUrl, entity, params);
            int responseCode = response.getStatusLine().getStatusCode();
            log.info("[statistics] response code:{}", responseCode);
            request.abort();
            // 450
            if (responseCode == HttpRunnable.serverRefuse) {
                log.info("server can't,accept");
                return SEND_RESULT.refuse;
            }else if (responseCode == HttpRunnable.serverAccept) {
                InputStream retStr = getInputStream(response);
                String responseString = ByteCodec.decodeUtf8(JZlibUtils.inflate(retStr));
                log.info("[statistics] response content :{}", responseString);
                return parse(responseString);
            }else if ((responseCode == HttpRunnable.serverError) && handle404(response)) {
                return SEND_RESULT.resend;
            }else {
                log.error("send ua data failed,code = {}", responseCode);
                return SEND_RESULT.fatal;
            }
        }catch (UnrecoverableException e) {
            // UnrecoverableException and any other exception, such as an IOException from
            // JZlibUtils, give fatal; only RecoverableException gives resend.
            return SEND_RESULT.fatal;
        }catch (RecoverableException e) {
            return SEND_RESULT.resend;
        }catch (Exception e) {
            return SEND_RESULT.fatal;
        }
    }

    /**
     * Builds the status tags, adding userid and imei only when known, then appends the caller's
     * content as a raw segment and wraps all of it in a set IQ with method upload:analysis. An
     * IQBufferException yields null, which send treats as nothing to send.
     */
    private static String splice(String sentContent, boolean isCheck) {
        try {
            IStatusProvider status = ProviderRegistry.getStatus();
            log.info("splice content = {}", sentContent);
            ParallelPacket statusSync = new ParallelPacket();
            // Only the check packet carries ischeck=true; content packets omit the tag.
            if (isCheck == true) {
                statusSync.appendClosedTextTag("ischeck", "" + isCheck);
            }
            String userId = status.getUserId();
            if (userId != null) {
                statusSync.appendClosedTextTag("userid", userId);
            }
            statusSync.appendClosedTextTag("unique", UniqueUserPreferences.getInstance().getUniqueId());
            statusSync.appendClosedTextTag("ua_version", String.valueOf(5));
            statusSync.appendClosedTextTag("time", "" + System.currentTimeMillis());
            statusSync.appendClosedTextTag("channel", "" + status.getChannel());
            statusSync.appendClosedTextTag("soft_version", status.getSoftVersion());
            statusSync.appendClosedTextTag("micro_version", status.getBuildNumber());
            statusSync.appendClosedTextTag("system_version", Build.VERSION.RELEASE);
            statusSync.appendClosedTextTag("platform", "android");
            if (getImei() != null) {
                statusSync.appendClosedTextTag("imei", getImei());
            }
            statusSync.appendClosedTextTag("plugin_version", "20");
            statusSync.appendClosedTextTag("device", Build.DEVICE);
            statusSync.appendClosedTextTag("model", Build.MODEL);
            statusSync.appendClosedTextTag("pid", "" + status.getPid());
            statusSync.appendClosedTextTag("host", status.getHostProcessName());
            statusSync.appendClosedTextTag("apn", status.getNetType());
            statusSync.appendClosedTextTag("timezone", status.getTimeZoneId());
            statusSync.appendClosedTextTag("language", status.getLanguage());
            statusSync.appendClosedTextTag("package", status.getPackageName());
            statusSync.appendClosedTextTag("paper_id", status.getPaperId() + "");
            statusSync.appendClosedTextTag("network_type", "" + status.getNetworkType());
            statusSync.appendClosedTextTag("product", status.getProductName());
            statusSync.appendClosedTextTag("current_wallpaper_id", WallpaperSetting.getWallpaper() );
            statusSync.appendClosedTextTag("isWallPaperShowValid", "" +  SystemUtils.isCurrentWallpaper(ProviderRegistry.getContext()));
            statusSync.appendClosedTextTag("isLockSreenValid", "" +  ProviderRegistry.getLockscreen().isEnable());
            if (sentContent != null) {
                statusSync.appendSegment(sentContent);
            }
            IQPacket iq = new IQPacket(null, "interactive.service.example", "set");
            iq.setXmlns("jabber:iq:interactive");
            iq.setMethod("upload:analysis");
            iq.appendSegment(statusSync);

            return iq.toXml();
        }catch (IQBufferException e) {
            log.error("splice packet error!", e);
            return null;
        }
    }
}
