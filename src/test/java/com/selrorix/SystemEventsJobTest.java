package com.selrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.homepage.HomeKeyWrapperActivity;
import com.selrorix.homepage.WelcomeActivity;
import com.selrorix.lockscreen.ui.LockScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/**
 * Job: the system's events, delivered through the manifest's receivers while the app runs as its
 * main_page process (where the task service runs the work the receivers hand it): a sibling app's
 * shortcut signal removes ours from the launcher, also with no screen of the app open; the boot
 * starts the lock screen only when the lock is on; a package added (the home key plug-in) and one
 * removed; the sdcard's events go to the process of the lock screen's curl page; a crash shows the
 * dialog whose Restart opens the app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MainProcessApplication.class)
public class SystemEventsJobTest {

    /** The launcher's shortcut removals the app broadcast. */
    private static List<Intent> shortcutRemovals() {
        List<Intent> found = new ArrayList<Intent>();
        for (Intent sent : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.android.launcher.action.UNINSTALL_SHORTCUT".equals(sent.getAction())) {
                found.add(sent);
            }
        }
        return found;
    }

    private static int lockerStarts(AppHost host) {
        int starts = 0;
        for (Intent service : host.otherProcessServices()) {
            if (service.getComponent().getClassName().endsWith(".LockerService")
                    && "start_provider".equals(service.getStringExtra("operation"))) {
                starts++;
            }
        }
        return starts;
    }

    /** Stands in for the runtime's end of the process: System.exit is refused while it is on. */
    private static final class NoExit extends SecurityManager {
        @Override
        public void checkPermission(Permission permission) {
        }

        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    public void systemEventsReachTheirWork() throws Exception {
        final AppHost host = new AppHost();
        boolean lockOn = ProviderRegistry.getLockscreen().isEnable();
        try {
            // A sibling app took the shortcut: ours is removed, though no screen of the app is open.
            host.broadcast(new Intent("com.selrorix.wallpaper.shortcut.UNINSTALL_SHORTCUT")
                    .putExtra("packagename", RuntimeEnvironment.getApplication().getPackageName()));
            assertTrue(shortcutRemovals().isEmpty());
            host.broadcast(new Intent("com.selrorix.wallpaper.shortcut.UNINSTALL_SHORTCUT")
                    .putExtra("packagename", "com.selrorix.sibling"));
            assertEquals(1, shortcutRemovals().size());
            Intent shortcut = shortcutRemovals().get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
            assertEquals(WelcomeActivity.class.getName(), shortcut.getComponent().getClassName());
            assertTrue(shortcut.getBooleanExtra("entrance_is_shortcut", false));

            final Activity home = HomeFeedJobTest.openHome(host);

            // The boot starts the lock screen's service when the lock is on, and not when it is off.
            ProviderRegistry.getLockscreen().setEnabled(true);
            host.broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            assertTrue(host.runUntil(() -> lockerStarts(host) == 1, 4000));
            ProviderRegistry.getLockscreen().setEnabled(false);
            host.broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            host.run(1500);
            assertEquals(1, lockerStarts(host));

            // The home key plug-in installed: its screen opens for the first time.
            host.broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.selrorix.plugin.homekey")));
            assertTrue(host.runUntil(() -> host.topActivity() instanceof HomeKeyWrapperActivity, 4000));
            assertTrue(host.topActivity().getIntent().getBooleanExtra("isFirstRun", false));
            // It asks which launcher the home key opens; Back leaves the choice for later.
            assertTrue(host.runUntil(() -> AppHost.showingDialogs().size() == 1, 4000));
            AppHost.showingDialogs().get(0).onBackPressed();
            assertTrue(host.runUntil(() -> host.topActivity() == home, 4000));

            // Another app removed: the app, open, carries on.
            host.broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game")));
            host.run(1500);
            assertFalse(home.isFinishing());

            // The sdcard's events are delivered in the process where the lock screen's curl page is.
            ActivityInfo lockScreen = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
                    new android.content.ComponentName(home, LockScreenActivity.class), 0);
            for (String action : new String[] {Intent.ACTION_MEDIA_MOUNTED, Intent.ACTION_MEDIA_UNMOUNTED}) {
                List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager()
                        .queryBroadcastReceivers(new Intent(action, Uri.parse("file:///sdcard")), 0);
                assertEquals(1, receivers.size());
                assertEquals(lockScreen.processName, receivers.get(0).activityInfo.processName);
            }

            // A crash on the main thread: the dialog; its Restart opens the app anew.
            assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Looper.getMainLooper().getThread(),
                    new IllegalStateException("test crash"));
            assertTrue(host.runUntil(() -> AppHost.showingDialogs().size() == 1
                    && AppHost.showingDialogs().get(0).findViewById(R.id.Reboot) != null, 8000));
            Dialog crash = AppHost.showingDialogs().get(0);
            View restart = crash.findViewById(R.id.Reboot);
            SecurityManager runtime = System.getSecurityManager();
            System.setSecurityManager(new NoExit());
            try {
                restart.performClick();
                fail("the process goes on after Restart");
            } catch (SecurityException exit) {
                assertEquals("exit 0", exit.getMessage());
            } finally {
                System.setSecurityManager(runtime);
                crash.getWindow().getDecorView().getHandler().getLooper().quitSafely();
            }
            assertTrue(host.runUntil(() -> host.topActivity() instanceof WelcomeActivity, 4000));
        } finally {
            ProviderRegistry.getLockscreen().setEnabled(lockOn);
            host.close();
        }
    }
}
