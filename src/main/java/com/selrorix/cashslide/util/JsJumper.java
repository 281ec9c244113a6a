/*
 * Bridge object for WebView JavaScript under the identifier "jsJumper". Each annotated method
 * passes a page request on to the app's jumper helpers: downloading and applying wallpapers,
 * opening URLs, apps, store pages and YouTube, launching the download manager, and querying
 * install or download state. JavascriptInterface methods run on a WebView background thread, so
 * toasts are posted to a Handler on the main looper. The context given to the constructor is used
 * for strings, toasts and launches.
 */
package com.selrorix.cashslide.util;

import java.util.Set;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;
import app.wallpaper.UrlParser;
import com.fenrovel.common.phone.util.PhoneSystemStatus;
import com.fenrovel.component.jumper.ActivityJumper;
import com.fenrovel.component.jumper.AppJumper;
import com.fenrovel.component.jumper.DownloadManagerJumper;
import com.fenrovel.component.jumper.DownloadManagerJumper.DownloadCompleteTask;
import com.fenrovel.component.jumper.DownloadManagerJumper.State;
import com.fenrovel.component.jumper.GooglePlayJumper;
import com.fenrovel.component.jumper.PreviewJumper;
import com.fenrovel.component.jumper.UrlViewer;
import com.fenrovel.component.jumper.WallpaperListJumper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.util.function.WallpaperSetting;
import com.selrorix.R;
import com.selrorix.WallpaperSetter;

public class JsJumper implements JsModule {

    private static Logger log = LoggerFactory.getLogger(JsJumper.class);
    Context context;

    public JsJumper(Context context) {
        this.context = context;
    }

    @Override
    public String getIdentifier() {
        return "jsJumper";
    }

    @JavascriptInterface
    public void donwloadWallpaperZip(String url) {
        log.info("[JsJumper] donwloadWallpaperZip: url = " + url);
        // A URL that fails to parse, or that has no wallpaper_id parameter, is only logged as an
        // error.
        UrlParser urlParsed = UrlParser.parse(url);
        if (urlParsed != null) {
            String wallpaperId = (String) urlParsed.getParams().get("wallpaper_id");
            // Checks run in order: the wallpaper already in use only gets a toast, a saved one is
            // applied at once, and anything else is downloaded.
            if (!StringUtils.isEmpty(wallpaperId)) {
                String currentWallpaper = WallpaperSetting.getWallpaper();
                if (wallpaperId.equals(currentWallpaper)) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        public void run() {
                            IntentHelper.makeToast(context, R.string.web_is_current_wallpaper).show();
                        }
                    });
                    return;
                }
                if (ProviderRegistry.getUI().getSettingsStore().isSaved(wallpaperId)) {
                    DownloadCompleteTask.setWallpaper(context, wallpaperId);
                } else {
                    // The shared set stops a second download of the same ID: the ID is added
                    // before download2 starts, so a repeat call while it is still in the set gets
                    // the "downloading" toast instead.
                    Set<String> downloadingSet = DownloadManagerJumper.getDownloadingSet();
                    if (!downloadingSet.contains(wallpaperId)) {
                        downloadingSet.add(wallpaperId);
                        log.info("[JsJumper] donwloadWallpaperZip: wallpaper_id = {}", wallpaperId);
                        DownloadManagerJumper.download2(context, url,
                                context.getString(R.string.web_has_downloading),
                                context.getString(R.string.web_wallpaper_set_sucessfully));

                    } else {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            public void run() {
                                IntentHelper.makeToast(context, R.string.web_is_downloading).show();
                            }
                        });
                    }
                }
            } else {
                log.error("[JsJumper] donwloadWallpaperZip: not wallpaper_id ");
            }
        } else {
            log.error("[JsJumper] donwloadWallpaperZip: url exception ");
        }

    }

    @JavascriptInterface
    public void changeWallpaper(final String url) {
        WallpaperSetter wallpaperSetter = new WallpaperSetter();
        wallpaperSetter.setWallpaper(url, true);

    }

    @JavascriptInterface
    public void jumpBrowser(final String url) {
        UrlViewer urlViewer = new UrlViewer();
        urlViewer.openUrl(url);
    }

    @JavascriptInterface
    public void jumpDownloadManager(String url, String appUrl) {
        DownloadManagerJumper.jump2(context, url, appUrl);
    }

    @JavascriptInterface
    public void jumpGooglePlay(String pkgName, String referrer) {
        GooglePlayJumper.jump(context, pkgName, referrer);
    }

    @JavascriptInterface
    public void jumpOpenApp(final String url, final String packageName, String activityName) {
        // An installed package is launched, through its named activity if one is given and
        // otherwise through its default launch. A package that is not installed gets a toast with
        // the file name and is sent to the download manager.
        boolean isInstalled = DownloadManagerJumper.isInstalled(context, packageName);
        if (isInstalled) {
            if (StringUtils.isEmpty(activityName)) {
                AppJumper.launchAppSafely(context, packageName);
            } else {
                ActivityJumper.launchActivity(packageName, activityName);
            }

        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The file name is worked out from the download URL inside the posted
                    // runnable, on the main thread.
                    String filename = DownloadManagerJumper.getFilename2(url);
                    IntentHelper.makeToast(context, context.getString(R.string.web_is_downloading) + " " + filename, 0).show();
                }
            });
            DownloadManagerJumper.jump2(context, packageName, url);
        }
    }

    @JavascriptInterface
    public void jumpDownloadOrOpen(final String downloadUrl) {
        String filename = DownloadManagerJumper.getFilename2(downloadUrl);
        String notifyText = context.getString(R.string.web_is_downloading) + " " + filename;
        // Starts the download at once, with no installed check and no toast; the notification text
        // names the file.
        DownloadManagerJumper.downloadWithoutExtra(context, downloadUrl, notifyText);
    }

    /**
     * Maps the state to numbers for JavaScript: downloading gives 0, downloaded gives 1, and every
     * other state gives -1.
     */
    @JavascriptInterface
    public int queryDownloadState(String id) {
        State state = DownloadManagerJumper.queryState2(id);
        switch (state) {
            case downloading:
                return 0;
            case downloaded:
                return 1;
            default:
                return -1;
        }
    }

    @JavascriptInterface
    public boolean isInstalled(String packageName) {
        return DownloadManagerJumper.isInstalled(context, packageName);
    }

    @JavascriptInterface
    public void jumpSelf() {
        // Acts only when the product name equals one of the two listed strings. It then launches
        // this app's own package, taken from the status provider.
        String model = PhoneSystemStatus.getProductName();
        if ("android-2.1-pet".equals(model)
                || "android-selrorix-gp".equals(model)) {
            String url = ProviderRegistry.getStatus().getPackageName();
            AppJumper.launchAppSafely(context, url);
        }
    }

    @JavascriptInterface
    public void jumpSelrorixCategory(final String category) {
        WallpaperListJumper.openWallpaperList(context, category);
    }

    @JavascriptInterface
    public void jumpSelrorixDownloadWallpaper(final String wallpaperId) {
        PreviewJumper.openPreview(context, wallpaperId);
    }

    @JavascriptInterface
    public void jumpYoutube(final String url) {
        try {
            Uri uri = Uri.parse(url);
            // Only the v query parameter is kept: for a URL ending "?v=abc" the intent data
            // becomes "vnd.youtube:abc". Parse and launch failures are logged and swallowed.
            String videoId = uri.getQueryParameter("v");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("vnd.youtube:" + videoId));
            IntentHelper.startAppActivityUnchecked(intent);
        } catch (Exception e) {
            log.warn("", e);
        }
    }

    @JavascriptInterface
    public void openAppByUrl(final String urlString) {
        AppJumper.openUrl(context, urlString);
    }

    @JavascriptInterface
    public void openAppOrGP(final String urlString) {
        AppJumper.launchAppOrFallback(context, urlString);
    }
}
