/*
 * Static front end to the bound download service. bindDownloadService starts the binding,
 * DownloadServiceConnection sets service once connected, and each request method forwards to
 * service only while it is non-null, otherwise only logging. Listeners added here are what
 * DownloadServiceCallback looks up when state or progress arrives. An id must be added before its
 * events are wanted, and it stays registered until removeDownloadListener. All state is static and
 * shared by every caller.
 */
package app.wallpaper;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.tools.DownloadBuilder;

import java.util.HashMap;
import java.util.Map;

public class DownloadServiceClient {

    static Logger logger = LoggerFactory.getLogger(DownloadServiceClient.class);

    /** Retained application name-progress bar listener mappings */
    static Map listeners = new HashMap();

    /**  AIDL interface for the remote service */
    static RemoteService service;

    /** AIDL callback to receive progress notifications */
    static RemoteCallbackStub downloadCallback = new DownloadServiceCallback();

    private static ServiceConnection serviceConnection = new DownloadServiceConnection();

    /**
     * Returns 6 when no service is bound, so callers get a status even before the connection
     * completes; otherwise the status comes from service.registerEvent.
     */
    public static int getStatus(String applicationId) throws RemoteException {

        logger.info("getStatus applicationId:{}", applicationId);

        int status;

        if (service != null) {
            status = service.registerEvent(applicationId);
            logger.info("getStatus status:{}",status);
        } else {
            logger.error("getStatus not hace service");
            status = 6;
        }

        return status;
    }

    /**
     * The key is "panel_" plus the item's hint: hint "abc" gives "panel_abc", and a null hint
     * gives "panel_null". Items with equal hints share one key.
     */
    public static String buildPanelKey(PanelItem item) {
        String hint = item.getHint();
        return "panel_" + hint;
    }

    /**
     * As in the other request methods, a call made before the connection exists is logged and
     * skipped, not queued.
     */
    public static void stopAllDownloads() throws RemoteException {
        if (service != null) {
            service.stop();
        } else {
            logger.error("getStatus not hace service");
        }
    }

    /**
     * Asks the service to pause the task with this id.
     */
    public static void pauseTask(String id) throws RemoteException {
        if (service != null) {
            service.pushEvent(id);
        } else {
            logger.error("getStatus not hace service");
        }
    }

    public static void startDownload(DownloadBuilder builder) throws RemoteException {
        if (service != null) {
            service.download(builder);
        } else {
            logger.error("getStatus not hace service");
        }
    }

    public static void addDownloadListener(String id, AppDownloadListener listener) {

        logger.info("addAppDownloadTskListener applicationId:{}", id);

        // A second listener for the same id replaces the first, since the map holds one listener
        // per id.
        listeners.put(id, listener);
    }

    public static void bindDownloadService() {
        logger.info("bindService");
        Intent intent = new Intent("com.selrorix.intent.action.DOWNLOAD_BIND");
        intent.setPackage(ProviderRegistry.getContext().getPackageName());
        // Binding is asynchronous: service stays null until onServiceConnected runs, so request
        // calls made right after this returns are skipped. The intent is limited to this app's own
        // package.
        ProviderRegistry.getContext().bindService(intent, serviceConnection, 0x01);
    }

    public static void cancelDownload(String id) throws RemoteException {
        if (service != null) {
            service.unregisterEvent(id);
        } else {
            logger.error("getStatus not hace service");
        }
    }

    public static void unbindDownloadService() {
        logger.info("unbindService");
        ProviderRegistry.getContext().unbindService(serviceConnection);
    }

    public static void removeDownloadListener(String id) {

        logger.info("removeAppDownloadTskListener applicationId:{}", id);

        listeners.remove(id);

    }
}
