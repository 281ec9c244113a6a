package com.selrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrovel.component.perference.PetSysStatusPreference;
import com.fenrovel.util.function.WallpaperSetting;
import com.selrorix.cashslide.util.WrapperActivity;
import com.selrorix.homepage.adapter.AbstractWaterfallAdapter;
import com.selrorix.homepage.detail.view.DetailPageView;
import com.selrorix.homepage.view.DownloadWallpaperWaterfallView;
import com.selrorix.homepage.view.ListItemWaterfallView;
import com.selrorix.homepage.view.PreviewPageButton;
import com.selrorix.homepage.view.waterfall.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Job: download and apply, from a wallpaper's detail page opened from Home's feed: the Download
 * button downloads the server's package, which is unpacked and can then be used; detail pages
 * opened again come from the pager's reused pages. On mobile data the app asks first: Pause
 * leaves the download paused, Resume goes on. A newer version on the server marks the wallpaper
 * in the personal page's Downloaded tab after the next launcher start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MainProcessApplication.class)
public class DownloadApplyJobTest {

    /** The phone's connection: Wi-Fi or mobile data (ConnectivityManager.TYPE_*), the other one off. */
    static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = null;
        for (int each : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            boolean on = each == type;
            NetworkInfo info = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
                    : NetworkInfo.DetailedState.DISCONNECTED, each, 0, true,
                    on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
            Shadows.shadowOf(manager).setNetworkInfo(each, info);
            active = on ? info : active;
        }
        Shadows.shadowOf(manager).setActiveNetworkInfo(active);
    }

    /**
     * The app keeps the user's yes to downloading on mobile data for as long as its process runs;
     * the tests of this process share one, so a test that asks starts from a new process's answer.
     */
    static void mobileDataNotYetAllowed() {
        try {
            java.lang.reflect.Field allowed = com.fenrovel.component.download.NewDownloadManager.class
                    .getDeclaredField("mobileDataAllowed");
            allowed.setAccessible(true);
            allowed.setBoolean(com.fenrovel.component.provider.ProviderRegistry.getNewDownload(), false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The feed's item at the adapter position. */
    private static View feedItem(View root, int position) {
        if (root instanceof ListItemWaterfallView && Integer.valueOf(position).equals(root.getTag())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = feedItem(((ViewGroup) root).getChildAt(i), position);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The views of the type under root: the pager's pages, the Downloaded tab's cells. */
    private static List<View> viewsOf(View root, Class<?> type, List<View> found) {
        if (type.isInstance(root)) {
            found.add(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            viewsOf(((ViewGroup) root).getChildAt(i), type, found);
        }
        return found;
    }

    /** The visibility of the update mark on the Downloaded tab's shown cell of the wallpaper; -1 with none. */
    private static int updateMark(View window, String id) {
        for (View cell : viewsOf(window, DownloadWallpaperWaterfallView.class, new ArrayList<View>())) {
            if (cell.isShown() && id.equals(((ListItemWaterfallView) cell).getData().getId())) {
                return cell.findViewById(R.id.id_wallpaper_center_update).getVisibility();
            }
        }
        return -1;
    }

    /** Back from the detail to the feed, once the pager's pages are gone. */
    private static void backToFeed(AppHost host, Activity home) {
        home.onBackPressed();
        assertTrue(host.runUntil(() -> viewsOf(home.getWindow().getDecorView(), DetailPageView.class, new ArrayList<View>()).isEmpty(), 4000));
    }

    /** The pager's page on screen, once the title bar shows the wallpaper's name; else null. */
    private static View currentPage(Activity home, String name) {
        View window = home.getWindow().getDecorView();
        if (AppHost.shownText(window, name) == null) {
            return null;
        }
        for (View page : viewsOf(window, DetailPageView.class, new ArrayList<View>())) {
            int[] at = new int[2];
            page.getLocationInWindow(at);
            if (page.isShown() && at[0] >= 0 && at[0] < window.getWidth() / 2) {
                return page;
            }
        }
        return null;
    }

    /** Home's feed as it shows now: the last shown one, over any that is still leaving. */
    private static XListView shownFeed(View root, XListView found) {
        if (root instanceof XListView && root.getId() == R.id.lv_image && root.isShown()
                && ((XListView) root).getAdapter() != null) {
            found = (XListView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found = shownFeed(((ViewGroup) root).getChildAt(i), found);
        }
        return found;
    }

    /** A finger's tap near the top of the view, which is on screen where its middle may not be. */
    private static void tapTop(AppHost host, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + 20;
        long down = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        host.run(50);
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Opens the feed item's detail and waits for its page. */
    private static View openDetail(AppHost host, Activity home, int position, String name) {
        final XListView[] list = new XListView[1];
        assertTrue(host.runUntil(() -> {
            list[0] = shownFeed(home.getWindow().getDecorView(), null);
            return list[0] != null && HomeFeedJobTest.names(list[0]).size() >= 8 && feedItem(list[0], position) != null
                    && ((AbstractWaterfallAdapter) list[0].getAdapter()).isCanClickItem();
        }, 8000));
        tapTop(host, feedItem(list[0], position));
        assertTrue(host.runUntil(() -> currentPage(home, name) != null, 8000));
        return currentPage(home, name);
    }

    /**
     * The shown download button of the page: in its row or, scrolled, in the title bar (not in the
     * pager's other pages).
     */
    private static TextView shownDownloadButton(View root, View page) {
        if (root instanceof DetailPageView && root != page) {
            return null;
        }
        if (root.getId() == R.id.id_detail_download && root.isShown()) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = shownDownloadButton(((ViewGroup) root).getChildAt(i), page);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Waits for the detail's download button to show one of the statuses, scrolling the page up
     * past the wallpaper's preview while no download button shows.
     */
    private static PreviewPageButton waitForButton(AppHost host, Activity home, View page, int... statuses) {
        final PreviewPageButton[] found = new PreviewPageButton[1];
        assertTrue(host.runUntil(() -> {
            found[0] = (PreviewPageButton) shownDownloadButton(home.getWindow().getDecorView(), page);
            if (found[0] == null) {
                host.drag(page, -100);
                return false;
            }
            for (int status : statuses) {
                if (found[0].getStatus() == status) {
                    return true;
                }
            }
            return false;
        }, 10000));
        return found[0];
    }

    /** Downloads the wallpaper of the page (unless it is already there) and uses it. */
    private static void downloadAndUse(AppHost host, Activity home, View page, String id) {
        PreviewPageButton button = waitForButton(host, home, page, 0, 3);
        if (button.getStatus() == 0) {
            button.performClick();
        }
        waitForButton(host, home, page, 3).performClick();
        assertTrue(host.runUntil(() -> id.equals(WallpaperSetting.getWallpaper()), 6000));
    }

    /** Answers the app's question about downloading on mobile data with the button of this text. */
    private static void answerMobileDataQuestion(AppHost host, int text) {
        List<Dialog> dialogs = AppHost.showingDialogs();
        assertEquals(1, dialogs.size());
        View dialog = dialogs.get(0).getWindow().getDecorView();
        assertTrue(AppHost.shownText(dialog, RuntimeEnvironment.getApplication().getString(R.string.download_tips_gprs)) != null);
        AppHost.shownText(dialog, RuntimeEnvironment.getApplication().getString(text)).performClick();
        host.run(200);
    }

    @Test
    public void twoWallpapersDownloadedFromReusedDetailPagesAreUsedAndAnUpdateIsMarked() {
        network(ConnectivityManager.TYPE_WIFI);
        final AppHost host = new AppHost();
        try {
            Activity home = HomeFeedJobTest.openHome(host);
            View sea = openDetail(host, home, 0, "Sea");
            List<View> firstPages = viewsOf(home.getWindow().getDecorView(), DetailPageView.class, new ArrayList<View>());
            downloadAndUse(host, home, sea, "501");

            // Back in the feed, Forest's detail: the pager takes its pages from the ones it kept.
            backToFeed(host, home);
            View forest = openDetail(host, home, 1, "Forest");
            assertTrue(firstPages.contains(forest));
            downloadAndUse(host, home, forest, "502");

            // The server publishes Sea's version 2: the next launcher start finds it, and the
            // personal page's Downloaded tab marks Sea as updated, not Forest.
            backToFeed(host, home);
            MainProcessApplication.server().setWallpaperVersion("501", "2");
            PetSysStatusPreference.getInstance().markNotFirstRun();
            Activity welcome = host.start(AppHost.launcherIntent());
            assertTrue(host.runUntil(() -> welcome.isFinishing() && host.topActivity() instanceof WrapperActivity, 6000));
            Activity top = host.topActivity();
            SocialSteps.openPersonalPage(host, top);
            View window = top.getWindow().getDecorView();
            assertTrue(host.runUntil(() -> updateMark(window, "501") == View.VISIBLE, 6000));
            host.run(500);
            assertEquals(View.GONE, updateMark(window, "502"));
        } finally {
            MainProcessApplication.server().setWallpaperVersion("501", "1");
            host.close();
        }
    }

    @Test
    public void onMobileDataAPausedDownloadResumesWithOneQuestion() {
        network(ConnectivityManager.TYPE_MOBILE);
        mobileDataNotYetAllowed();
        final AppHost host = new AppHost();
        try {
            Activity home = HomeFeedJobTest.openHome(host);
            View city = openDetail(host, home, 2, "City Night");
            waitForButton(host, home, city, 0).performClick();
            // Asked first; Pause leaves the download paused, its button free to resume.
            assertTrue(host.runUntil(() -> AppHost.showingDialogs().size() == 1, 4000));
            answerMobileDataQuestion(host, R.string.pause_download);
            PreviewPageButton button = waitForButton(host, home, city, 2);
            assertTrue(AppHost.showingDialogs().isEmpty());

            // Resume asks again; its Resume goes on to the end without asking a second time.
            button.performClick();
            assertTrue(host.runUntil(() -> AppHost.showingDialogs().size() == 1, 4000));
            answerMobileDataQuestion(host, R.string.resume_download);
            waitForButton(host, home, city, 3);
            assertTrue(AppHost.showingDialogs().isEmpty());
        } finally {
            host.close();
        }
    }
}
