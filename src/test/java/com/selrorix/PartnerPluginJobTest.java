package com.selrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;

import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.CardPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Plugins, a partner's side, in the package's own (wallpaper) process where the set-wallpaper
 * service runs: a partner app hands over a card plug-in package, which is copied into the app's
 * plug-in folder and loaded; an older build of the same plug-in handed over later is ignored.
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerPluginJobTest {

    /** The partner app's request to the set-wallpaper service with a plug-in package of its own. */
    private static Intent partnerRequest(File apk) {
        return new Intent("action.com.selrorix.wallpaper.SET_WALLPAPER_FROM_OTHER")
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(),
                        "com.fenrovel.wallpaper.support.SetWallpaperService"))
                .putExtra("partner", "partner").putExtra("partnerPackageName", "com.example.partner")
                .putExtra("zip_path", apk.getAbsolutePath());
    }

    private static CardPlugin plain() {
        return (CardPlugin) ProviderRegistry.getPlugin().getPlugins().get("com.selrorix.plugin.card.plain");
    }

    @Test
    public void aPartnersPluginIsCopiedAndLoadedAndItsOlderBuildIgnored() throws Exception {
        File partnerDir = new File("target/partner");
        partnerDir.mkdirs();
        File newer = new File(partnerDir, "plain-card.apk");
        Files.copy(new File("stubs/server/data/files/plugin/plain-card.apk").toPath(), newer.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        File older = new File(partnerDir, "plain-card-1.apk");
        try (InputStream in = PartnerPluginJobTest.class.getResourceAsStream("/partner/plain-card-1.apk")) {
            Files.copy(in, older.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        AppHost host = new AppHost();
        try {
            RuntimeEnvironment.getApplication().startService(partnerRequest(newer));
            assertTrue(host.runUntil(() -> plain() != null, 8000));
            assertEquals(2, plain().getVersion());
            int copies = new File(PathHelper.getPluginDir()).list().length;

            // Its older build is copied too, and loading it leaves the newer one registered.
            RuntimeEnvironment.getApplication().startService(partnerRequest(older));
            assertTrue(host.runUntil(() -> new File(PathHelper.getPluginDir()).list().length == copies + 1, 8000));
            host.run(500);
            assertEquals(2, plain().getVersion());
            assertTrue(plain().getContext().getPackageResourcePath().startsWith(PathHelper.getPluginDir()));
        } finally {
            host.close();
        }
    }
}
