package com.selrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.util.Pair;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.fenrovel.common.data.simple.local.WallpaperTag;
import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.homepage.adapter.CategoryDataHolder;
import com.selrorix.homepage.fragment.MenuController;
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
 * Job 3, the categories, from Home's title bar: the sliding menu lists the replacement server's
 * tags; the recommended tag with second-level tags opens their list, and one of those opens the
 * list of its wallpapers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MainProcessApplication.class)
public class CategoriesJobTest {

    /** The tags of the menu's rows, the second of a row after the first. */
    private static List<String> menuTags(ListView menu) {
        List<String> names = new ArrayList<String>();
        ListAdapter adapter = menu.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Pair<?, ?> row = (Pair<?, ?>) adapter.getItem(i);
            names.add(((WallpaperTag) row.first).getName());
            if (row.second != null) {
                names.add(((WallpaperTag) row.second).getName());
            }
        }
        return names;
    }

    /** Whether the menu has slid all the way out: Home's content is moved aside by its width. */
    private static boolean menuOpen(Activity home) {
        View menu = home.findViewById(R.id.category_fragment_container);
        int[] content = new int[2];
        home.findViewById(R.id.fragment_container).getLocationInWindow(content);
        return menu.isShown() && content[0] <= -menu.getWidth();
    }

    /** The tags of the second-level list's rows. */
    private static List<String> secondLevelTags(ListView list) {
        List<String> names = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Cursor row = (Cursor) adapter.getItem(i);
            names.add(ProviderRegistry.getDatabase().getTagStore().fromCursor(row).getName());
        }
        return names;
    }

    @Test
    public void theMenuListsTheServersTagsWhichOpenTheirSecondLevelAndWallpapers() {
        final AppHost host = new AppHost();
        try {
            final Activity home = HomeFeedJobTest.openHome(host);

            // The title bar's right button slides the menu out: the server's top-level tags, the
            // recommended ones first as banners.
            host.tap(AppHost.shownImage(home.getWindow().getDecorView(), R.drawable.home_icon_discovery_p));
            final ListView menu = (ListView) home.findViewById(R.id.lv_category);
            assertTrue(host.runUntil(() -> menuOpen(home) && menuTags(menu).size() == 3, 8000));
            assertEquals(Arrays.asList("Nature", "Designers", "City"), menuTags(menu));
            View window = home.getWindow().getDecorView();
            assertNotNull(AppHost.shownText(window, home.getString(R.string.category_title)));
            assertNotNull(AppHost.shownText(window, "City"));

            host.tap(home.findViewById(R.id.iv_operation_face));
            // Nature has second-level tags: its banner opens their list, titled with its name, and
            // the menu slides back in.
            assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.second_category_vlistview)
                    && ((ListView) home.findViewById(R.id.second_category_vlistview)).getChildCount() > 0
                    && !menu.isShown(), 8000));
            final ListView secondLevel = (ListView) home.findViewById(R.id.second_category_vlistview);
            assertEquals(Arrays.asList("Sea", "Forest", "Sky"), secondLevelTags(secondLevel));
            assertEquals("Sea", ((CategoryDataHolder) secondLevel.getChildAt(0).getTag()).getData().getName());
            assertNotNull(AppHost.shownText(home.findViewById(R.id.second_category_title_bar), "Nature"));

            // Sea opens the list of its wallpapers, from the server, under its name.
            host.tap(secondLevel.getChildAt(0));
            assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.lv_image)
                    && HomeFeedJobTest.names((XListView) home.findViewById(R.id.lv_image)).size() == 1, 8000));
            assertEquals(Arrays.asList("Sea"),
                    HomeFeedJobTest.names((XListView) home.findViewById(R.id.lv_image)));
            window = home.getWindow().getDecorView();
            assertNotNull(AppHost.shownText(home.findViewById(R.id.home_title_bar), "Sea"));
            assertNotNull(AppHost.shownText(window, "Open water under a clear sky"));

            // Home ends with its menu out: the menu controller lets go of the gone screen's menu.
            MenuController.getInstance().showMenu();
            assertTrue(MenuController.getInstance().isMenuShowing(0));
            home.finish();
            host.run(500);
            assertFalse(MenuController.getInstance().isMenuShowing(0));
        } finally {
            host.close();
        }
    }
}
