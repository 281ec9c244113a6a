/*
 * Welcome screen shown while start-up work runs. onActivityCreate shows a scrolling background
 * from BackgroundLoader, starts resource database loading on a worker thread, and starts the
 * lockscreen and isolate modules. For the open-from-resource action it also saves the paper id and
 * starts WallpaperResourceLoadTask. onResume posts either OpenPreviewTask on first run or
 * OpenWallpaperTask after 2000 ms, and each of them finishes this screen. The static helpers serve
 * the task classes: copyWallpaperResources extracts files from an installed resource package, and
 * saveCustomerTask records a wallpaper whose plugin download was declined or failed.
 */
package app.wallpaper;

import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.common.data.simple.local.WallpaperSource;
import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.perference.PetSysStatusPreference;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;
import com.fenrovel.component.provider.tools.PluginActivityHandler;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.ContextUtil;
import com.fenrovel.planting.utils.ResourceDbLoader;
import com.fenrovel.util.function.Product;
import com.selrorix.R;
import com.selrorix.homepage.view.WelcomBgImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import com.selrorix.plugin.module.tools.SystemUtils;

public class WelcomeActivity extends PluginActivityHandler {
    private WelcomBgImageView bgImageView = null;
    /**
     * Owned here and recycled in onDestroy unless it is already recycled.
     */
    private Bitmap bitmap = null;
    Logger log = null;
    /**
     * Set only for the open-from-resource action; OpenWallpaperTask reads it to open that paper's
     * preview instead of HOME_TAG.
     */
    String paperId = null;

    // Copies the wallpaper's files out of the resource package's assets; "vlp" entries are copied as whole folders
    static void copyWallpaperResources(WelcomeActivity welcomeActivity, PackageInfo pkgInfo, WallpaperSource sourceData) {
        // Each resource path is mapped by PathHelper.mapPetExtension to an entry name under the
        // package's assets folder. Plain entries are copied in this first loop, while vlp names
        // are only collected as folder prefixes for a second pass over all zip entries.
        List<WallpaperResource> resources = sourceData.collectResources();
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(new File(pkgInfo.applicationInfo.sourceDir));
            int entryPrefix;
            List<String> vlpPath = new ArrayList();
            for (WallpaperResource res : resources) {
                String path = res.getPath();
                String fileName = PathHelper.mapPetExtension(path);
                if (fileName.endsWith("vlp")) {
                    String https_package_path;
                    welcomeActivity.log.debug("[handleWallpaperResource()] [vlp] [path:{}] [encodeExt:{}]", path, fileName);
                    // The prefix is the name up to its first dot, so "abc.vlp" yields the assets
                    // folder followed by "abc".
                    https_package_path = "assets/fenrovel/" + fileName.substring(0, fileName.indexOf("."));
                    welcomeActivity.log.debug("[handleWallpaperResource()] [entry key:{}]", https_package_path);
                    vlpPath.add(https_package_path);
                } else {
                    // The target is created with its parent folders when missing; otherwise the
                    // new FileOutputStream truncates it before the copy.
                    InputStream intenstream = zipFile.getInputStream(zipFile.getEntry("assets/fenrovel/" + fileName));
                    String targetFile = PathHelper.resolvePath(path, true);
                    welcomeActivity.log.debug("[handleWallpaperResource()] [path:{}] [targetPath:{}]", path, targetFile);
                    File file = new File(targetFile);
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    FileUtils.copyStream(intenstream, new FileOutputStream(file));
                    welcomeActivity.log.debug("[handleWallpaperResource()] [writeFile path:{} success~]", targetFile);
                }
            }
            // The second pass runs only when vlp folders were found, and it tests every zip entry
            // against the collected prefixes.
            if (vlpPath.size() > 0) {
                Enumeration<? extends ZipEntry> entryList = zipFile.entries();
                // Stripping this length turns an entry such as the assets folder plus "abc/1.png"
                // into "abc/1.png" for getResourcePath.
                entryPrefix = "assets/fenrovel/".length();
                while (entryList.hasMoreElements()) {
                    boolean find = false;
                    ZipEntry entry = entryList.nextElement();
                    // Entries with a ".." segment are skipped, so no such segment is ever passed
                    // into getResourcePath.
                    if (hasParentSegment(entry.getName())) {
                        welcomeActivity.log.debug("[handleWallpaperResource()] [skip entryname:{}]", entry.getName());
                        continue;
                    }
                    for (String item : vlpPath) {
                        String https_package_path2 = entry.getName();
                        if (https_package_path2.startsWith(item)) {
                            welcomeActivity.log.debug("[handleWallpaperResource()] [entryname:{}] [item:{}]", https_package_path2, item);
                            String targetPath = PathHelper.getResourcePath(https_package_path2.substring(entryPrefix));
                            InputStream intenstream2 = zipFile.getInputStream(entry);
                            File targetFile2 = new File(targetPath);
                            if (!targetFile2.exists()) {
                                targetFile2.getParentFile().mkdirs();
                                targetFile2.createNewFile();
                            }
                            FileUtils.copyStream(intenstream2, new FileOutputStream(targetFile2));
                            welcomeActivity.log.debug("[handleWallpaperResource()] [writeFile path:{} success~]", targetPath);
                            find = true;
                        }
                        // An entry is copied for its first matching prefix only, even if several
                        // prefixes match it.
                        if (find) {
                            break;
                        }
                    }
                }
            }
        } catch (ZipException e2) {
            welcomeActivity.log.warn(e2);
        } catch (IOException e4) {
            welcomeActivity.log.warn(e4);
        } finally {
            // The zip is closed in every case, and a failing close is only logged.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    welcomeActivity.log.warn(e);
                }
            }
        }
    }

    /**
     * Splits on both / and \ so either separator counts. For example, "a/../b" gives true while
     * "a/..b" gives false.
     */
    private static boolean hasParentSegment(String name) {
        for (String segment : name.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks the item enabled with cacheKey "0" and inserts a download task stamped with the
     * current time as retry count and error message "0". It then posts the removal toast to the UI
     * thread. It is called when the plugin download alert is cancelled, or when the download
     * itself is cancelled or fails.
     */
    static void saveCustomerTask(WelcomeActivity welcomeActivity, String paperId, String wallpaperName) {
        WallpaperLocalData info = ProviderRegistry.getDatabase().getItemStore().findById(paperId);
        info.setEnable("1");
        info.setCacheKey("0");
        ProviderRegistry.getDatabase().getItemStore().update(info);
        CustomerDownloadTaskData taskData = CustomerDownloadTaskData.fromTaskInfo(info);
        taskData.setRetryCount(String.valueOf(System.currentTimeMillis()));
        taskData.setErrorMessage("0");
        ProviderRegistry.getDatabase().getDownloadTaskStore().insert(taskData);
        ThreadHelper.getInstance().runOnUiThread(new ResourceRemovedToastTask(welcomeActivity, wallpaperName));
    }

    @Override
    public final void onActivityCreate(Bundle savedInstanceState) {
        this.log = LoggerFactory.getLogger(WelcomeActivity.class);
        getActivity().getWindow().addFlags(1024);
        super.onActivityCreate(savedInstanceState);
        // Only when Product.mx is enabled is window feature 1 requested, flag 1024 set again
        // through setFlags, and the action bar hidden on SDK 11 or later.
        if (Product.mx.isEnable()) {
            getActivity().requestWindowFeature(1);
            getActivity().getWindow().setFlags(1024, 1024);
            if (Build.VERSION.SDK_INT >= 11) {
                ActionBar actionBar = getActivity().getActionBar();
                if (actionBar != null) {
                    actionBar.hide();
                }
            }
        }
        getActivity().setContentView(R.layout.layout_welcome_activity);
        this.bgImageView = (WelcomBgImageView) getActivity().findViewById(R.id.iv_welcome_bg);
        // The loaded bitmap is kept in the field so that onDestroy can recycle it after stopping
        // the scroll.
        this.bitmap = BackgroundLoader.getInstance().loadBackground(getActivity().getApplicationContext());
        this.log.debug("[onCreate][bitmap:{}]", this.bitmap);
        this.bgImageView.setSourceBitmap(this.bitmap);
        this.bgImageView.startScroll();
        // Resource database loading runs off the main thread; onResume's first-run route also
        // depends on ResourceDbLoader.isReady.
        ThreadHelper.getInstance().execute(new WelcomeModuleInitTask(this));
        // The shortcut extra only adds ua_action from_shortcuts to the open event.
        boolean isFromShortCut = getActivity().getIntent().getBooleanExtra("entrance_is_shortcut", false);
        IUaMap map = UaTracker.creatUaMap();
        if (isFromShortCut) {
            map.append("ua_action", "from_shortcuts");
        }
        UaTracker.log(UaEvent.open_selrorix_application, map);
        ProviderRegistry.getLockscreen().startModule();
        ProviderRegistry.getIsolate().startModule();
        StageInitializer.getInstance();
        Intent intent = getActivity().getIntent();
        // Only this action stores paperId and starts the resource load, and the paper id, package
        // name and wallpaper name all come from intent extras.
        if ("action.com.selrorix.OPEN_FROM_RESOUCE".equals(intent.getAction())) {
            String paperId = intent.getStringExtra("paper_id");
            this.paperId = paperId;
            String packageName = intent.getStringExtra("package_name");
            String wallpaperName = intent.getStringExtra("wallpaper_name");
            this.log.debug("INTENT_ACTION_OPEN_FROM_RESOURCE paperId:{}", paperId);
            ThreadHelper.getInstance().execute(new WallpaperResourceLoadTask(this, paperId, packageName, intent, wallpaperName));
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is always consumed here, so it never reaches the base handler while this
        // screen is shown.
        if (keyCode == 4) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Scrolling is stopped before the bitmap it draws is recycled.
        this.bgImageView.stopScroll();
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Every resume queues BackgroundLoader.requestImage on a worker thread and runs the
        // version check before a route is chosen.
        ThreadHelper.getInstance().execute(new RecycleBitmapTask(this));
        VersionChecker.getInstance().checkVersions();
        // The preview route needs all three conditions: the first-run flag, a ready resource
        // database and this app not being the current wallpaper. The flag is cleared before
        // posting, so later resumes take the OpenWallpaperTask route. Both routes wait 2000 ms on
        // the main thread.
        if (PetSysStatusPreference.getInstance().isFirstRun() && ResourceDbLoader.isReady() && !SystemUtils.isCurrentWallpaper(getActivity())) {
            this.log.debug("is FisrtRun! and isWallpaperStage !");
            PetSysStatusPreference.getInstance().markNotFirstRun();
            ThreadHelper.getInstance().postDelayedMain(new OpenPreviewTask(this), 2000);
            return;
        }
        ThreadHelper.getInstance().postDelayedMain(new OpenWallpaperTask(this), 2000);
    }
}
