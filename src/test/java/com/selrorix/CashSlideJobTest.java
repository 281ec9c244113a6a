package com.selrorix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.cashslide.util.JsJumper;
import com.selrorix.cashslide.util.WebActivity;
import com.selrorix.homepage.view.waterfall.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * Job: the cash-slide offers. The page (uikey CashSlideFragment) lists the replacement server's
 * offers (simple:cashslide:list, cashslide.xml) with their pictures; an offer opens its page in the
 * main process, whose Download offers the phone's market, which opens the app's details there, and
 * a direct download, which fetches the apk from the server and asks to install it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MainProcessApplication.class)
public class CashSlideJobTest {

    private static String processOf(Activity activity) throws PackageManager.NameNotFoundException {
        return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).processName;
    }

    /** The phone on Wi-Fi (mobile data off) while the job runs, as the system reports it. */
    private static Runnable onWifi() {
        final List<Context> contexts = Arrays.asList(ProviderRegistry.getContext(), RuntimeEnvironment.getApplication());
        final NetworkInfo[][] saved = new NetworkInfo[contexts.size()][];
        for (int i = 0; i < contexts.size(); i++) {
            ConnectivityManager manager = (ConnectivityManager) contexts.get(i).getSystemService(Context.CONNECTIVITY_SERVICE);
            saved[i] = new NetworkInfo[] {manager.getActiveNetworkInfo(), manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)};
            ShadowConnectivityManager shadow = Shadows.shadowOf(manager);
            shadow.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            shadow.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        return () -> {
            for (int i = contexts.size() - 1; i >= 0; i--) {
                ShadowConnectivityManager shadow = Shadows.shadowOf(
                        (ConnectivityManager) contexts.get(i).getSystemService(Context.CONNECTIVITY_SERVICE));
                shadow.setActiveNetworkInfo(saved[i][0]);
                shadow.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, saved[i][1]);
            }
        };
    }

    /** A market app on the phone that shows the package's details. */
    private static void installMarket(PackageManager packageManager, String packageName) {
        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.packageName = "com.example.market";
        market.activityInfo.name = "com.example.market.Details";
        market.activityInfo.applicationInfo = new ApplicationInfo();
        market.activityInfo.applicationInfo.packageName = "com.example.market";
        market.nonLocalizedLabel = "Market";
        Shadows.shadowOf(packageManager).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)), market);
    }

    private static Dialog topDialog() {
        List<Dialog> dialogs = AppHost.showingDialogs();
        return dialogs.isEmpty() ? null : dialogs.get(dialogs.size() - 1);
    }

    @Test
    public void thePageListsTheServersOffersWhoseAppComesFromTheMarketOrTheServer() throws Exception {
        final AppHost host = new AppHost();
        Runnable network = onWifi();
        try {
            Activity home = HomeFeedJobTest.openHome(host);
            final Activity page = host.start(new Intent("android.intent.action.wrapper")
                    .addCategory("com.selrorix.intent.category.WRAPPER").putExtra("uikey", "CashSlideFragment"));
            final View window = page.getWindow().getDecorView();
            assertTrue(host.runUntil(() -> AppHost.shownText(window, "Sky Notes") != null
                    && AppHost.shownText(window, "Trail Map") != null, 10000));
            assertEquals(Arrays.asList("Offers", "Sky Notes", "Trail Map"), AppHost.visibleTexts(window));

            // An offer opens its page, in the process where downloads run.
            installMarket(page.getPackageManager(), "com.example.skynotes");
            host.tap(AppHost.shownText(window, "Sky Notes"));
            assertTrue(host.runUntil(() -> host.topActivity() != page, 4000));
            final Activity offer = host.topActivity();
            assertEquals(processOf(home), processOf(offer));
            final View offerWindow = offer.getWindow().getDecorView();
            assertEquals(Arrays.asList("Sky Notes", "Download"), AppHost.visibleTexts(offerWindow));

            // Download: the market opens the app's details.
            host.tap(AppHost.shownText(offerWindow, "Download"));
            assertTrue(host.runUntil(() -> topDialog() != null, 2000));
            assertEquals(Arrays.asList("Market", "Direct download"), AppHost.visibleTexts(topDialog().getWindow().getDecorView()));
            host.tap(AppHost.shownText(topDialog().getWindow().getDecorView(), "Market"));
            assertTrue(host.runUntil(() -> topDialog() == null, 2000));
            Intent market = host.outsideIntents().get(host.outsideIntents().size() - 1);
            assertEquals(Uri.parse("market://details?id=com.example.skynotes"), market.getData());
            assertEquals("com.example.market", market.getPackage());

            // Download again, directly: the server's apk lands and the page asks to install it.
            host.tap(AppHost.shownText(offerWindow, "Download"));
            assertTrue(host.runUntil(() -> topDialog() != null, 2000));
            host.tap(AppHost.shownText(topDialog().getWindow().getDecorView(), "Direct download"));
            assertTrue(host.runUntil(() -> AppHost.shownText(offerWindow, "Install") != null
                    && host.outsideIntents().size() == 2, 10000));
            File apk = new File(PathHelper.getResourcePath(PathHelper.getDownloadPath("com.example.skynotes.apk")));
            assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/files/apk/skynotes.apk").toPath()),
                    Files.readAllBytes(apk.toPath()));
            Intent install = host.outsideIntents().get(1);
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals(apk.getPath(), install.getData().getPath());
        } finally {
            network.run();
            host.close();
        }
    }

    @Test
    public void aWebPagesScriptDownloadsAnAppThatIsNotInstalled() throws Exception {
        final AppHost host = new AppHost();
        Runnable network = onWifi();
        try {
            Activity home = HomeFeedJobTest.openHome(host);
            // A web page as the panel's BusinessIcon opens it; its script asks for an app.
            Activity web = host.start(new Intent(home, WebActivity.class)
                    .putExtra("url", "data:text/html,<p>Trail Map</p>").putExtra("title", "Trail Map"));
            assertEquals(processOf(home), processOf(web));
            WebView page = (WebView) web.findViewById(R.id.web_ad_webview);
            JsJumper bridge = (JsJumper) Shadows.shadowOf(page).getJavascriptInterface("jsJumper");
            String url = "http://127.0.0.1:" + MainProcessApplication.server().getPort() + "/download/apk/trailmap.apk";
            bridge.jumpOpenApp(url, "com.example.trailmap", "");
            final File apk = new File(PathHelper.getResourcePath(PathHelper.getDownloadPath("trailmap.apk")));
            assertTrue(host.runUntil(() -> apk.length() == new File("stubs/server/data/files/apk/trailmap.apk").length(), 10000));

            // Its script also opens a category of the app: the tag Sea (id 11) with its wallpapers.
            bridge.jumpSelrorixCategory("11");
            assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.lv_image)
                    && HomeFeedJobTest.names((XListView) home.findViewById(R.id.lv_image)).equals(Arrays.asList("Sea")), 8000));
            assertNotNull(AppHost.shownText(home.findViewById(R.id.home_title_bar), "Sea"));
        } finally {
            network.run();
            host.close();
        }
    }
}
