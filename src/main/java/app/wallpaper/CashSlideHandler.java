/*
 * Manages cash-slide content as a single shared specialisation of ContentHandler whose store uses
 * the "cash_slide" namespace. updateFromServer fetches a task list. Its callback passes the
 * entries to processAll, which stores each one and records a get_task event, and then refreshes
 * the cash-slide provider. Downloads go through the base class with one image per entry from
 * buildTasks, and onFinished logs get_task_image and refreshes again. getAll also drops entries
 * whose image file is missing on disk.
 */
package app.wallpaper;

import android.content.Context;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.local.AbstractContentData;
import com.fenrovel.common.data.simple.local.CashSlideData;
import com.fenrovel.common.data.simple.protocol.TaskListProtocol;
import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CashSlideHandler extends ContentHandler {
    /**
     * Created lazily by getInstance, so every caller shares one handler and therefore one set of
     * latch and status maps.
     */
    private static CashSlideHandler instance;
    Logger log = LoggerFactory.getLogger(CashSlideHandler.class);

    private CashSlideHandler() {
        super(new AbstractContentStore() {
            @Override
            protected final String getNamespace() {
                return "cash_slide";
            }
        });
    }

    public static CashSlideHandler getInstance() {
        if (instance == null) {
            instance = new CashSlideHandler();
        }
        return instance;
    }

    @Override
    public final void downloadAll(Context context, boolean block) {
    	log.debug("~~~downloadAll[begin]");
        super.downloadAll(context, block);
        log.debug("~~~downloadAll[end]");
        // The cash provider is refreshed only after super.downloadAll returns, so with block true
        // this happens after each pending entry's wait has ended.
        ProviderRegistry.getCash().refresh();
    }

    @Override
    public final List getAll(Context context) {
        List list = super.getAll(context);
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            CashSlideData picture = (CashSlideData) iterator.next();
            // Each entry's image path is resolved to a resource path. If no file exists there, the
            // entry is removed through the iterator, which keeps the loop valid, and it is also
            // passed to removeContent, which calls moveInList on the store for its id.
            String path = PathHelper.getResourcePath(picture.getImage().getPath());
            if (!FileUtils.isFile(path)) {
                iterator.remove();
                super.removeContent(context, picture);
                log.info("cashslide not exist id:{},path={}", picture.getId(), path);
            }
        }
        return list;
    }

    @Override
    public final boolean updateFromServer(Context context, boolean block) {
        // Stays true on the asynchronous branch, so a non-blocking call reports success once the
        // request is sent, whatever the server later answers.
        boolean result = true;
        TaskListProtocol requestPacket = new TaskListProtocol();
        IProtocolCallBack callBack = new IProtocolCallBack() {
            @Override
            public final void handleSimpleData(DataStorage pack) {
                try {
                	log.info("~~~updateFromServer finish");
                    TaskListProtocol pkt = (TaskListProtocol) pack;
                    // processAll saves each received entry and then calls onTaskStart for it, so
                    // one get_task event is logged per entry before the provider refresh.
                    processAll(context, pkt.getTaskList());
                    log.info("~~~updateFromServer finish len = " + pkt.getTaskList().size());
                    ProviderRegistry.getCashSlide().refresh();
                } catch (Exception e) {
                	log.error("", e);
                }
            }

            @Override
            public final void handleError(ProtocolErrorPackage errorResult) {
            	log.info("~~~updateFromServer error");
            	// A failed list request is recorded as a request_list_fail event tagged with
            	// ua_action "cashslide"; nothing is stored or refreshed.
            	IUaMap uaMap = UaTracker.creatUaMap();
                uaMap.append("ua_action", "cashslide");
                UaTracker.log(UaEvent.request_list_fail, uaMap);
            }
        };
        try {
        	if (block) {
        		log.info("~~~updateFromServer[toBlockQuery...] start");
        		Object _res = ProviderRegistry.getServer().requestProtocol(requestPacket, callBack);
        		// A blocking request counts as successful only when requestProtocol returned a
        		// non-null object. Any exception from either request call makes the method return
        		// false.
        		result = _res == null ? false : true;
        		log.info("~~~updateFromServer[toBlockQuery...] result:{}", result);
        	} else {
        		ProviderRegistry.getServer().sendProtocolAsync(requestPacket, callBack);
        	}
        } catch (Exception e) {
        	log.error("", e);
            return false;
        }
        return result;
    }

    @Override
    protected final void onTaskStart(AbstractContentData data) {
        CashSlideData picture = (CashSlideData) data;
        log.debug("[task_ua]get_task id={}", picture.getId());
        IUaMap uaMap = UaTracker.creatUaMap();
        uaMap.append("id", picture.getId());
        UaTracker.log(UaEvent.get_task, uaMap);
    }

    @Override
    protected final void onFinished(AbstractContentData data) {
        CashSlideData picture = (CashSlideData) data;
        log.debug("[task_ua]get_task_image id={}", picture.getId());
        IUaMap uaMap = UaTracker.creatUaMap();
        uaMap.append("id", picture.getId());
        UaTracker.log(UaEvent.get_task_image, uaMap);
        ProviderRegistry.getCashSlide().refresh();
    }

    @Override
    protected final List buildTasks(AbstractContentData data) {
        CashSlideData cashSlide = (CashSlideData) data;
        // Each entry has exactly one download resource, its image. ContentHandler.download skips
        // it when the path is empty or the file already exists.
        List<WallpaperResource> list = new ArrayList(1);
        list.add(cashSlide.getImage());
        return list;
    }
}
