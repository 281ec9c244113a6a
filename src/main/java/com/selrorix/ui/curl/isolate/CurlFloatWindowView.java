/*
 * Builds the floating curl window by inflating a layout and adding a curl view larger than the
 * screen, which gets its page ids from a CurlBitmapProvider that reads currentWallpaperId.
 * updatePreviewBitmap chooses that id and starts a flip. When a curl completes, the page listener
 * loads any pending id, logs an event and notifies the lock-screen listener. It then schedules an
 * alpha step and the window's removal through CurlWindowManager. On detach, the view drops its
 * callbacks and recycles the decoded preview bitmap.
 */
package com.selrorix.ui.curl.isolate;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.ContentLoader;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.util.function.Product;
import com.fenrovel.util.function.WallpaperSetting;
import com.selrorix.R;
import com.selrorix.ui.curl.CurlView;

import java.util.List;

import app.wallpaper.CurlFlipCallback;
import app.wallpaper.CurlPageListener;
import app.wallpaper.CurlState;
import app.wallpaper.CurlWindowOptions;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;

public class CurlFloatWindowView extends LinearLayout {

    Logger logger = LoggerFactory.getLogger(CurlFloatWindowView.class);
    CurlView curlView;
    private CurlBitmapProvider bitmapProvider;
    String currentWallpaperId;
    String pendingWallpaperId;
    Handler handler = new Handler();
    private Bitmap previewBitmap;
    private WindowManager windowManager;
    /**
     * Static so that CurlWindowManager can size its window layout params after construction. It is
     * overwritten by each new instance from the inflated layout's params.
     */
    public static int windowWidth;
    // 窗口的高度
    public static int windowHeight;
    // 窗口布局
    private LinearLayout bigWindowLayout;

    public CurlFloatWindowView(Context context, CurlWindowOptions view) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        // Integer math with the multiply done first. For example, a 1080x1920 display gives
        // 1080*120/1920 = 67, so the curl view becomes 1147 wide and 2040 tall.
        int left = screenWidth * 120 / screenHeight;
        int top = 120;

        screenWidth = screenWidth + left;
        screenHeight = screenHeight + top;
        LayoutInflater.from(context).inflate(R.layout.float_window_big, this);
        bigWindowLayout = (LinearLayout) findViewById(R.id.big_window_layout);
        windowWidth = bigWindowLayout.getLayoutParams().width;
        windowHeight = bigWindowLayout.getLayoutParams().height;
        LayoutParams params = new LayoutParams(screenWidth, screenHeight);
        params.gravity = Gravity.RIGHT;
        curlView = new CurlView(bigWindowLayout.getContext());
        bigWindowLayout.addView(curlView, params);
        // The provider holds this view, so the curl view reads currentWallpaperId each time it
        // asks for a page.
        bitmapProvider = new CurlBitmapProvider(this);
        curlView.setPageSource(bitmapProvider);
        curlView.onRendererReset();
        // Fully transparent, with alpha and all colour bits zero.
        curlView.setBackgroundColor(0X00000000);
        curlView.requestRedraw();

        // Must run after curlView is assigned, because it starts a flip only when curlView is
        // non-null.
        updatePreviewBitmap();
        curlView.setPageListener(new CurlPageListener() {
            @Override
            public void onCurlNext() {
                CurlState.setRestricted(false);
                // The pending id is consumed once: it is handed to the recommend provider if one
                // exists, then cleared so a later curl does not load it again.
                if (pendingWallpaperId != null) {
                    ContentLoader notification = ProviderRegistry.getNotification().getRecommendProvider();
                    if (notification != null) {
                        notification.getContent(ProviderRegistry.getContext(), pendingWallpaperId);
                    }
                    pendingWallpaperId = null;
                }
                IUaMap map = UaTracker.creatUaMap();
                map.append("id", currentWallpaperId);
                // A second flip starts, with the "push new curl" event, only when there is a
                // current id that is not pending removal. Otherwise only the start-curl event is
                // logged.
                if (curlView != null && currentWallpaperId != null
                        && !ProviderRegistry.getUI().getSettingsStore().isPendingRemoval(currentWallpaperId)) {
                    curlView.postStartFlip();
                    UaTracker.log(UaEvent.curlpage_isolate_push_new_curl,map);
                    logger.debug("======================= CurlFloatWindowView gotoNext isNew");
                } else {
                    UaTracker.log(UaEvent.curlpage_isolate_startcurl,map);
                }
                if (CurlWindowManager.listener != null) {
                    logger.info("==================== onOpenLockScreen：wallpaerid:{})", currentWallpaperId);
                    CurlWindowManager.listener.onLockScreenOpen(currentWallpaperId);
                }
                curlView.setOnTouchListener(null);
                // While this is false, a removeCurlPage call only unregisters the receiver and
                // keeps the window. Each delayed task sets it back to true just before removing
                // the page.
                CurlWindowManager.removeViewOnHide = false;
                // The product flag only shortens the delays, to 1 s and 2 s instead of 3 s and 5
                // s. In both cases onAlphaReady runs before the removal.
                if(Product.spotify.isEnable()){

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            curlView.onAlphaReady();
                        }
                    },1000);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CurlWindowManager.removeViewOnHide = true;
                            CurlWindowManager.removeCurlPage(ProviderRegistry.getContext());
                        }
                    },2000);
                }else{

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            curlView.onAlphaReady();
                        }
                    },3000);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CurlWindowManager.removeViewOnHide = true;
                            CurlWindowManager.removeCurlPage(ProviderRegistry.getContext());
                        }
                    },5000);
                }
            }

            // The remaining page and flip callbacks are intentionally empty.
            @Override
            public void onCurlPrevious() {

            }

            @Override
            public void onTouchDown() {

            }

            @Override
            public void onCurlRefresh() {

            }

            @Override
            public void onEngineReady() {

            }

            @Override
            public void onCurlEnd() {

            }
        });

        curlView.setFlipCallback(new CurlFlipCallback() {
            @Override
            public void enableTouch() {

            }

            @Override
            public void disableTouch() {

            }

            @Override
            public void onEngineUpdate() {

            }

            @Override
            public void onEngineUpdateNotify() {

            }

            @Override
            public void onEngineStart() {

            }
        });
    }

    /**
     * Decodes the wallpaper sampled to the screen size reported by the status provider. It keeps
     * the result in previewBitmap so onDetachedFromWindow can recycle it. Each call replaces the
     * previous reference without recycling it.
     */
    private synchronized Bitmap getBitmap(String wallpaperId) {
        previewBitmap = ProviderRegistry.getUI().getBitmapUtils().decodeSampled(wallpaperId,ProviderRegistry.getStatus().getScreenWidth(),ProviderRegistry.getStatus().getScreenHeight());
        return previewBitmap;
    }

    /**
     * Reached on the UI thread through CurlWindowManager.notifyNewWallpaper when the new-wallpaper
     * broadcast arrives.
     */
    public void notifyHasNewWallpaper() {
        if (curlView != null) {
            curlView.postStartFlip();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        logger.debug("======================= CurlFloatWindowView onDetachedFromWindow ");
        if (curlView != null) {
            curlView.setPageListener(null);
            curlView.setFlipCallback(null);
            bigWindowLayout.setVisibility(View.GONE);
            // Skips the step when no bitmap was ever decoded or it was already recycled.
            if(previewBitmap!=null&&!previewBitmap.isRecycled()){
                previewBitmap.recycle();
            }
        }
        super.onDetachedFromWindow();
    }

    public void updatePreviewBitmap() {
        List<String> wallpapers = ProviderRegistry.getUI().getSettingsStore().getPendingWallpaperIds();
        // Only the first pending id is considered. If the list is [a, b] and a is pending removal,
        // currentWallpaperId keeps its old value even though b is eligible.
        if(wallpapers.size()>0&&!ProviderRegistry.getUI().getSettingsStore().isPendingRemoval(wallpapers.get(0))){
            this.currentWallpaperId = wallpapers.get(0);
        }

        // Falls back to the system wallpaper setting when no id has been chosen yet or the chosen
        // id is empty.
        if (StringUtils.isEmpty(this.currentWallpaperId)) {
            this.currentWallpaperId = WallpaperSetting.getWallpaper();
        }
        logger.debug("======================= CurlFloatWindowView create ,but({})", currentWallpaperId);
        // Unlike onCurlNext, nothing is logged when the id is null or pending removal; no flip is
        // started either.
        if (curlView != null && currentWallpaperId != null) {
            if (!ProviderRegistry.getUI().getSettingsStore().isPendingRemoval(currentWallpaperId)) {
                curlView.postStartFlip();
                IUaMap map = UaTracker.creatUaMap();
                map.append("id", currentWallpaperId);
                UaTracker.log(UaEvent.curlpage_isolate_push_new,map);
                logger.debug("======================= CurlFloatWindowView isNew");
            }
        }
    }
}
