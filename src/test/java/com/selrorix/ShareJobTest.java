package com.selrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;

import com.selrorix.homepage.adapter.HomepageWaterfallAdapter;
import com.selrorix.homepage.view.waterfall.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/**
 * The share job: a wallpaper detail's share icon opens the share panel, whose WeChat, Weibo and QQ
 * icons hand the wallpaper's picture to those apps through their stand-ins (an app that isn't
 * there is asked for first); About's share icon goes to the system's share chooser.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MainProcessApplication.class)
public class ShareJobTest {

    private static final String[] APPS = { "com.tencent.mm", "com.sina.weibo", "com.tencent.mobileqq" };

    /** Installs WeChat, Weibo and QQ, or takes them away again. */
    static void installApps(boolean installed) {
        for (String app : APPS) {
            if (installed) {
                PackageInfo info = new PackageInfo();
                info.packageName = app;
                Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
            } else {
                Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(app);
            }
        }
    }

    /** The last intent the app sent to another app. */
    static Intent lastOutside(AppHost host) {
        List<Intent> outside = host.outsideIntents();
        return outside.isEmpty() ? null : outside.get(outside.size() - 1);
    }

    @Test
    public void theDetailsShareIconOpensThePanelWhoseIconsGoToTheApps() {
        final AppHost host = new AppHost();
        try {
            final Activity home = HomeFeedJobTest.openHome(host);
            final XListView list = (XListView) home.findViewById(R.id.lv_image);
            assertTrue(host.runUntil(() -> list.getAdapter() instanceof HomepageWaterfallAdapter
                    && HomeFeedJobTest.names(list).size() >= 8 && PeopleJobTest.item(list, "Forest") != null, 8000));
            PeopleJobTest.openDetail(host, list, "Forest");
            host.tap(PeopleJobTest.designerRow(host, home, "Anna").findViewById(R.id.id_detail_share));
            final View window = home.getWindow().getDecorView();
            assertTrue(host.runUntil(() -> PeopleJobTest.shownView(window, R.id.share_to_qq_image) != null, 8000));

            // Weibo isn't installed: the user is asked to install it.
            host.tap(PeopleJobTest.shownView(window, R.id.share_to_weibo_image));
            assertTrue(host.runUntil(() -> AccountJobTest.toasted(home, R.string.please_install_weibo_then_share), 4000));

            installApps(true);
            host.tap(PeopleJobTest.shownView(window, R.id.share_to_weixin_image));
            assertTrue(host.runUntil(() -> lastOutside(host) != null
                    && "com.tencent.mm".equals(lastOutside(host).getPackage()), 4000));
            assertEquals(Intent.ACTION_SEND, lastOutside(host).getAction());

            host.tap(PeopleJobTest.shownView(window, R.id.share_to_weibo_image));
            assertTrue(host.runUntil(() -> "com.sina.weibo".equals(lastOutside(host).getPackage()), 4000));
            Intent weibo = lastOutside(host);
            assertEquals("Wallpaper: Forest Pines after rain (shared from Selrorix)", weibo.getStringExtra(Intent.EXTRA_TEXT));
            // The picture shared is the wallpaper's preview, a file of the app.
            File picture = new File(((Uri) weibo.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
            assertTrue(picture.isFile());

            host.tap(PeopleJobTest.shownView(window, R.id.share_to_qq_image));
            assertTrue(host.runUntil(() -> "com.tencent.mobileqq".equals(lastOutside(host).getPackage()), 4000));
            assertEquals(Uri.fromFile(picture), lastOutside(host).getParcelableExtra(Intent.EXTRA_STREAM));
        } finally {
            installApps(false);
            host.close();
        }
    }

    @Test
    public void aboutsShareIconGoesToTheSystemsShareChooser() {
        final AppHost host = new AppHost();
        try {
            final Activity home = AboutJobTest.openAbout(host);
            final View window = home.getWindow().getDecorView();
            assertTrue(host.runUntil(() -> AppHost.shownImage(window, R.drawable.icon_setting_share) != null, 4000));
            host.tap(AppHost.shownImage(window, R.drawable.icon_setting_share));
            assertTrue(host.runUntil(() -> lastOutside(host) != null
                    && Intent.ACTION_CHOOSER.equals(lastOutside(host).getAction()), 4000));
            Intent send = lastOutside(host).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(home.getString(R.string.android_to_friend_sms_skill), send.getStringExtra(Intent.EXTRA_TEXT));
        } finally {
            host.close();
        }
    }
}
