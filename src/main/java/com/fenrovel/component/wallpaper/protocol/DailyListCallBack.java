/*
 * Receives the reply to a daily-wallpaper request, writes its wallpaper list and its list of
 * removed days into the daily wallpaper table, and then passes the reply or error on to the
 * caller's callback. WallpaperProtocolHandler.updateDailyWallpaperList creates one instance per
 * request and supplies its logger through the handler field.
 */
package com.fenrovel.component.wallpaper.protocol;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.local.WallpaperDailyData;
import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.common.data.simple.protocol.WallpaperDailyProtocol;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;

import java.util.Iterator;
import java.util.List;

/**
 * 返回每日一更
 */
final class DailyListCallBack implements IProtocolCallBack {

    final WallpaperProtocolHandler handler;

    private final IProtocolCallBack callBack;

    DailyListCallBack(WallpaperProtocolHandler handler, IProtocolCallBack callBack) {
        this.handler = handler;
        this.callBack = callBack;
    }

    @Override
    public final void handleError(ProtocolErrorPackage protocolErrorPackage) {
        // Only logs here; nothing in the table changes on error, so the stored daily list stays as
        // it was.
        handler.logger.debug("updateDailyWallpaperList handleError");

        if (callBack != null) {
            callBack.handleError(protocolErrorPackage);
        }
    }

    @Override
    public final void handleSimpleData(DataStorage simpleData) {
        WallpaperDailyProtocol protocol = (WallpaperDailyProtocol) simpleData;

        List datas = protocol.getDailyList();

        UaTracker.log(UaEvent.refresh_wallpaperlist, null);

        handler.logger.debug("updateDailyWallpaperList success size:{}", datas.size());
        Iterator it = datas.iterator();
        while (it.hasNext()) {
            // Every entry is cast to WallpaperDailyData, so the list must hold only that type.
            WallpaperDailyData data = (WallpaperDailyData) it.next();
            WallpaperLocalData localdata = data.getLocalData();
            handler.logger.debug("WallpaperProtocolHandler updateWallpaperLocalData id:{} Comment_count:{} likeNum:{}",
                    localdata.getId(), localdata.getCommentCount(), localdata.getLiked());
        }

        // The new entries and the days to remove go to the table in one call, before observers are
        // told.
        ProviderRegistry.getDatabase().getDailyWallpaperTable().updateDailyWallpapers(datas, protocol.getDeleteDayList());

        ProviderRegistry.getDatabase().getDailyWallpaperTable().notifyChanged();

        // The caller's callback is optional and runs last, after the table has been updated and
        // notified.
        if (callBack != null) {
            callBack.handleSimpleData(simpleData);
        }
    }
}
