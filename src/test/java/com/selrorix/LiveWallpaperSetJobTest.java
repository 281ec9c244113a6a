package com.selrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;

import com.fenrovel.component.perference.SelrorixPreferences;
import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.util.function.WallpaperSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import app.wallpaper.FileUtils;
import app.wallpaper.WallpaperThemeSetter;

/**
 * Job "set", in the package's own process (the wallpaper one), while the home screen shows the
 * app's live wallpaper: a wallpaper chosen in the app's main process reaches the home screen, and
 * another app sets its package through SetWallpaperService and hears back, an unknown id refused.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperSetJobTest {
    /** The colours of the server's wallpaper images (stubs/server/data/files/zip/50x.zip). */
    static final int GREEN_502 = 0xff2e8a57;
    static final int PURPLE_503 = 0xff3c2a5e;

    @Before
    public void pointAtTheReplacementServer() {
        SelrorixPreferences.getInstance("server_setting", true)
                .putString2("server_host", "http://127.0.0.1:" + MainProcessApplication.server().getPort());
    }

    /** A copy of one of the server's wallpaper packages, as an app that downloaded it holds it. */
    static File serverPackage(String id) throws Exception {
        File copy = File.createTempFile("wallpaper-" + id, ".zip");
        copy.deleteOnExit();
        Files.copy(new File("stubs/server/data/files/zip/" + id + ".zip").toPath(), copy.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        return copy;
    }

    static int centre(Bitmap image) {
        return image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
    }

    @Test
    public void aWallpaperChosenInTheMainProcessReachesTheHomeScreen() throws Exception {
        WallpaperSystem home = WallpaperSystem.showHomeScreen();
        try {
            assertTrue(home.waitForFrameAfter(0, 4000));
            // The user downloaded City Night earlier: its package is unpacked, as the download does.
            FileUtils.unzipToDefault(serverPackage("503").getPath());

            // The detail's "Use" runs in the main process, whose render engine draws nothing.
            List<Intent> sent = OtherProcess.runAsMainProcess(() -> new WallpaperThemeSetter().applyTheme("503"));
            Intent apply = null;
            for (Intent sync : sent) {
                if ("applyWallpaper".equals(sync.getStringExtra("operation"))) {
                    apply = sync;
                }
            }
            assertNotNull(apply);
            assertEquals(IStatusProvider.PROCESS_TYPE.wallpaper.name(), apply.getStringExtra("process"));
            assertEquals("503", apply.getStringExtra("paper_id"));
            assertEquals("503", WallpaperSetting.getWallpaper());

            // The wallpaper process gets it and the home screen changes.
            int frames = home.surface.frames();
            OtherProcess.deliver(apply);
            assertTrue(home.waitForFrameAfter(frames, 4000));
            assertEquals("503", ProviderRegistry.getRenderEngine().getCurrentShownPaperId());
            assertEquals(PURPLE_503, centre(home.surface.lastImage()));
        } finally {
            home.close();
        }
    }

    @Test
    public void anotherAppSetsItsPackageHearsBackAndAnUnknownIdIsRefused() throws Exception {
        WallpaperSystem home = WallpaperSystem.showHomeScreen();
        AppHost host = new AppHost();
        try {
            assertTrue(home.waitForFrameAfter(0, 4000));
            int frames = home.surface.frames();
            RuntimeEnvironment.getApplication().startService(setFromPartner("502")
                    .putExtra("zip_path", serverPackage("502").getPath()).putExtra("setWallpaper", true));
            assertTrue(host.runUntil(() -> reply("502") != null, 8000));
            Intent reply = reply("502");
            assertEquals("com.example.gallery", reply.getPackage());
            assertEquals(0, reply.getIntExtra("result_code", -1));
            assertTrue(home.waitForFrameAfter(frames, 4000));
            assertEquals(GREEN_502, centre(home.surface.lastImage()));
            assertEquals("502", WallpaperSetting.getWallpaper());

            // A harmless mistake: an id the app has no package of is refused and the choice stays.
            // (Robolectric also hands the partner's reply to this app's own receiver, which the
            // system doesn't, so what the engine shows next is not the app's doing.)
            RuntimeEnvironment.getApplication().startService(setFromPartner("999"));
            assertTrue(host.runUntil(() -> reply("999") != null, 8000));
            assertEquals(2, reply("999").getIntExtra("result_code", -1));
            assertEquals("502", WallpaperSetting.getWallpaper());
        } finally {
            host.close();
            home.close();
        }
    }

    private static Intent setFromPartner(String id) {
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.fenrovel.wallpaper.support.SetWallpaperService")
                .putExtra("partner", "gallery").putExtra("partnerPackageName", "com.example.gallery")
                .putExtra("wallpaperId", id);
    }

    /** The app's reply to the partner about the id, once sent. */
    private static Intent reply(String id) {
        for (Intent sent : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("action.com.selrorix.wallpaper.SET_RESULT".equals(sent.getAction())
                    && id.equals(sent.getStringExtra("wallpaperId"))) {
                return sent;
            }
        }
        return null;
    }
}
