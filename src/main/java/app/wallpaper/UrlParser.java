/*
 * Splits a URL into protocol, host, path and URL-decoded query parameters, kept in insertion order
 * in an OrderedMap. parse logs and returns null for a malformed URL, and returns null without
 * logging when any query pair fails its checks.
 */
package app.wallpaper;

import com.fenrovel.common.data.simple.util.OrderedMap;

import java.net.URL;

/**
 * URL解析器，用于解析 http://xx.xx.xx/xx/xx?k1=v1&k2=v2
 *
 */

public class UrlParser  {

    private static Logger log = LoggerFactory.getLogger(UrlParser.class);

    private String protocol;
    private String host;
    private String path;
    private OrderedMap params = new OrderedMap();

    /**
     * 解析Url
     */
    public static UrlParser parse(String url) {
        try{
            UrlParser result = new UrlParser();
            URL targetUrl = new URL(url);
            result.host = targetUrl.getHost();
            result.path = targetUrl.getPath();
            result.protocol = targetUrl.getProtocol();
            String query = targetUrl.getQuery();
            if (!StringUtils.isEmpty(query)) {
                String[] kvs = query.split("&");
                String[] items = kvs;
                int count = kvs.length;

                for(int i = 0; i < count; ++i) {
                    String kv = items[i];
                    // Each pair must split into exactly two parts: a=1=2, a and a= all make the
                    // whole parse return null, and only the key goes through isEncodedSafe.
                    String[] t = kv.split("=");
                    if (t.length != 2 || !isEncodedSafe(t[0]) || !isEncodedSafe(t[0])) {
                        return null;
                    }

                    result.params.put(StringUtils.urlDecode(t[0]), StringUtils.urlDecode(t[1]));
                }
            }

            return result;
        }catch (Exception e){
            log.error("",e);
            return null;
        }
    }

    /**
     * True when URL-encoding leaves the text as its own ending, e.g. abc encodes to abc and
     * passes, while a b becomes a+b and fails.
     */
    private static boolean isEncodedSafe(String text) {
        if (text == null) {
            return false;
        }else{
            return StringUtils.urlEncode(text).endsWith(text);
        }
    }

    /**
     * Returns the parser's own map rather than a copy, so a caller's changes show in later calls.
     */
    public final OrderedMap getParams() {
        return this.params;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
