/*
 * Worker-thread job that WelcomeActivity starts when it is opened from a resource package. It
 * reads the wallpaper source serialized in the intent and compares its version with the locally
 * stored source. It copies the package's files when they are newer or when nothing is stored yet,
 * and in the second case it also registers a new item and download task. Finally, if the plugin
 * card is not ready, it shows a download alert handled by DownloadDialogListener.
 */
package app.wallpaper;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.common.data.simple.local.WallpaperSource;
import com.fenrovel.component.provider.AlertProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.StringPrefs;
import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;
import com.selrorix.R;

import java.lang.reflect.InvocationTargetException;

final class WallpaperResourceLoadTask implements Runnable {
    private final Intent intent;
    private final String packageName;
    private final String paperId;
    final WelcomeActivity activity;
    private final String wallpaperName;

    WallpaperResourceLoadTask(WelcomeActivity welcomeActivity, String paperId, String packageName, Intent intent, String wallpaperName) {
        this.activity = welcomeActivity;
        this.paperId = paperId;
        this.packageName = packageName;
        this.intent = intent;
        this.wallpaperName = wallpaperName;
    }

    @Override
    public final void run() {
        try {
            PackageManager pm = this.activity.getActivity().getPackageManager();
            WallpaperSource localData = ProviderRegistry.getUI().getLocalItemStore().getWallpaperSource(this.paperId);
            // The package must be installed. If it is not, NameNotFoundException ends the run with
            // a warning before anything is copied or stored.
            PackageInfo pkgInfo = pm.getPackageInfo(this.packageName, 128);
            AssetManager assetMgr = (AssetManager) AssetManager.class.newInstance();
            AssetManager.class.getDeclaredMethod("addAssetPath", new Class[]{String.class}).invoke(assetMgr, new Object[]{pkgInfo.applicationInfo.sourceDir});
            // The intent extra holds a key, and the document data parser turns it into the
            // WallpaperSource to install.
            String key = this.intent.getStringExtra("wallpaper_sourcedata");
            WallpaperSource sourceData = (WallpaperSource) ProviderRegistry.getDocument().getDataParser().openStorage(key);
            // parseIntOr yields -1 for a version that does not parse; this only matters when a
            // local copy exists.
            int resourceVersion = StringUtils.parseIntOr(sourceData.getVersion(), -1);
            if (localData != null) {
                int localVersion = StringUtils.parseIntOr(localData.getVersion(), -1);
                this.activity.log.debug("[handleWallpaperResource()] [version:{}] [targetVersion:{}]", Integer.valueOf(resourceVersion), Integer.valueOf(localVersion));
                // Example: resource version "3" over local "2" copies the files, while "2" over
                // "3" or equal versions copy nothing. A non-numeric version on either side only
                // logs an error.
                if (resourceVersion == -1 || localVersion == -1) {
                    this.activity.log.error("[handleWallpaperResource()] [copy resource error] [version:{}] [targetVersion:{}]", sourceData.getVersion(), localData.getVersion());
                } else if (resourceVersion > localVersion) {
                    WelcomeActivity.copyWallpaperResources(this.activity, pkgInfo, sourceData);
                }
            } else {
                // With no local record, the server requester updates local data for this id before
                // the files are copied and the item is read back by id.
                ProviderRegistry.getUI().getServerRequester().updateWallpaperLocalData(this.paperId);
                WelcomeActivity.copyWallpaperResources(this.activity, pkgInfo, sourceData);
                WallpaperLocalData info = ProviderRegistry.getDatabase().getItemStore().findById(this.paperId);
                // The item gets enable and cacheKey "1", and a download task is inserted with the
                // current time as retry count and error message "1". saveCustomerTask writes the
                // same shape with "0".
                info.setEnable("1");
                info.setCacheKey("1");
                ProviderRegistry.getDatabase().getItemStore().update(info);
                CustomerDownloadTaskData taskData = CustomerDownloadTaskData.fromTaskInfo(info);
                taskData.setRetryCount(String.valueOf(System.currentTimeMillis()));
                taskData.setErrorMessage("1");
                ProviderRegistry.getDatabase().getDownloadTaskStore().insert(taskData);
            }
            // This check runs after either branch, so even an up-to-date install can still show
            // the download alert; 23432 is the id passed to the alert provider.
            if (!ProviderRegistry.getPlugin().checkCardReady(sourceData)) {
                AlertProvider alertProvider = ProviderRegistry.getAlert();
                StringPrefs params = alertProvider.newAlertBundle();
                params.setButtonType(1);
                params.setButtonText(1, this.activity.getActivity().getString(R.string.download));
                params.setTitle(this.activity.getActivity().getString(R.string.use));
                params.setContentLines(new String[]{String.format(this.activity.getActivity().getString(R.string.tip_download_plugin), new Object[]{this.wallpaperName, this.wallpaperName})});
                params.setCancelable(true);
                alertProvider.show(23432, params, false, new DownloadDialogListener(this, this.paperId, this.wallpaperName, sourceData));
            }
        } catch (PackageManager.NameNotFoundException e) {
            this.activity.log.warn(e);
        } catch (InstantiationException e2) {
            this.activity.log.warn(e2);
        } catch (IllegalAccessException e3) {
            this.activity.log.warn(e3);
        } catch (NoSuchMethodException e4) {
            this.activity.log.warn(e4);
        } catch (IllegalArgumentException e5) {
            this.activity.log.warn(e5);
        } catch (InvocationTargetException e6) {
            this.activity.log.warn(e6);
        }
    }
}
