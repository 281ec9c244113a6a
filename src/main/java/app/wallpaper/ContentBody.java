package app.wallpaper;

import java.io.IOException;
import java.io.OutputStream;

/***
 * 
 * multipart 请求中的数据包
 * 
 */
public interface ContentBody extends ContentMetadata {

    /**
     * 把数据写到指定的OutputStream
     * 
     * @param out OutputStream
     * @throws IOException
     */
    void writeTo(OutputStream out) throws IOException;

    /**
     * 设置字符集
     * 
     * @param charset
     */
    void setCharset(com.lidroid.xutils.http.client.multipart.g charset);
}
