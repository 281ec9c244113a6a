/*
 * Surface view for the keyguard that asks to stay visible while the device is locked, setting the
 * window flag for this when it is built and again after each attach and detach. It does this
 * through reflection on SurfaceView's private layout field; any failure is logged and ignored, so
 * the view still works, just without that flag.
 */
package com.selrorix.wallpaper.render.engine;

import android.content.Context;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.lang.reflect.Field;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class SelrorixKeyguardSurfaceView extends SelrorixSurfaceView {

    /**
     * Assigned after the superclass constructor returns, so it is not available while that
     * constructor runs.
     */
    private Logger log = null;

    public SelrorixKeyguardSurfaceView(Context context) {
        super(context);
        log = LoggerFactory.getLogger(SelrorixKeyguardSurfaceView.class);
        showOnlocked(this);
    }

    /**
     * Reads SurfaceView's private "mLayout" layout params by reflection and ORs in
     * FLAG_SHOW_WHEN_LOCKED, keeping all other flags. Any exception is logged as a warning and
     * swallowed.
     */
    public static void showOnlocked(SurfaceView view) {
        LoggerFactory.getLogger("SystemLevelApiUtil").debug(
                "showOnlocked()");
        try {
            Field surfaceViewClass = Class.forName(
                    "android.view.SurfaceView").getDeclaredField("mLayout");

            surfaceViewClass.setAccessible(true);
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) surfaceViewClass
                    .get(view);

            layoutParams.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        } catch (Exception e) {
            LoggerFactory.getLogger("SystemLevelApiUtil").warn(e);
            LoggerFactory.getLogger("SystemLevelApiUtil").debug(
                    "showOnlocked() error");
        }
        LoggerFactory.getLogger("SystemLevelApiUtil").debug(
                "showOnlocked() done");
    }

    @Override
    protected void onAttachedToWindow() {
        log.debug("onAttachedToWindow()");
        super.onAttachedToWindow();
        // Reapplied after the superclass has run, so the flag is set again on every attach.
        showOnlocked(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        log.debug("onDetachedFromWindow()");
        super.onDetachedFromWindow();
        showOnlocked(this);
    }

}
