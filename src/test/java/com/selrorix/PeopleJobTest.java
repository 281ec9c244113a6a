package com.selrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrovel.component.perference.UserAccountHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.homepage.adapter.HomeDesignerWaterfallAdapter;
import com.selrorix.homepage.fragment.PreviewFragment;
import com.selrorix.homepage.view.ListItemWaterfallView;
import com.selrorix.homepage.view.waterfall.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

/**
 * The people job against the replacement server: a designer's own page with her works and fans,
 * following and unfollowing a designer whose page opens from a wallpaper's detail, and the
 * designers the category menu's banner discovers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MainProcessApplication.class)
public class PeopleJobTest {

    /** Logs in from the login page; the app goes back to the personal page. */
    static void logIn(AppHost host, Activity home, String user, String password) {
        AccountJobTest.type(home, R.id.login_user_name_editview, user);
        AccountJobTest.type(home, R.id.login_password_editview, password);
        host.tap(home.findViewById(R.id.login_button));
        assertTrue(host.runUntil(() -> UserAccountHelper.getInstance().isLogined()
                && HomeFeedJobTest.shown(home, R.id.personal_page_portrait), 8000));
    }

    /** The picture of the shown waterfall item whose wallpaper has the name, or null. */
    static View item(XListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof ListItemWaterfallView && child.isShown() && AppHost.shownText(child, name) != null) {
                return ((ListItemWaterfallView) child).getThumbView();
            }
        }
        return null;
    }

    /**
     * Taps the waterfall's wallpaper with the name until its detail opens (a tap while the list
     * still settles after a change is taken by the list).
     */
    static void openDetail(AppHost host, XListView list, String name) {
        for (int i = 0; i < 3 && !(ProviderRegistry.getFragmentManager().getTopFragment() instanceof PreviewFragment); i++) {
            host.tap(item(list, name));
            host.runUntil(() -> ProviderRegistry.getFragmentManager().getTopFragment() instanceof PreviewFragment, 3000);
        }
        assertTrue(ProviderRegistry.getFragmentManager().getTopFragment() instanceof PreviewFragment);
    }

    /** The shown view with the id under root, or null. */
    static View shownView(View root, int id) {
        if (!root.isShown()) {
            return null;
        }
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shownView(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The detail's row of the designer with the name (portrait, like, download and share), on the
     * page shown, below the picture: the detail is dragged up until it shows.
     */
    static View designerRow(AppHost host, Activity home, String name) {
        for (int i = 0; i < 8; i++) {
            View text = designerName(home.getWindow().getDecorView(), name);
            if (text != null) {
                // Once the detail has its comments the list is laid out anew: a row that stays is
                // the one to tap.
                View row = (View) text.getParent();
                int[] before = new int[2];
                row.getLocationInWindow(before);
                host.run(1000);
                int[] after = new int[2];
                row.getLocationInWindow(after);
                if (row.isAttachedToWindow() && before[1] == after[1]) {
                    if (after[1] + row.getHeight() <= row.getRootView().getHeight() * 4 / 5) {
                        return row;
                    }
                    // Clear of the comment bar at the bottom.
                    host.drag(home.getWindow().getDecorView(), -150);
                    host.run(1000);
                }
            } else {
                host.drag(home.getWindow().getDecorView(), -300);
                host.run(1000);
            }
        }
        return null;
    }

    /** The detail's designer name with the text on the page shown (not a neighbouring one). */
    private static View designerName(View root, String name) {
        if (!root.isShown()) {
            return null;
        }
        if (root.getId() == R.id.id_designer_name && name.equals(String.valueOf(((TextView) root).getText()))
                && onScreen(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = designerName(((ViewGroup) root).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the view lies within the window (not on a neighbouring page nor scrolled away). */
    static boolean onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0] >= 0 && at[0] < view.getRootView().getWidth() && at[1] >= 0
                && at[1] + view.getHeight() <= view.getRootView().getHeight();
    }

    /** Taps the button with the text on the dialog on top. */
    static void answerDialog(AppHost host, String button) {
        assertTrue(host.runUntil(() -> !AppHost.showingDialogs().isEmpty(), 4000));
        List<Dialog> dialogs = AppHost.showingDialogs();
        host.tap(AppHost.shownText(dialogs.get(dialogs.size() - 1).getWindow().getDecorView(), button));
    }

    static boolean showsText(Activity activity, String text) {
        return AppHost.shownText(activity.getWindow().getDecorView(), text) != null;
    }

    @Test
    public void aDesignersOwnPageShowsHerWorksAndFans() {
        final AppHost host = new AppHost();
        try {
            final Activity home = AccountJobTest.openLogin(host);
            logIn(host, home, "anna@example.com", "anna123");
            // Her page as a designer's: the works tab first, with her two wallpapers, and her fans.
            final XListView works = (XListView) home.findViewById(R.id.personal_page_waterfall);
            assertTrue(host.runUntil(() -> item(works, "Sea") != null && item(works, "Forest") != null, 8000));
            assertTrue(showsText(home, home.getString(R.string.tab_my_works)));
            assertTrue(HomeFeedJobTest.shown(home, R.id.personal_page_portrait_v));
            assertTrue(showsText(home, "Fans 1"));

            host.tap(AppHost.shownText(home.getWindow().getDecorView(), "Fans 1"));
            assertTrue(host.runUntil(() -> shownView(home.getWindow().getDecorView(), R.id.designer_fans_username_textview) != null, 8000));
            assertTrue(showsText(home, "Chloe"));
        } finally {
            AccountJobTest.logOutIfIn();
            host.close();
        }
    }

    // A taller screen, so that the pictures on her page are not hidden behind its delete button.
    @Test
    @Config(qualifiers = "h640dp")
    public void loggingOutOnHerPageOpenedFromHerLikedTabLeavesThatTabsPageWithTwoTabs() {
        final AppHost host = new AppHost();
        try {
            final Activity home = AccountJobTest.openLogin(host);
            logIn(host, home, "anna@example.com", "anna123");
            final Object first = ProviderRegistry.getFragmentManager().getTopFragment();
            final XListView list = (XListView) home.findViewById(R.id.personal_page_waterfall);
            // Anna likes her Sea on its detail, then opens it again from her third tab, "liked".
            assertTrue(host.runUntil(() -> item(list, "Sea") != null, 8000));
            openDetail(host, list, "Sea");
            host.tap(designerRow(host, home, "Anna").findViewById(R.id.id_detail_like));
            host.run(1000);
            home.onBackPressed();
            SocialSteps.tapText(host, home, home.getString(R.string.tab_my_liked_wallpaper));
            assertTrue(host.runUntil(() -> item(list, "Sea") != null, 8000));
            openDetail(host, list, "Sea");
            // Her portrait there opens her page once more, where she logs out.
            host.tap(designerRow(host, home, "Anna").findViewById(R.id.waterfall_author_photo));
            assertTrue(host.runUntil(() -> AppHost.shownImage(home.getWindow().getDecorView(), R.drawable.button_nav_setting_p) != null, 8000));
            host.run(1000);
            host.tap(AppHost.shownImage(home.getWindow().getDecorView(), R.drawable.button_nav_setting_p));
            assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.personal_setting_layout), 4000));
            host.tap(home.findViewById(R.id.personal_setting_layout));
            assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.personal_setting_user_logout_button), 4000));
            host.tap(home.findViewById(R.id.personal_setting_user_logout_button));
            answerDialog(host, home.getString(R.string.ok));
            assertTrue(host.runUntil(() -> ProviderRegistry.getFragmentManager().getTopFragment() instanceof PreviewFragment, 4000));
            // Back on the first page, logged out: two tabs, the first selected half a second later.
            home.onBackPressed();
            assertTrue(host.runUntil(() -> ProviderRegistry.getFragmentManager().getTopFragment() == first
                    && HomeFeedJobTest.shown(home, R.id.personal_page_login_register), 4000));
            host.run(1000);
            assertTrue(showsText(home, home.getString(R.string.tab_my_download)));
        } finally {
            AccountJobTest.logOutIfIn();
            host.close();
        }
    }

    @Test
    public void theFollowsListClosesItsLoadingDialogWhenTheServerAnswersAnError() {
        final AppHost host = new AppHost();
        try {
            final Activity home = AccountJobTest.openLogin(host);
            logIn(host, home, "anna@example.com", "anna123");
            final XListView works = (XListView) home.findViewById(R.id.personal_page_waterfall);
            assertTrue(host.runUntil(() -> item(works, "Sea") != null && item(works, "Forest") != null, 8000));
            MainProcessApplication.server().setDown(true);
            host.tap(home.findViewById(R.id.personal_page_follows_num));
            // The error shows the empty list; the loading dialog goes with it, not 5 s later.
            assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.empty_nodata), 8000));
            host.run(1000);
            assertTrue(AppHost.showingDialogs().isEmpty());
        } finally {
            MainProcessApplication.server().setDown(false);
            AccountJobTest.logOutIfIn();
            host.close();
        }
    }

    @Test
    public void aDesignerIsUnfollowedAndFollowedFromAWallpapersDetail() {
        final AppHost host = new AppHost();
        try {
            final Activity home = AccountJobTest.openLogin(host);
            logIn(host, home, "chloe@example.com", "chloe123");
            host.run(1500);
            home.onBackPressed();
            final XListView list = (XListView) home.findViewById(R.id.lv_image);
            // Home shows the works of the designers she follows.
            assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.lv_image)
                    && list.getAdapter() instanceof HomeDesignerWaterfallAdapter
                    && HomeFeedJobTest.names(list).size() == 3 && item(list, "City Night") != null, 8000));

            // The detail of Bruno's wallpaper; below its picture, his portrait opens his page.
            openDetail(host, list, "City Night");
            host.tap(designerRow(host, home, "Bruno").findViewById(R.id.waterfall_author_photo));
            final String following = home.getString(R.string.cancel_attention);
            assertTrue(host.runUntil(() -> showsText(home, "Cities at night") && showsText(home, following)
                    && showsText(home, "Fans 1"), 8000));

            // Unfollow: the question is first answered "cancel", then "OK".
            host.tap(home.findViewById(R.id.personal_page_change_attention));
            answerDialog(host, home.getString(R.string.cancel));
            host.run(1000);
            assertTrue(showsText(home, following));
            host.tap(home.findViewById(R.id.personal_page_change_attention));
            answerDialog(host, home.getString(R.string.ok));
            assertTrue(host.runUntil(() -> showsText(home, home.getString(R.string.add_attention))
                    && showsText(home, "Fans 0"), 8000));

            // Follow again.
            host.tap(home.findViewById(R.id.personal_page_change_attention));
            assertTrue(host.runUntil(() -> showsText(home, following) && showsText(home, "Fans 1"), 8000));
        } finally {
            AccountJobTest.logOutIfIn();
            host.close();
        }
    }

    @Test
    public void theCategoryMenusBannerDiscoversTheDesigners() {
        final AppHost host = new AppHost();
        try {
            final Activity home = HomeFeedJobTest.openHome(host);
            host.tap(AppHost.shownImage(home.getWindow().getDecorView(), R.drawable.home_icon_discovery_p));
            final ListView menu = (ListView) home.findViewById(R.id.lv_category);
            // Slid all the way out: Home's content moved aside by the menu's width.
            final int[] content = new int[2];
            assertTrue(host.runUntil(() -> {
                home.findViewById(R.id.fragment_container).getLocationInWindow(content);
                return menu.isShown() && menu.getChildCount() >= 2
                        && content[0] <= -home.findViewById(R.id.category_fragment_container).getWidth();
            }, 8000));
            // The banners: Nature's, then the designers'.
            host.tap(menu.getChildAt(1).findViewById(R.id.iv_operation_face));
            assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.discover_designer_listview)
                    && showsText(home, "Anna") && showsText(home, "Bruno"), 8000));
            assertTrue(showsText(home, home.getString(R.string.discover_desginer_title_bar_text)));
        } finally {
            host.close();
        }
    }

}
