/*
 * Delivers a page of CommentItems with hasMore and cid strings, or a protocol error.
 */
package app.wallpaper;

import com.fenrovel.xml.protocol.ProtocolErrorPackage;

import java.util.List;

public interface WallpaperListCallback {
	void onError(ProtocolErrorPackage error);
	void onData(List<CommentItem> resultList, String hasMore, String cid);
}
