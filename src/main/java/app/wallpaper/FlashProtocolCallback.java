/*
 * Receives the reply to a protocol request sent by FlashProtocolSender and answers over the
 * cross-process action channel by writing "result", "msg" and "data" into the request's own action
 * map before sending it back. An error reply is answered at once on the calling thread. A data
 * reply is handed to a ThreadHelper worker, because owner.downloadMissingResources can block for
 * up to five minutes while missing files download.
 */
package app.wallpaper;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.protocol.DdActionProtocol;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.ActionConverter;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;
import com.selrorix.plugin.card.impl.action.ActionCreator;
import com.selrorix.plugin.card.impl.action.IActionMap;

import java.util.List;

final class FlashProtocolCallback implements IProtocolCallBack {

    /**
     * The request's action map doubles as the reply, so keys written here overwrite any same-named
     * keys the request carried.
     */
    IActionMap action;

    final FlashProtocolSender owner;

    FlashProtocolCallback(FlashProtocolSender owner, IActionMap action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void handleError(ProtocolErrorPackage p) {
        // On this path only "result" is set; no "data" key is added.
        action.put("result", ActionCreator
                .createStringAction("error"));
        ProviderRegistry.getCross().sendAction(action);
    }

    @Override
    public void handleSimpleData(final DataStorage simpleData) {
        // Moved off the calling thread because the download check waits on a latch.
        ThreadHelper.getInstance().execute(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The cast assumes a DdActionProtocol reply; a ClassCastException
                            // lands in the catch below and no reply action is sent.
                            DdActionProtocol ddActionProtocol = (DdActionProtocol) simpleData;
                            DataStorage dataStorage = ddActionProtocol
                                    .getData();

                            // A null or empty list counts as finished in downloadMissingResources.
                            List<WallpaperResource> resourceDataList = (List<WallpaperResource>) dataStorage
                                    .get("resources");
                            //download
                            boolean finish = owner.downloadMissingResources(resourceDataList);
                            if (finish) {
                                action.put("result", ActionCreator
                                        .createStringAction("success"));
                            } else {
                                action.put("result", ActionCreator
                                        .createStringAction("error"));
                                action.put("msg", ActionCreator
                                        .createStringAction("download not finish"));

                                owner.logger.error("[FlashProtocolSender] checkAndDownLoad is error");
                            }
                            // The server payload is attached on both success and failure, so the
                            // receiver sees it even when downloads are incomplete.
                            action.put("data", ActionConverter
                                    .toActionMap(dataStorage));
                            ProviderRegistry.getCross().sendAction(action);
                        } catch (Exception e) {
                            // Any failure only logs here; the waiting side gets no action.
                            owner.logger.warn("[FlashProtocolSender]", e);

                        }

                    }

                });

    }

}
