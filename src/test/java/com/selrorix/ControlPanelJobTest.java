package com.selrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.fenrovel.component.notification.push.PanelPushMessageListener;
import com.fenrovel.component.provider.ProviderRegistry;

import app.wallpaper.PanelAppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * Job "control panel", on the lock screen: the server's cells (two entries, a folder, the shop)
 * are on its grid; it opens from its handle, a tool starts its app, the folder opens and Back
 * closes it, the shop cell fails with a note, an installed app is picked onto the grid, and Back
 * closes the panel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = LockProcessApplication.class, instrumentedPackages = LockProcessApplication.SANDBOX)
public class ControlPanelJobTest {

    /** An app installed on the phone, with a launcher activity (and the system's default icon). */
    private static void installed(String packageName, String label) {
        ShadowPackageManager packages = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        packages.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
    }

    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void thePanelShowsTheServersCellsOpensAToolAndTakesAPickedApp() {
        installed("com.android.calculator2", "Calculator");
        installed("com.example.maps", "Maps");
        installed("com.example.music", "Music");
        final AppHost host = new AppHost();
        try {
            // The panel push (the main_page process polls it) stored the server's panel list.
            final boolean[] stored = new boolean[1];
            new Thread(() -> stored[0] = new PanelPushMessageListener().check(RuntimeEnvironment.getApplication())).start();
            assertTrue(host.runUntil(() -> stored[0], 10000));

            final Activity lock = LockScreenJobTest.lockScreen(host);
            final GridView grid = (GridView) lock.findViewById(R.id.recent_task_gallery);
            assertTrue(LockScreenJobTest.run(host, () -> AppHost.visibleTexts(grid).size() == 4, 3000));
            assertEquals(Arrays.asList("Weather", "Notes", "Games", "Shop"), AppHost.visibleTexts(grid));

            // The handle opens it.
            host.tap(lock.findViewById(R.id.handle));
            assertTrue(LockScreenJobTest.run(host, () -> ProviderRegistry.getPanel().isPanelShowing(), 1000));

            // A tool: the calculator opens the phone's calculator app.
            host.tap(AppHost.shownText(lock.findViewById(R.id.panel_gridview), lock.getString(R.string.panel_tool_calculator)));
            host.run(100);
            List<Intent> outside = host.outsideIntents();
            assertEquals(1, outside.size());
            assertEquals("com.android.calculator2", outside.get(0).getComponent().getPackageName());

            // The folder opens with its two cells; Back closes it, the panel stays open.
            host.tap(AppHost.shownText(grid, "Games"));
            final View folder = lock.findViewById(R.id.folder_list);
            assertTrue(LockScreenJobTest.run(host, folder::isShown, 1000));
            assertEquals(Arrays.asList("Games", "Chess", "Puzzle"), AppHost.visibleTexts(folder));
            back(lock);
            assertTrue(LockScreenJobTest.run(host, () -> !folder.isShown(), 1000));
            assertTrue(ProviderRegistry.getPanel().isPanelShowing());

            // The shop cell can't open the shop here: it says so.
            host.tap(AppHost.shownText(grid, "Shop"));
            assertEquals(lock.getString(R.string.panel_taobo_sdk_failed), ShadowToast.getTextOfLatestToast());

            // The last cell adds apps: Maps is picked from the phone's apps and joins the grid.
            host.tap(grid.getChildAt(grid.getChildCount() - 1));
            final View picker = lock.findViewById(R.id.second_page);
            assertTrue(LockScreenJobTest.run(host, () -> AppHost.shownText(picker, "Maps") != null, 3000));
            assertNotNull(AppHost.shownText(picker, "Music"));
            host.tap(AppHost.shownText(picker, "Maps"));
            host.tap(lock.findViewById(R.id.panel_save_btn));
            assertTrue(LockScreenJobTest.run(host, () -> AppHost.visibleTexts(grid).contains("Maps"), 3000));
            assertFalse(AppHost.visibleTexts(grid).contains("Music"));

            // On a slow phone the add page's list comes late (here it waits on the panel's apps):
            // save tapped as soon as the page is in leaves the grid as it was.
            synchronized (PanelAppManager.class) {
                host.tap(grid.getChildAt(grid.getChildCount() - 1));
                assertTrue(LockScreenJobTest.run(host, () -> picker.getAnimation() == null, 3000));
                host.tap(lock.findViewById(R.id.panel_save_btn));
                host.run(1000);
            }
            assertEquals(Arrays.asList("Weather", "Notes", "Games", "Shop", "Maps"), AppHost.visibleTexts(grid));
            assertTrue(LockScreenJobTest.run(host, () -> AppHost.shownText(picker, "Maps") != null, 3000));
            host.tap(lock.findViewById(R.id.panel_save_btn));
            assertTrue(LockScreenJobTest.run(host, () -> !picker.isShown(), 1000));
            assertEquals(Arrays.asList("Weather", "Notes", "Games", "Shop", "Maps"), AppHost.visibleTexts(grid));

            // Back closes the panel.
            assertTrue(ProviderRegistry.getPanel().isPanelShowing());
            back(lock);
            assertTrue(LockScreenJobTest.run(host, () -> !ProviderRegistry.getPanel().isPanelShowing(), 1000));
        } finally {
            host.close();
        }
    }
}
