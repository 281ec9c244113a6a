package com.selrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.fenrovel.component.perference.UserAccountHelper;
import com.selrorix.homepage.adapter.AbstractWaterfallAdapter;
import com.selrorix.homepage.adapter.HomeDesignerWaterfallAdapter;
import com.selrorix.homepage.adapter.HomepageWaterfallAdapter;
import com.selrorix.homepage.view.waterfall.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Job 2, the home feed, in the Home host the wrapper intent opens: the daily waterfall fills with
 * the replacement server's wallpapers, pulling it down asks the server again and pulling up at its
 * end loads the older days; a logged-in user who follows designers gets their works instead.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MainProcessApplication.class)
public class HomeFeedJobTest {

    /** Home as the app opens it: the wrapper intent with uikey HOME_TAG, past the first-use guide. */
    static Activity openHome(AppHost host) {
        final Activity home = host.start(new Intent("android.intent.action.wrapper")
                .addCategory("com.selrorix.intent.category.WRAPPER").putExtra("uikey", "HOME_TAG"));
        host.run(500);
        View guideFinish = AppHost.shownText(home.getWindow().getDecorView(), home.getString(R.string.skip_first_guide));
        if (guideFinish != null) {
            guideFinish.performClick();
        }
        assertTrue(host.runUntil(() -> home.findViewById(R.id.home_title_bar) != null
                && home.findViewById(R.id.home_title_bar).isShown(), 4000));
        return home;
    }

    /** The names of the wallpapers the waterfall's adapter holds, in order; none without one. */
    static List<String> names(XListView list) {
        AbstractWaterfallAdapter adapter = (AbstractWaterfallAdapter) list.getAdapter();
        List<String> names = new ArrayList<String>();
        Cursor cursor = adapter == null ? null : adapter.getCursor();
        if (cursor != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                cursor.moveToPosition(i);
                names.add(adapter.cursorToWallpaperLocalData(cursor).getName());
            }
        }
        return names;
    }

    static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    @Test
    public void dailyWaterfallFillsFromTheServerRefreshesAndLoadsMore() {
        final AppHost host = new AppHost();
        try {
            final Activity home = openHome(host);
            final XListView list = (XListView) home.findViewById(R.id.lv_image);
            assertTrue(list.getAdapter() instanceof HomepageWaterfallAdapter);
            // The server's first page: its 8 newest days, newest first.
            assertTrue(host.runUntil(() -> names(list).size() >= 8, 8000));
            assertEquals(Arrays.asList("Sea", "Forest", "City Night", "Sea", "Forest", "City Night", "Sea", "Forest"),
                    names(list).subList(0, 8));
            View window = home.getWindow().getDecorView();
            // The first item, Sea: its description, designer and count of likes.
            assertNotNull(AppHost.shownText(window, "Open water under a clear sky"));
            assertNotNull(AppHost.shownText(window, "Anna"));
            assertNotNull(AppHost.shownText(window, "12"));

            // Pulled down: the server is asked for newer days and has none, which the hint over
            // the list tells (it fades out with its animation, which Robolectric runs at once).
            final TextView pullDownHint = (TextView) home.findViewById(R.id.tv_pulldown_hint);
            assertEquals("", pullDownHint.getText().toString());
            host.drag(list, 600);
            assertTrue(host.runUntil(() -> home.getString(R.string.wallpaperlist_already_newest1)
                    .equals(pullDownHint.getText().toString()), 8000));

            // Pulled up past its end: the two older days come, and that is all of them.
            final TextView loadMoreHint = (TextView) home.findViewById(R.id.tv_loadmore_hint);
            for (int i = 0; i < 3 && names(list).size() < 10; i++) {
                host.drag(list, -1500);
                host.runUntil(() -> names(list).size() >= 10, 4000);
            }
            assertEquals(Arrays.asList("City Night", "Sunset"), names(list).subList(8, 10));
            assertTrue(host.runUntil(() -> home.getString(R.string.footer_already_load_all1)
                    .equals(loadMoreHint.getText().toString()), 8000));
        } finally {
            host.close();
        }
    }

    @Test
    public void aLoggedInUserWhoFollowsDesignersSeesTheirWorks() {
        final AppHost host = new AppHost();
        try {
            final Activity home = openHome(host);
            final XListView list = (XListView) home.findViewById(R.id.lv_image);
            assertTrue(host.runUntil(() -> names(list).size() >= 8, 8000));

            // Log in from the personal page (the title bar's left button): its portrait opens the
            // login page. Chloe follows both designers on the server.
            host.tap(AppHost.shownImage(home.getWindow().getDecorView(), R.drawable.home_icon_menber_p));
            assertTrue(host.runUntil(() -> shown(home, R.id.personal_page_portrait), 4000));
            host.tap(home.findViewById(R.id.personal_page_portrait));
            assertTrue(host.runUntil(() -> shown(home, R.id.login_button), 4000));
            ((TextView) home.findViewById(R.id.login_user_name_editview)).setText("chloe@example.com");
            ((TextView) home.findViewById(R.id.login_password_editview)).setText("chloe123");
            host.tap(home.findViewById(R.id.login_button));
            // Logged in, the login page goes back to the personal page; back again to Home.
            assertTrue(host.runUntil(() -> UserAccountHelper.getInstance().isLogined()
                    && !shown(home, R.id.login_button), 15000));
            host.run(1500);
            home.onBackPressed();

            // Home now shows the works of the designers Chloe follows, from the server.
            assertTrue(host.runUntil(() -> shown(home, R.id.lv_image)
                    && list.getAdapter() instanceof HomeDesignerWaterfallAdapter && names(list).size() == 3, 8000));
            assertEquals(Arrays.asList("City Night", "Forest", "Sea"), names(list));
            assertNotNull(AppHost.shownText(home.getWindow().getDecorView(), "Bruno"));
            assertNotNull(AppHost.shownText(home.getWindow().getDecorView(), "21"));
        } finally {
            UserAccountHelper.logout();
            host.close();
        }
    }
}
