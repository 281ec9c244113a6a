/*
 * Receives the reply to a liked-wallpapers request for a user, saves the returned items in the
 * item store with the like flag given at construction, and forwards the reply or error to an
 * optional caller callback. The flag comes from the update argument of
 * WallpaperProtocolHandler.updateLikedWallpaperList.
 */
package com.fenrovel.component.wallpaper.protocol;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.common.data.simple.protocol.WallpaperLikeProtocol;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;

import java.util.Iterator;
import java.util.List;

/**
 * 返回用户喜欢的壁纸列表
 */
final class LikedListCallBack implements IProtocolCallBack {

    final WallpaperProtocolHandler handler;

    /**
     * Passed unchanged to saveBatch; it holds the handler's update argument.
     */
    private final boolean like;

    private final IProtocolCallBack callBack;

    LikedListCallBack(WallpaperProtocolHandler handler, boolean like, IProtocolCallBack callBack) {
        this.handler = handler;
        this.like = like;
        this.callBack = callBack;
    }

    @Override
    public final void handleError(ProtocolErrorPackage protocolErrorPackage) {
        handler.logger.debug("updateLikedWallpaperList handleError");

        if (callBack != null) {
            callBack.handleError(protocolErrorPackage);
        }
    }

    @Override
    public final void handleSimpleData(DataStorage simpleData) {
        WallpaperLikeProtocol protocol = (WallpaperLikeProtocol) simpleData;

        List datas = protocol.getList();

        Iterator it = datas.iterator();
        while (it.hasNext()) {
            // Each entry is cast to WallpaperLocalData, so a reply with any other element type
            // fails here before anything is saved.
            WallpaperLocalData localdata = (WallpaperLocalData) it.next();
            handler.logger.debug("updateLikedWallpaperList success[id={}][like={}]", localdata.getId(),
                    localdata.getLike());
        }

        handler.logger.debug("updateLikedWallpaperList success[list={}]", datas.size());

        ProviderRegistry.getDatabase().getItemStore().saveBatch(datas, like);

        // Observers are notified only after the batch is saved, so they read the new rows.
        ProviderRegistry.getDatabase().getItemStore().notifyChanged();

        if (callBack != null) {
            callBack.handleSimpleData(simpleData);
        }
    }
}
