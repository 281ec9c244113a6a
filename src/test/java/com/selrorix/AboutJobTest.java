package com.selrorix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.fenrovel.common.phone.util.BaseStatusProvider;
import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.provider.ProviderRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

/**
 * Job: About's "check for update", from settings, against the replacement server's releases
 * (stubs/server/data/releases.xml): the app (1.0) is offered 1.1.0, which it downloads and hands
 * to the system to install; once 1.1.0 is what runs, nothing newer is found. Checking offline says
 * so and does no harm.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MainProcessApplication.class)
public class AboutJobTest {

    /** About, from settings' row. */
    static Activity openAbout(AppHost host) {
        final Activity home = SettingsJobTest.openSettings(host);
        SettingsJobTest.tapRow(host, home.findViewById(R.id.about_selrorix));
        assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.about_selrorix_check_for_update_layout), 4000));
        return home;
    }

    /** The dialog on top once it shows the given text, or null. */
    static View dialogWith(String text) {
        List<Dialog> dialogs = AppHost.showingDialogs();
        if (dialogs.isEmpty()) {
            return null;
        }
        View window = dialogs.get(dialogs.size() - 1).getWindow().getDecorView();
        return AppHost.shownText(window, text) != null ? window : null;
    }

    static View awaitDialog(AppHost host, String text) {
        assertTrue(text, host.runUntil(() -> dialogWith(text) != null, 8000));
        return dialogWith(text);
    }

    @Test
    public void theServersNewerReleaseIsOfferedAndDownloadedThenNothingNewerIsFound() throws Exception {
        final AppHost host = new AppHost();
        Field versionName = BaseStatusProvider.class.getDeclaredField("versionName");
        Field buildNumber = BaseStatusProvider.class.getDeclaredField("buildNumber");
        versionName.setAccessible(true);
        buildNumber.setAccessible(true);
        Object name = versionName.get(ProviderRegistry.getStatus());
        Object build = buildNumber.get(ProviderRegistry.getStatus());
        ConnectivityManager connectivity = (ConnectivityManager) ProviderRegistry.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        try {
            final Activity home = openAbout(host);
            View check = home.findViewById(R.id.about_selrorix_check_for_update_layout);

            // Offline, the check says there is no network.
            Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
            host.tap(check);
            View offline = awaitDialog(host, home.getString(R.string.download_file_failed));
            assertNotNull(AppHost.shownText(offline, home.getString(R.string.checkupdate)));
            host.tap(AppHost.shownText(offline, "OK"));
            assertTrue(host.runUntil(() -> AppHost.showingDialogs().isEmpty(), 2000));
            Shadows.shadowOf(connectivity).setActiveNetworkInfo(network);

            // Online, the server's newer release is offered with its text; Cancel leaves it.
            String offer = "Version 1.1.0\nFaster lock screen and new wallpapers.";
            host.tap(check);
            View dialog = awaitDialog(host, offer);
            assertNotNull(AppHost.shownText(dialog, home.getString(R.string.new_version_update)));
            host.tap(AppHost.shownText(dialog, "Cancel"));
            assertTrue(host.runUntil(() -> AppHost.showingDialogs().isEmpty(), 2000));
            assertTrue(host.outsideIntents().isEmpty());

            // Taken: the package comes from the server's files and the system is asked to install it.
            host.tap(check);
            host.tap(AppHost.shownText(awaitDialog(host, offer), "OK"));
            assertTrue(host.runUntil(() -> !host.outsideIntents().isEmpty(), 10000));
            Intent install = host.outsideIntents().get(0);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            File apk = new File(PathHelper.getResourcePath("res/install.apk"));
            assertEquals(apk.getAbsolutePath(), install.getData().getPath());
            assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/files/apk/selrorix-1.1.0.apk").toPath()),
                    Files.readAllBytes(apk.toPath()));
            assertTrue(host.runUntil(() -> AppHost.showingDialogs().isEmpty(), 2000));

            // With 1.1.0 running, the server has nothing newer.
            versionName.set(ProviderRegistry.getStatus(), "1.1");
            buildNumber.set(ProviderRegistry.getStatus(), "0");
            host.tap(check);
            View latest = awaitDialog(host, home.getString(R.string.update_noneed));
            assertNotNull(AppHost.shownText(latest, home.getString(R.string.checkupdate)));

            // Backing out of a check closes it with no answer.
            host.tap(AppHost.shownText(latest, "OK"));
            assertTrue(host.runUntil(() -> AppHost.showingDialogs().isEmpty(), 2000));
            host.tap(check);
            AppHost.showingDialogs().get(0).onBackPressed();
            host.run(2000);
            assertTrue(AppHost.showingDialogs().isEmpty());
        } finally {
            versionName.set(ProviderRegistry.getStatus(), name);
            buildNumber.set(ProviderRegistry.getStatus(), build);
            Shadows.shadowOf(connectivity).setActiveNetworkInfo(network);
            host.close();
        }
    }

    /**
     * A download that fails (the storage takes no file where the package goes) ends the update: the
     * failure is shown and the next check offers the release again, and taking it then works.
     */
    @Test
    public void afterAFailedDownloadTheNextCheckOffersTheReleaseAgain() throws Exception {
        final AppHost host = new AppHost();
        File apk = new File(PathHelper.getResourcePath("res/install.apk"));
        File blocked = new File(apk.getPath() + ".apptemp");
        try {
            final Activity home = openAbout(host);
            View check = home.findViewById(R.id.about_selrorix_check_for_update_layout);
            String offer = "Version 1.1.0\nFaster lock screen and new wallpapers.";
            apk.delete();
            blocked.mkdirs();
            host.tap(check);
            host.tap(AppHost.shownText(awaitDialog(host, offer), "OK"));
            host.tap(AppHost.shownText(awaitDialog(host, home.getString(R.string.default_update_failure)), "OK"));
            assertTrue(host.runUntil(() -> AppHost.showingDialogs().isEmpty(), 2000));

            blocked.delete();
            host.tap(check);
            host.tap(AppHost.shownText(awaitDialog(host, offer), "OK"));
            assertTrue(host.runUntil(() -> !host.outsideIntents().isEmpty(), 10000));
            assertTrue(apk.isFile());
        } finally {
            blocked.delete();
            host.close();
        }
    }
}
