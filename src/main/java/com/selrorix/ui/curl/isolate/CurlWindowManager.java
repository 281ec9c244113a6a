/*
 * Keeps at most one curl window in a static field. showCurlPage creates and adds it with lazily
 * built layout params and registers a receiver for new-wallpaper broadcasts. removeCurlPage
 * unregisters that receiver and takes the view away only while removeViewOnHide is true, a flag
 * the window itself clears and restores. notifyNewWallpaper hops to the UI thread so the shown
 * window can start a flip.
 */
package com.selrorix.ui.curl.isolate;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.SelrorixBroadcastReceiver;
import com.fenrovel.util.function.Product;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class CurlWindowManager {
    private static WindowManager windowManager;
    /**
     * Null when no window is shown. It is read and written under the class lock in showCurlPage
     * and removeCurlPage.
     */
    static CurlFloatWindowView curlPage;
    public static boolean removeViewOnHide = true;
    private static Logger logger = LoggerFactory
            .getLogger(CurlFloatWindowView.class);
    private static WindowManager.LayoutParams layoutParams;
    public static CurlLockScreenListener listener;
    /**
     * One receiver instance is reused across every show and remove cycle.
     */
    private static SelrorixBroadcastReceiver wallpaperReceiver = new WallpaperNotifyReceiver();

    public static void notifyNewWallpaper() {
        ThreadHelper.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (curlPage != null) {
                    curlPage.notifyHasNewWallpaper();
                }
            }
        });
    }

    /**
     * Does nothing while a page exists. The view is constructed before the params are built
     * because its constructor writes windowWidth and windowHeight.
     */
    public static synchronized void showCurlPage(Context context) {
        WindowManager manager = getWindowManager(context);
        if (curlPage == null) {
            curlPage = new CurlFloatWindowView(context,null);
            // Built once and reused, so width and height stay as read from the first constructed
            // view.
            if (layoutParams == null) {
                LoggerFactory.getLogger(CurlWindowManager.class).debug("================CurlWindowManager createCurlPage");
                layoutParams = new WindowManager.LayoutParams();
                layoutParams.x = 0;
                // With top gravity, a y of -30 shifts the window 30 pixels up.
                layoutParams.y = -30;
                layoutParams.type = 2010; //TYPE_SYSTEM_ERROR
                layoutParams.format = PixelFormat.RGBA_8888;
                layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
                layoutParams.width = CurlFloatWindowView.windowWidth;
                layoutParams.height = CurlFloatWindowView.windowHeight;
            }
            manager.addView(curlPage, layoutParams);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.selrorix.Isolate.notifyhasnewwallpaper");
            ProviderRegistry.getContext().registerReceiver(wallpaperReceiver,filter);
            if(Product.spotify.isEnable()){
                ProviderRegistry.getIsolate().onReset();
            }
        }
    }


    public static void setListener(CurlLockScreenListener lockScreenListener) {
        CurlWindowManager.listener = lockScreenListener;
    }

    public static synchronized void removeCurlPage(Context context) {
        if (curlPage != null) {
            ProviderRegistry.getLockscreen().onCurlPageRemoved();
            LoggerFactory.getLogger(CurlWindowManager.class).debug("================CurlWindowManager removeCurlPage");
            // When the flag is false, curlPage stays set, so a later showCurlPage neither re-adds
            // the view nor re-registers the receiver.
            if (removeViewOnHide) {
                WindowManager manager = getWindowManager(context);
                try {
                    // A view that is not attached throws IllegalArgumentException. The exception
                    // is logged, and curlPage is still cleared.
                    manager.removeView(curlPage);
                } catch (IllegalArgumentException ile) {
                    logger.warn(ile);

                }
                curlPage = null;
            }
            try {
                // Unregistering a receiver that is not registered throws, for instance on a
                // repeated remove, so any failure is only logged.
                ProviderRegistry.getContext().unregisterReceiver(wallpaperReceiver);
            }catch(Throwable e){
                logger.warn("unregisterReceiver mClockUpdater exp:" + e);
            }
        }
    }

    private static WindowManager getWindowManager(Context context) {
        // Cached from the first context passed in.
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }
}
