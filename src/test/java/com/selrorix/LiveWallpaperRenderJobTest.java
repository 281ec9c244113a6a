package com.selrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.fenrovel.component.perference.SelrorixPreferences;
import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.livewallpaper.util.WallpaperSetCardContainer;
import com.fenrovel.util.function.WallpaperSetting;
import com.selrorix.wallpaper.render.engine.SelrorixSurfaceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.wallpaper.FileUtils;

/**
 * Job "render", in the package's own process (the wallpaper one): the live wallpaper the system
 * shows draws the default wallpaper; the in-app preview draws a downloaded one on the card's
 * surface; its "Set wallpaper" is drawn on the home screen once it shows again (nothing is drawn
 * while it is hidden) and is what an engine the system makes again shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperRenderJobTest {

    /** The default wallpaper's image, the shipped bg.default: an even grey. */
    private static final int DEFAULT_GREY = 0xff808080;
    /** The image of the server's wallpaper 501, Sea. */
    private static final int BLUE_501 = 0xff1e6fdb;

    @Before
    public void pointAtTheReplacementServer() {
        SelrorixPreferences.getInstance("server_setting", true)
                .putString2("server_host", "http://127.0.0.1:" + MainProcessApplication.server().getPort());
    }

    @Test
    public void theHomeScreenAndTheInAppPreviewDrawTheDefaultThenTheChosenWallpaper() throws Exception {
        assertEquals(IStatusProvider.PROCESS_TYPE.wallpaper, ProviderRegistry.getStatus().getProcessType());
        // No wallpaper chosen yet: the live wallpaper draws the default one.
        WallpaperSetting.setNextTheme("0");
        WallpaperSystem home = WallpaperSystem.showHomeScreen();
        AppHost host = new AppHost();
        try {
            assertTrue(home.waitForFrameAfter(0, 4000));
            assertEquals(DEFAULT_GREY, LiveWallpaperSetJobTest.centre(home.surface.lastImage()));

            // The user downloaded Sea earlier and opens its preview, which covers the home screen.
            FileUtils.unzipToDefault(LiveWallpaperSetJobTest.serverPackage("501").getPath());
            final Activity preview = host.start(new Intent("com.selrorix.intent.action.WallpaperSetPreview")
                    .putExtra("wallpaper_id", "501"));
            home.setVisible(false);
            int homeFrames = home.surface.frames();
            final SelrorixSurfaceView[] card = new SelrorixSurfaceView[1];
            assertTrue(host.runUntil(() -> (card[0] = findCard(preview.getWindow().getDecorView())) != null, 2000));
            assertTrue(card[0].getParent() instanceof WallpaperSetCardContainer);
            BitmapSurface cardSurface = BitmapSurface.giveTo(card[0]);
            assertNotNull(cardSurface.lastImage());
            assertEquals(BLUE_501, LiveWallpaperSetJobTest.centre(cardSurface.lastImage()));

            // "Set wallpaper": the preview closes; the hidden home screen draws nothing until shown.
            host.tap(preview.findViewById(R.id.wallpaper_set_preview_textview));
            assertTrue(host.runUntil(preview::isDestroyed, 2000));
            cardSurface.destroy();
            assertEquals("501", WallpaperSetting.getWallpaper());
            assertEquals(homeFrames, home.surface.frames());
            home.setVisible(true);
            assertTrue(home.waitForFrameAfter(homeFrames, 4000));
            assertEquals(BLUE_501, LiveWallpaperSetJobTest.centre(home.surface.lastImage()));
        } finally {
            host.close();
            home.close();
        }

        // The system makes the engine again (another wallpaper was previewed, the process restarted):
        // it shows the chosen one.
        WallpaperSystem again = WallpaperSystem.showHomeScreen();
        try {
            assertTrue(again.waitForFrameAfter(0, 4000));
            assertEquals(BLUE_501, LiveWallpaperSetJobTest.centre(again.surface.lastImage()));
        } finally {
            again.close();
        }
    }

    private static SelrorixSurfaceView findCard(View view) {
        if (view instanceof SelrorixSurfaceView && view.isShown()) {
            return (SelrorixSurfaceView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SelrorixSurfaceView found = findCard(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
