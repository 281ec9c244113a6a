/*
 * Turns download-service events into UI work. Network-state codes 111 and 112 open a dialog, and
 * task state and progress reach the AppDownloadListener that
 * DownloadServiceClient.addDownloadListener stored under the same id. State events for ids with no
 * listener are dropped silently, while progress is still logged. The mobile-data dialog's button
 * can stop all downloads through DownloadServiceClient.
 */
package app.wallpaper;

import android.os.RemoteException;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.Startable;

/**
 * Routes remote download events to the listener stored in DownloadServiceClient.listeners under the
 * event's id.
 */
final class DownloadServiceCallback extends RemoteCallbackStub {

    DownloadServiceCallback() {
    }

    @Override
    public final void onNetworkStatus(int pState) {
        DownloadServiceClient.logger.debug("onNetWorkChange, state:{}", Integer.valueOf(pState));
        // Only codes 111 and 112 open a dialog; any other network state is just logged.
        if (pState == 111) {
            ProviderRegistry.getUI().showMobileDataDownloadDialog(new Startable() {
                @Override
                public final void onCancel() {
                }

                @Override
                public final void onButtonClick(int pType) {
                    // Only button type 4 acts, stopping every download; a RemoteException from the
                    // service is logged, not propagated.
                    if (pType == 4) {

                        try {
                            DownloadServiceClient.stopAllDownloads();
                        } catch (RemoteException e) {
                            DownloadServiceClient.logger.warn(e);
                        }

                    }
                }

            });
        } else if (pState == 112) {
            // Both handlers are empty, so this dialog only informs the user.
            ProviderRegistry.getUI().showNoNetworkDialog(new Startable() {
                @Override
                public final void onCancel() {
                }

                @Override
                public final void onButtonClick(int pActionType) {
                }

            });
        }
    }

    @SuppressWarnings({ "rawtypes" })
    
    @Override
    public final void onTaskStatus(String pApplicationId, int state) {
        AppDownloadListener listener = (AppDownloadListener)DownloadServiceClient.listeners.get(pApplicationId);

        if (listener != null) {
            // Codes map as 1 start, 2 cancel, 3 finish and 5 exception; any other code, including
            // 4, is ignored.
            switch (state) {
            case 1:
                listener.onStart(null);
                break;
            case 2:
                listener.onCancel(null);
                break;
            case 3:
                listener.onFinish(null);
                break;
            case 5:
                listener.onException(null, null);
                break;
            default:
            }
        }
    }

    @SuppressWarnings("rawtypes")
    @Override
    public final void onTaskProgress(String pApplicationId, String pPackageName, long pFinishedByte,
            long pFileSize) {
        AppDownloadListener listener = (AppDownloadListener)DownloadServiceClient.listeners.get(pApplicationId);
        if (listener != null) {
            // The total size is passed before the finished bytes, the reverse of the order this
            // callback receives them in.
            listener.onRun(null, pFileSize, pFinishedByte);
        }
        DownloadServiceClient.logger.debug("[onRun()] [id:{}] [key:{}] [{}/{}]", pApplicationId, pPackageName, pFinishedByte, pFileSize);
    }

}
