package com.selrorix;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.ScrollView;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job: settings, from Home's personal page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MainProcessApplication.class)
public class SettingsJobTest {

    /** Settings as a user opens them: Home, the personal page (title bar's left), its settings button. */
    static Activity openSettings(AppHost host) {
        final Activity home = HomeFeedJobTest.openHome(host);
        host.tap(AppHost.shownImage(home.getWindow().getDecorView(), R.drawable.home_icon_menber_p));
        assertTrue(host.runUntil(() -> AppHost.shownImage(home.getWindow().getDecorView(),
                R.drawable.button_nav_setting_p) != null, 4000));
        host.tap(AppHost.shownImage(home.getWindow().getDecorView(), R.drawable.button_nav_setting_p));
        assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.about_selrorix), 4000));
        return home;
    }

    /** Taps a row of a scrolling screen, swiping the screen up first as long as the row is out of sight. */
    static void tapRow(AppHost host, View row) {
        View scroll = row;
        while (!(scroll instanceof ScrollView)) {
            scroll = (View) scroll.getParent();
        }
        Rect seen = new Rect();
        for (int i = 0; i < 10 && !(row.getGlobalVisibleRect(seen) && seen.height() == row.getHeight()); i++) {
            host.drag(scroll, -scroll.getHeight() / 3f);
            host.run(300);
        }
        host.tap(row);
    }
}
