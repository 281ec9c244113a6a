package com.selrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

/**
 * The lock screen's first step, in the main_page process: the settings switch, turned on, asks
 * the system for LockerService (the lock screen's process) to start the lock screen module, the
 * request the lock screen's jobs (LockScreenJobTest) are started with.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MainProcessApplication.class)
public class LockSwitchJobTest {

    @Test
    public void theSettingsSwitchAsksForTheLockScreensServiceToStartIt() {
        final AppHost host = new AppHost();
        try {
            final Activity settings = host.start(new Intent("android.intent.action.wrapper")
                    .addCategory("com.selrorix.intent.category.WRAPPER").putExtra("uikey", "SettingFragment"));
            host.run(1000);
            // The first time Home's host shows, its guide comes first.
            View guide = AppHost.shownText(settings.getWindow().getDecorView(), settings.getString(R.string.skip_first_guide));
            if (guide != null) {
                guide.performClick();
            }
            assertTrue(host.runUntil(() -> settings.findViewById(R.id.selrorix_lockscreen_function_layout) != null
                    && settings.findViewById(R.id.selrorix_lockscreen_function_layout).isShown(), 4000));
            View row = settings.findViewById(R.id.selrorix_lockscreen_function_layout);
            View status = settings.findViewById(R.id.selrorix_lockscreen_function_textview_status);
            if (AppHost.shownText(status, settings.getString(R.string.function_enable)) != null) {
                host.tap(row);
                host.run(300);
            }
            assertNotNull(AppHost.shownText(status, settings.getString(R.string.function_disable)));

            ShadowApplication application = Shadows.shadowOf(RuntimeEnvironment.getApplication());
            application.clearStartedServices();
            host.tap(row);
            assertNotNull(AppHost.shownText(status, settings.getString(R.string.function_enable)));
            Intent asked = application.getNextStartedService();
            assertNotNull(asked);
            Intent expected = LockScreenJobTest.lockScreenSwitchedOn();
            assertEquals(expected.getComponent(), asked.getComponent());
            for (String extra : expected.getExtras().keySet()) {
                assertEquals(extra, expected.getStringExtra(extra), asked.getStringExtra(extra));
            }
        } finally {
            host.close();
        }
    }
}
