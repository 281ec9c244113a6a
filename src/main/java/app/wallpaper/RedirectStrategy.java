package app.wallpaper;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * 重定向接口
 * 
 */
public interface RedirectStrategy {
    // 创建重定向请求
    HttpRequestBase createRedirectRequest(HttpResponse response);
}
