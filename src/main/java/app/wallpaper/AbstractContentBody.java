/*
 * Base for multipart body parts: it keeps a non-null MIME type split at the first '/' and a
 * replaceable charset, leaving writing, length and file name to subclasses.
 */
package app.wallpaper;

/**
 *  ContentBody的抽象类
 *  
 *
 */
public abstract class AbstractContentBody implements ContentBody {
    //默认字符集
    protected com.lidroid.xutils.http.client.multipart.g charset = com.lidroid.xutils.http.client.multipart.g.a;
    //类型
    private final String mimeType;
    private final String topType;
    private final String subType;

    public AbstractContentBody(final String mimeType) {
        if (mimeType == null) {
            throw new IllegalArgumentException("MIME type may not be null");
        }
        this.mimeType = mimeType;
        // Split example: "image/png" gives "image" and "png", "a/b/c" gives "a" and "b/c", and
        // "text" without a slash gives "text" and a null subtype.
        int i = mimeType.indexOf('/');
        if (i != -1) {
            this.topType = mimeType.substring(0, i);
            this.subType = mimeType.substring(i + 1);
        } else {
            this.topType = mimeType;
            this.subType = null;
        }
    }

    @Override
    public final String getMimeType() {
        return mimeType;
    }

    @Override
    public final void setCharset(com.lidroid.xutils.http.client.multipart.g charset) {
        this.charset = charset;
    }
}
