package com.selrorix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.wallpaper.ServerNotificationHandler;

import com.fenrovel.common.data.simple.local.AbstractContentData;

import com.fenrovel.component.perference.UserAccountHelper;
import com.selrorix.service.net.NetChangeReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Job: push. The server's notifications, which the push poll fetched, show one at each change of
 * the network (the phone is on Wi-Fi). Each tap runs its action: a web page, the Play Store, an
 * APK downloaded and handed to the installer, another app, the comment inbox; a notice swiped
 * away reaches NotificationCancelReceiver and leaves the list the app keeps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MainProcessApplication.class)
public class PushJobTest {
    private static final String[] SERVER_NOTICES = { "Wallpaper week", "Reader on Google Play", "Get Reader",
            "New albums in Gallery", "What do you think?", "Cities at night" };

    /**
     * The device: the Play Store with a Google account, the Gallery app, and Wi-Fi instead of
     * mobile data.
     */
    static void setUpDevice() {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.Main");
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(gallery);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(gallery, launcher);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED);
        for (Context context : SocialSteps.contexts()) {
            Shadows.shadowOf(AccountManager.get(context)).addAccount(new Account("chloe@example.com", "com.google"));
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Shadows.shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
            Shadows.shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
            Shadows.shadowOf(connectivity).setActiveNetworkInfo(wifi);
        }
    }

    /**
     * A change of the network, as the system tells the receiver the ui module registers in the
     * wallpaper process; it passes changes at most every 15 s of the phone's uptime.
     */
    static void networkChanges() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(16));
        new NetChangeReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    static boolean shown(String title) {
        return SocialSteps.notice(title) != null;
    }

    /** The ids of the server's notices the app keeps (for its panel). */
    static List<String> kept(Context context) {
        List<String> ids = new ArrayList<String>();
        for (Object notice : ServerNotificationHandler.getInstance().getAll(context)) {
            ids.add(((AbstractContentData) notice).getId());
        }
        return ids;
    }

    static boolean allShown() {
        for (String title : SERVER_NOTICES) {
            if (!shown(title)) {
                return false;
            }
        }
        return true;
    }

    /** The intent the app asked another app's screen for since the count given. */
    static Intent outsideSince(AppHost host, int count) {
        List<Intent> outside = host.outsideIntents();
        return outside.size() > count ? outside.get(outside.size() - 1) : null;
    }

    @Test
    public void noticesShowAndEachTapRunsItsAction() throws Exception {
        SocialSteps.clearNotices();
        setUpDevice();
        final AppHost host = new AppHost();
        try {
            final Activity home = SocialSteps.logIn(host, "chloe@example.com", "chloe123");
            // The server's notices the poll fetched (the first one, at the app's start) wait for
            // the network to change.
            for (int i = 0; i < SERVER_NOTICES.length + 2 && !allShown(); i++) {
                networkChanges();
                final int before = SocialSteps.notices().size();
                host.runUntil(() -> SocialSteps.notices().size() > before, 4000);
            }
            for (String title : SERVER_NOTICES) {
                assertTrue(title, shown(title));
            }
            SocialSteps.Notice week = SocialSteps.notice("Wallpaper week");
            assertEquals("See this week's picks on our site", week.texts().get(1));

            final int outside = host.outsideIntents().size();
            week.tap();
            assertTrue(host.runUntil(() -> outsideSince(host, outside) != null, 4000));
            assertEquals(Intent.ACTION_VIEW, outsideSince(host, outside).getAction());
            assertEquals("https://www.example.com/week", outsideSince(host, outside).getDataString());

            final int market = host.outsideIntents().size();
            SocialSteps.notice("Reader on Google Play").tap();
            assertTrue(host.runUntil(() -> outsideSince(host, market) != null, 4000));
            assertEquals("market://details?id=com.example.reader", outsideSince(host, market).getDataString());
            assertEquals("com.android.vending", outsideSince(host, market).getComponent().getPackageName());

            // The APK is downloaded from the server and handed to the installer.
            final int download = host.outsideIntents().size();
            SocialSteps.notice("Get Reader").tap();
            assertTrue(host.runUntil(() -> outsideSince(host, download) != null, 8000));
            Intent install = outsideSince(host, download);
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/files/apk/reader.apk").toPath()),
                    Files.readAllBytes(new File(install.getData().getPath()).toPath()));

            final int app = host.outsideIntents().size();
            SocialSteps.notice("New albums in Gallery").tap();
            assertTrue(host.runUntil(() -> outsideSince(host, app) != null, 4000));
            assertEquals("com.example.gallery", outsideSince(host, app).getComponent().getPackageName());

            SocialSteps.notice("What do you think?").tap();
            assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.comment_list), 6000));

            // Swiped away: it leaves the list of the notices the app keeps.
            assertTrue(kept(home).contains("9106"));
            SocialSteps.notice("Cities at night").dismiss();
            assertTrue(host.runUntil(() -> !kept(home).contains("9106"), 4000));
            assertNull(SocialSteps.notice("Cities at night"));
        } finally {
            UserAccountHelper.logout();
            host.close();
        }
    }
}
