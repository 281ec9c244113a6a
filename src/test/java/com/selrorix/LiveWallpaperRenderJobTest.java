package com.selrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.livewallpaper.util.WallpaperSetCardContainer;
import com.selrorix.wallpaper.render.engine.SelrorixSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "render", in the package's own process (the wallpaper one): the in-app preview shows the
 * wallpaper on the card's surface, which the render engine draws.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperRenderJobTest {

    /** The default wallpaper's image, the shipped bg.default: an even grey. */
    private static final int DEFAULT_GREY = 0xff808080;

    @Test
    public void theInAppPreviewDrawsTheDefaultWallpaperOnTheCardSurface() {
        assertEquals(IStatusProvider.PROCESS_TYPE.wallpaper, ProviderRegistry.getStatus().getProcessType());
        AppHost host = new AppHost();
        try {
            Activity preview = host.start(new Intent("com.selrorix.intent.action.WallpaperSetPreview"));
            SelrorixSurfaceView[] card = new SelrorixSurfaceView[1];
            assertTrue(host.runUntil(() -> (card[0] = findCard(preview.getWindow().getDecorView())) != null, 2000));
            assertTrue(card[0].getParent() instanceof WallpaperSetCardContainer);

            BitmapSurface surface = BitmapSurface.giveTo(card[0]);
            Bitmap drawn = surface.lastImage();
            assertNotNull(drawn);
            assertEquals(DEFAULT_GREY, drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2));
        } finally {
            host.close();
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
