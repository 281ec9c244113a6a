/*
 * Builds a GET for the response's first Location header and copies the first Set-Cookie value into
 * a Cookie header; returns null when there is no Location.
 */
package app.wallpaper;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * 根据 Location 头创建 GET 请求，并带上 Set-Cookie
 */
public final class RedirectHandler implements RedirectStrategy {
    
    @Override
    public HttpRequestBase createRedirectRequest(HttpResponse response) {
        HttpRequestBase request = null;
        
        if (response.containsHeader("Location")) {
            String url = response.getFirstHeader("Location").getValue();
            request = new HttpGet(url);
            
            if (response.containsHeader("Set-Cookie")) {
                org.apache.http.Header cookie = response.getFirstHeader("Set-Cookie");
                // The whole Set-Cookie value, attributes included, is sent unchanged, and any
                // further Set-Cookie headers are dropped.
                request.addHeader("Cookie", cookie.getValue());
            }
            
        }
        return request;
    }
}
