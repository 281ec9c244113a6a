/*
 * Turns the fields of an action map into a DdActionProtocol and starts it through the server
 * provider, with FlashProtocolCallback handling the reply. The callback then calls
 * downloadMissingResources, which collects resources whose local files are absent, runs one
 * download task and blocks until the task finishes, fails or five minutes pass. It then checks the
 * files again to decide success. One eagerly created instance is shared, and its logger field is
 * also used by the callback.
 */
package app.wallpaper;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.parent.MapDataObject;
import com.fenrovel.common.data.simple.protocol.DdActionProtocol;
import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractTaskListener;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.tools.FileDataHolder;
import com.fenrovel.component.provider.tools.TaskException;
import com.fenrovel.planting.utils.ActionConverter;
import com.fenrovel.xml.protocol.SimpleProtocolParameters;
import com.selrorix.plugin.card.impl.action.IActionMap;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class FlashProtocolSender {


    /**
     * Created at class load, so getInstance never returns null and needs no lazy setup.
     */
    private static FlashProtocolSender instance = new FlashProtocolSender();

    public static FlashProtocolSender getInstance() {
        return instance;
    }

    /**
     * Adds a holder only when the resource has a non-empty path and nothing is a file at its
     * resolved local path; resources without a path are ignored and so never count as missing.
     */
    private static void addIfMissing(WallpaperResource fileData, List<FileDataHolder> list) {
        if (StringUtils.isEmpty(fileData.getPath())) {
            return;
        }

        String localPath = PathHelper.getResourcePath(fileData.getPath());
        if (!FileUtils.isFile(localPath)) {

            FileDataHolder holder = new FileDataHolder();
            holder.setFileData(fileData);
            list.add(holder);
        }
    }

    /**
     * Blocks the calling thread and returns true when every resource with a path has a local file
     * afterwards. Example: three resources with one file absent gives a one-item task; if that
     * file lands, the recount below is empty and the result is true.
     */
    boolean downloadMissingResources(List<WallpaperResource> resourceDataList) {
        if (resourceDataList == null || resourceDataList.size() == 0) {
            //no resource, return success;
            return true;
        }
        List<FileDataHolder> downloadList = new ArrayList<FileDataHolder>(resourceDataList
                .size());

        for (WallpaperResource fileData : resourceDataList) {
            addIfMissing(fileData, downloadList);
        }

        if (downloadList.size() == 0) {
            return true;
        }

        logger.info("[FlashProtocolSender] download list size : {}", downloadList.size());

        // A count of one because whichever listener callback fires first, finish or exception,
        // ends the wait.
        final CountDownLatch latch = new CountDownLatch(1);
        DownloadTask task = ProviderRegistry.getNewDownload().createTask("flast-get", downloadList);
        task.addListener(new AbstractTaskListener() {
            @Override
            public boolean onException(DownloadTask downloadTask, TaskException e) {
                logger.warn("[FlashProtocolSender] download failed");
                latch.countDown();
                return false;
            }

            @Override
            public boolean onFinish(DownloadTask downloadTask) {
                logger.info("[FlashProtocolSender] download successfully");
                latch.countDown();
                return false;
            }
        });
        task.start();
        try {
            // The timeout result is ignored; success is decided by the file recount below, not by
            // which callback fired.
            latch.await(5, TimeUnit.MINUTES);
        } catch (Exception e) {
            logger.warn("", e);
        }

        // Same test as before the download, so a partial download, failure or timeout yields
        // false.
        List<FileDataHolder> errorList = new ArrayList<FileDataHolder>(resourceDataList
                .size());
        for (WallpaperResource fileData : resourceDataList) {
            addIfMissing(fileData, errorList);
        }
        return (errorList.size() == 0);
    }


    /**
     * Reads domain, xmlns, method and version (default 0) from the map; with no xmlns one is
     * derived from domain, e.g. domain "wallpaper" gives "jabber:iq:wallpaper".
     */
    public void sendFlashRequest(final IActionMap significantActionMap) {
        String domain = significantActionMap.getString("domain", null);
        String xmlns = significantActionMap.getString("xmlns", null);
        String method = significantActionMap.getString("method", null);
        int version = significantActionMap.getInt("version", 0);
        logger.info(
                "[FlashProtocolSender]  domain:{} xmlns:{} method:{} version:{}",
                domain, xmlns, method, version);


        // This runs before the null checks, so xmlns is never null below; a null domain still
        // keeps the protocol from being built.
        if (StringUtils.isEmpty(xmlns)) {
            xmlns = "jabber:iq:" + domain;
        }

        DdActionProtocol protocol = null;
        if (method != null && domain != null && xmlns != null) {
            IActionMap dataMap = significantActionMap
                    .getActionMap("data");
            // Falls back to an empty MapDataObject when "data" is absent or converts to null, so
            // the protocol always carries a payload.
            DataStorage data = null;
            if (dataMap != null) {
                data = ActionConverter.toSimpleData(dataMap);
            }
            if (data == null) {
                data = new MapDataObject();
            }
            protocol = new DdActionProtocol(domain, xmlns, method,
                    version, data);
        }
        if (protocol != null) {
            // In the wallpaper process the request is only logged; the service is started only in
            // the other process.
            if (ProviderRegistry.getStatus().isWallpaperProcess()) {
                logger.info("[FlashProtocolSender] isWallpaperProcess");
            } else {
                logger.info("[FlashProtocolSender] isSelrorixProcess");
                SimpleProtocolParameters parameters = new SimpleProtocolParameters(protocol);
                // The original map is passed on so the callback can write the reply into it.
                parameters.setCallback(new FlashProtocolCallback(this, significantActionMap));
                ProviderRegistry.getServer().startService(parameters);
            }
        }

    }

    /**
     * Package-visible so FlashProtocolCallback can log through it.
     */
    Logger logger = LoggerFactory.getLogger(FlashProtocolSender.class);


}
