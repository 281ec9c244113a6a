package com.selrorix;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.display.DisplayManagerGlobal;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.DisplayInfo;

import com.fenrovel.livewallpaper.FenrovelLiveWallpaper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Test glue, no logic of the app's own: the system's part around the live wallpaper. The user has
 * picked the manifest's wallpaper service; the system binds it, attaches an engine for the home
 * screen (the service's own onCreateEngine, through its binder), gives the engine a surface on a
 * bitmap (BitmapSurface) and shows or hides it. Robolectric leaves the display's committed state
 * unknown, which a wallpaper engine reads as off; the display is turned on first.
 */
final class WallpaperSystem {
    static final int WIDTH = 480;
    static final int HEIGHT = 800;

    private final ServiceController<FenrovelLiveWallpaper> service;
    private final IBinder token = new Binder();
    private final IWallpaperService binder;
    private IWallpaperEngine engineBinder;
    final WallpaperService.Engine engine;
    final BitmapSurface surface;

    private WallpaperSystem() {
        try {
            turnDisplayOn();
            Context context = RuntimeEnvironment.getApplication();
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT);
            WallpaperManager.getInstance(context).setWallpaperComponent(
                    new ComponentName(context, FenrovelLiveWallpaper.class));
            service = Robolectric.buildService(FenrovelLiveWallpaper.class).create();
            binder = IWallpaperService.Stub.asInterface(service.get().onBind(new Intent(WallpaperService.SERVICE_INTERFACE)));
            IWallpaperConnection connection = (IWallpaperConnection) Proxy.newProxyInstance(
                    WallpaperSystem.class.getClassLoader(), new Class<?>[] {IWallpaperConnection.class},
                    (proxy, method, args) -> {
                        if ("attachEngine".equals(method.getName())) {
                            engineBinder = (IWallpaperEngine) args[0];
                        } else if ("asBinder".equals(method.getName())) {
                            return new Binder();
                        }
                        return null;
                    });
            binder.attach(connection, token, 2013, false, WIDTH, HEIGHT, new Rect(), Display.DEFAULT_DISPLAY,
                    WallpaperManager.FLAG_SYSTEM, null);
            idle();
            Field engineField = engineBinder.getClass().getDeclaredField("mEngine");
            engineField.setAccessible(true);
            engine = (WallpaperService.Engine) engineField.get(engineBinder);
            surface = BitmapSurface.giveTo(engine, WIDTH, HEIGHT);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The home screen shows the live wallpaper: attached, on a surface, visible. */
    static WallpaperSystem showHomeScreen() {
        WallpaperSystem system = new WallpaperSystem();
        system.setVisible(true);
        return system;
    }

    /** The home screen shown (an app closed) or covered (an app opened). */
    void setVisible(boolean visible) {
        try {
            engineBinder.setVisibility(visible);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        idle();
    }

    /** Waits, running the main looper, until the surface shows a frame drawn after the given count. */
    boolean waitForFrameAfter(int frames, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (surface.frames() <= frames && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        idle();
        return surface.frames() > frames;
    }

    /** The user picks another live wallpaper: the engine is detached and the service destroyed. */
    void close() {
        try {
            binder.detach(token);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        idle();
        service.destroy();
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static void turnDisplayOn() throws Exception {
        DisplayManagerGlobal global = DisplayManagerGlobal.getInstance();
        DisplayInfo info = global.getDisplayInfo(Display.DEFAULT_DISPLAY);
        info.committedState = Display.STATE_ON;
        Object shadow = Shadow.extract(global);
        Method change = shadow.getClass().getDeclaredMethod("changeDisplay", int.class, DisplayInfo.class);
        change.setAccessible(true);
        change.invoke(shadow, Display.DEFAULT_DISPLAY, info);
    }
}
