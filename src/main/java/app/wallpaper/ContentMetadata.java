package app.wallpaper;

/**
 * ContentBody的基类
 *
 * 
 */
public interface ContentMetadata {

    /**
     * @return mime类型
     * 
     * Example: example/plain
     */
    String getMimeType();

    /**
     * @return 字符集
     */
    String getCharset();

    String getFileName();

    long getContentLength();

}
