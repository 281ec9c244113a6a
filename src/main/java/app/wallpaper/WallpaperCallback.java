/*
 * Delivers either one CommentItem or a protocol error package.
 */
package app.wallpaper;

import com.fenrovel.xml.protocol.ProtocolErrorPackage;

public interface WallpaperCallback {

    void onError(ProtocolErrorPackage error);

    void onData(CommentItem data);

}
