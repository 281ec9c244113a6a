/*
 * Stores the full wallpaper records returned by a query-by-ids request in the item store and
 * notifies its observers. Only the one-argument WallpaperProtocolHandler.updateWallpaperLocalData
 * uses it; errors are ignored and leave the store unchanged.
 */
package com.fenrovel.component.wallpaper.protocol;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.protocol.QueryWallpaperProtocol;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;

import java.util.List;

/**
 * 返回本地数据
 */
final class LocalDataCallBack implements IProtocolCallBack {

    final WallpaperProtocolHandler handler;

    LocalDataCallBack(WallpaperProtocolHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void handleError(ProtocolErrorPackage protocolErrorPackage) {

    }

    @Override
    public final void handleSimpleData(DataStorage simpleData) {
        QueryWallpaperProtocol protocol = (QueryWallpaperProtocol) simpleData;

        List datas = protocol.getLocalDataList();

        handler.logger.info("WallpaperProtocolHandler updateWallpaperLocalData size:{}", datas.size());

        // saveAll gets the whole list in one call, and notifyChanged follows so observers see the
        // saved records.
        ProviderRegistry.getDatabase().getItemStore().saveAll(datas);
        ProviderRegistry.getDatabase().getItemStore().notifyChanged();

    }
}
