/*
 * Stores one page of the simple wallpaper list in the WallpaperProtocolHandler maps for its key.
 * The page text is appended to any unconsumed text, and the more flag and the next cursor are
 * recorded for the following request. It also updates the handler's limit from the reply. Errors
 * change nothing, so the handler keeps its previous state.
 */
package com.fenrovel.component.wallpaper.protocol;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.protocol.WallpaperSimpleListProtocol;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;

import app.wallpaper.StringUtils;

/**
 * 返回简单数据
 */
final class WallpaperSimpleListCallBack implements IProtocolCallBack {

    final WallpaperProtocolHandler handler;

    /**
     * Set from the tags argument by WallpaperProtocolHandler and compared with 'hottest' to decide
     * whether to log the refresh event.
     */
    private final String type;

    private final String key;

    WallpaperSimpleListCallBack(WallpaperProtocolHandler handler, String type, String key) {
        this.handler = handler;
        this.type = type;
        this.key = key;
    }

    @Override
    public final void handleError(ProtocolErrorPackage protocolErrorPackage) {
    }

    @Override
    public final void handleSimpleData(DataStorage simpleData) {

        if ("hottest".equals(type)) {// 壁纸推荐拉取成功打点
            UaTracker.log(UaEvent.refresh_wallpaperlist, null);
        }

        WallpaperSimpleListProtocol protocol = (WallpaperSimpleListProtocol) simpleData;

        // Keeps the current limit when the max value is missing or not a number.
        handler.limit = StringUtils.parseIntOr(protocol.getMax(), handler.limit);

        String temp = (String) handler.texts.get(key);
        if (temp == null) {
            temp = protocol.getWallpaperSimpleText();
        } else {
            // Each page is appended to whatever text is left unconsumed; a null reply adds
            // nothing to the concatenation.
            String page = protocol.getWallpaperSimpleText();
            // Example: leftover 'c,1,h;' plus page 'd,1,h;' gives 'c,1,h;d,1,h;', so older entries
            // are consumed first.
            temp = new StringBuilder(String.valueOf(temp)).append(page == null ? "" : page).toString();
        }

        if (temp == null) {
            temp = "";
        }

        handler.texts.put(key, temp);

        // Null values are stored as '' because ConcurrentHashMap rejects null values.
        if (protocol.getMore() == null) {
            handler.updateFlags.put(key, "");
        } else {
            handler.updateFlags.put(key, protocol.getMore());
        }

        if (protocol.getIndex() == null) {
            handler.cursors.put(key, "");
        } else {
            handler.cursors.put(key, protocol.getIndex());
        }
    }
}
