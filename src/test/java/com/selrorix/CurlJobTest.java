package com.selrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.WindowManager;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.RenderEngineProvider;
import com.fenrovel.component.provider.impl.ConfigStore;
import com.fenrovel.util.function.WallpaperSetting;
import com.selrorix.ui.curl.isolate.CurlFloatWindowView;
import com.selrorix.ui.curl.isolate.CurlWindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Job "curl", on the lock screen: with two wallpapers downloaded and one of them set, curling the
 * page from its left edge shows the other one, from its right edge the set one again, and a short
 * drag leaves the page where it was; "Set as wallpaper" makes the one shown the wallpaper, and a
 * swipe then unlocks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = LockProcessApplication.class, instrumentedPackages = LockProcessApplication.SANDBOX)
public class CurlJobTest {

    private static boolean shows(RenderEngineProvider engine, String id, boolean preview) {
        return id.equals(engine.getCurrentShownPaperId()) && engine.isPreview() == preview;
    }

    @Test
    public void curlingShowsTheOtherWallpaperAndSetsIt() throws Exception {
        LockScreenJobTest.downloaded("501", "502");
        WallpaperSetting.setNextTheme("501");
        final RenderEngineProvider engine = ProviderRegistry.getRenderEngine();
        final AppHost host = new AppHost();
        try {
            final Activity lock = LockScreenJobTest.lockScreen(host);
            ConfigStore pages = ProviderRegistry.getLockscreen().getConfigStore();
            assertEquals("501", pages.getCurWallpaperId());
            assertTrue(shows(engine, "501", false));
            View window = lock.getWindow().getDecorView();
            float width = window.getWidth();
            float y = window.getHeight() / 4f;

            // From the left edge across: the previous one, 502, is previewed.
            LockScreenJobTest.drag(lock, 4, y, width - 8, y);
            assertTrue(LockScreenJobTest.run(host, () -> shows(engine, "502", true), 3000));
            // From the right edge across: the next one, the set 501, again.
            LockScreenJobTest.drag(lock, width - 4, y, 8, y);
            assertTrue(LockScreenJobTest.run(host, () -> "501".equals(engine.getCurrentShownPaperId()), 3000));
            // A short drag from the edge lets the page fall back: still 501.
            LockScreenJobTest.drag(lock, 4, y, 40, y);
            LockScreenJobTest.run(host, () -> false, 1000);
            assertEquals("501", engine.getCurrentShownPaperId());
            assertEquals("501", pages.getCurPreviewId());

            // Back to 502, set as the wallpaper: it is shown as the wallpaper, not previewed.
            LockScreenJobTest.drag(lock, 4, y, width - 8, y);
            assertTrue(LockScreenJobTest.run(host, () -> shows(engine, "502", true), 3000));
            View set = AppHost.shownText(window, lock.getString(R.string.change_wallpaper));
            assertNotNull(set);
            host.tap(set);
            assertTrue(LockScreenJobTest.run(host, () -> shows(engine, "502", false), 3000));
            assertEquals("502", pages.getCurWallpaperId());
            assertEquals("502", WallpaperSetting.getWallpaper());

            // A swipe unlocks, the set wallpaper taken.
            ShadowToast.reset();
            LockScreenJobTest.swipe(host, lock);
            assertTrue(LockScreenJobTest.run(host, () -> !lock.isResumed(), 3000));
            assertEquals(0, ShadowToast.shownToastCount());
        } finally {
            WallpaperSetting.setNextTheme("501");
            host.close();
        }
    }

    /** A curl page shows the wallpaper's preview image (not the missing default). */
    @Test
    public void aCurlPageShowsTheWallpapersPreview() throws Exception {
        LockScreenJobTest.downloaded("502");
        Bitmap page = ProviderRegistry.getUI().getBitmapUtils().decodeSampled("502", 90, 160);
        assertNotNull(page);
        // The preview is 360 x 640.
        assertTrue(page.getWidth() >= 90);
        assertEquals(page.getWidth() * 16, page.getHeight() * 9);
    }

    /**
     * The curl corner floating over other apps is a corner: the rest of the screen keeps its
     * touches. It hears the notice of new wallpapers that the isolate module sends.
     */
    @Test
    public void theFloatingCurlCornerCoversOnlyItsCorner() {
        Context context = RuntimeEnvironment.getApplication();
        CurlWindowManager.showCurlPage(context);
        try {
            WindowManager.LayoutParams corner = null;
            for (View view : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
                if (view instanceof CurlFloatWindowView) {
                    corner = (WindowManager.LayoutParams) view.getLayoutParams();
                }
            }
            assertNotNull(corner);
            int screen = context.getResources().getDisplayMetrics().widthPixels;
            assertTrue(corner.width > 0 && corner.width < screen / 2);
            assertTrue(corner.height > 0 && corner.height < screen / 2);
            ProviderRegistry.getIsolate().onIsolate();
            ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
            List<Intent> sent = app.getBroadcastIntents();
            assertTrue(app.hasReceiverForIntent(sent.get(sent.size() - 1)));
        } finally {
            CurlWindowManager.removeCurlPage(context);
        }
    }
}
