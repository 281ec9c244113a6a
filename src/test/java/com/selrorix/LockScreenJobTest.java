package com.selrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.perference.UserInfoPreferences;
import com.fenrovel.component.perference.UserInfoPreferences.PasswordModel;
import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.ui.view.LocusPassWordView;
import com.fenrovel.ui.view.NumberPasswordView;
import com.fenrovel.ui.view.PasswordContainer;
import com.fenrovel.util.function.WallpaperSetting;
import com.selrorix.lockscreen.service.LockerService;
import com.selrorix.lockscreen.ui.LockScreenActivity;
import com.selrorix.wallpaper.render.engine.SelrorixKeyguardSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Job "lock screen", in the lock screen's process: the settings switch starts LockerService, the
 * screen going off shows the lock screen; a swipe across the wallpaper unlocks it, and with a
 * number or a pattern password set a wrong entry is refused and the right one unlocks; the home
 * key takes the lock screen back to the current wallpaper.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = LockProcessApplication.class, instrumentedPackages = LockProcessApplication.SANDBOX)
public class LockScreenJobTest {

    /**
     * What the settings switch (in the main_page process) asks the system when the lock screen is
     * turned on: LockerService, in this process, to start the lock screen module.
     */
    static Intent lockScreenSwitchedOn() {
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), LockerService.class.getName())
                .putExtra("module", "lockscreen").putExtra("enable", "true").putExtra("exist", "true")
                .putExtra("operation", "start_provider");
    }

    /**
     * Runs the app until the condition holds, with the GL thread of the curl page drawing the
     * frames it asks for.
     */
    static boolean run(final AppHost host, final BooleanSupplier condition, long millis) {
        return host.runUntil(() -> {
            Activity top = host.topActivity();
            if (top != null) {
                GlFrames.draw(top.getWindow().getDecorView());
            }
            return condition.getAsBoolean();
        }, millis);
    }

    /**
     * The settings switch turns the lock screen on and the screen goes off: the lock screen shows,
     * with its slots filled (wallpaper card, curl page, panel, password), over the home screen's
     * task.
     */
    static Activity lockScreen(final AppHost host) {
        RuntimeEnvironment.getApplication().startService(lockScreenSwitchedOn());
        host.run(200);
        return screenOff(host);
    }

    /** The screen goes off (the lock screen is on): the lock screen comes, or comes back. */
    static Activity screenOff(final AppHost host) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertTrue(run(host, () -> host.topActivity() instanceof LockScreenActivity
                && host.topActivity().isResumed() && filled(host.topActivity()), 4000));
        Activity lock = host.topActivity();
        // The system's task list: the lock screen's task over the home screen's.
        ActivityManager.RunningTaskInfo lockTask = new ActivityManager.RunningTaskInfo();
        lockTask.topActivity = lock.getComponentName();
        ActivityManager.RunningTaskInfo homeTask = new ActivityManager.RunningTaskInfo();
        homeTask.topActivity = new ComponentName("com.example.launcher", "com.example.launcher.Home");
        Shadows.shadowOf((ActivityManager) lock.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Arrays.asList(lockTask, homeTask));
        return lock;
    }

    private static boolean filled(Activity lock) {
        return card(lock) != null && lock.findViewById(R.id.curlpage_container) != null
                && ((ViewGroup) lock.findViewById(R.id.curlpage_container)).getChildCount() > 0
                && ((ViewGroup) lock.findViewById(R.id.panel_container)).getChildCount() > 0
                && ((ViewGroup) lock.findViewById(R.id.password_container)).getChildCount() > 0;
    }

    /** The wallpaper's card on the lock screen: the surface the render engine draws on. */
    static View card(Activity lock) {
        return find(lock.getWindow().getDecorView(), SelrorixKeyguardSurfaceView.class);
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A finger put down at (x0, y0) of the window, moved to (x1, y1) in small steps 16 ms apart
     * (the GL thread drawing what the curl page asks for) and lifted.
     */
    static void drag(Activity activity, float x0, float y0, float x1, float y1) {
        View root = activity.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        int steps = 20;
        for (int i = 1; i <= steps; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            GlFrames.draw(root);
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** A swipe of the finger up across the wallpaper. */
    static void swipe(AppHost host, Activity lock) {
        host.drag(card(lock), -card(lock).getHeight() / 2f);
    }

    /**
     * Wallpapers the user downloaded earlier (on Home, in the main_page process): the server's
     * data of each, its package fetched from the server's download path and installed as the end
     * of a download installs it.
     */
    static void downloaded(String... ids) throws Exception {
        StringBuilder list = new StringBuilder();
        for (String id : ids) {
            list.append(id).append(',');
        }
        ProviderRegistry.getUI().getServerRequester().updateWallpaperLocalData(list.toString());
        for (String id : ids) {
            WallpaperLocalData data = null;
            for (int i = 0; i < 200 && (data = ProviderRegistry.getDatabase().getItemStore().findById(id)) == null; i++) {
                Thread.sleep(50);
            }
            assertNotNull(id, data);
            File zip = new File(PathHelper.getResourcePath(data.getZipFile().getPath()));
            zip.getParentFile().mkdirs();
            InputStream in = new URL("http://127.0.0.1:" + MainProcessApplication.server().getPort() + "/download/"
                    + data.getZipFile().getPath()).openStream();
            try {
                Files.copy(in, zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } finally {
                in.close();
            }
            assertTrue(id, ProviderRegistry.getUI().getBitmapUtils().unzipDownloadedWallpaper(id));
            ProviderRegistry.getUI().getSettingsStore().addMyPaper(id, false);
        }
    }

    private static boolean unlocked(AppHost host, Activity lock) {
        return run(host, () -> !lock.isResumed() || lock.isFinishing(), 3000);
    }

    private static PasswordContainer password(Activity lock) {
        return find(lock.getWindow().getDecorView(), PasswordContainer.class);
    }

    private static void type(AppHost host, PasswordContainer panel, String digits) {
        NumberPasswordView keys = find(panel, NumberPasswordView.class);
        for (char digit : digits.toCharArray()) {
            host.tap(AppHost.shownText(keys, String.valueOf(digit)));
        }
    }

    /** The finger drawn through the pattern's points (0 top left to 8 bottom right). */
    private static void draw(AppHost host, LocusPassWordView pattern, int... points) {
        host.drawPattern(pattern, points);
        host.run(100);
    }

    /** The home key: the system tells the app's windows to close their dialogs for it. */
    static void homeKey() {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
    }

    @Test
    public void aSwipeUnlocksAndTheHomeKeyTakesTheLockScreenBackToTheWallpaper() throws Exception {
        assertEquals(IStatusProvider.PROCESS_TYPE.lockscreen, ProviderRegistry.getStatus().getProcessType());
        downloaded("501", "502");
        WallpaperSetting.setNextTheme("501");
        UserInfoPreferences.getInstance().setPasswordModel(PasswordModel.noPassword);
        AppHost host = new AppHost();
        try {
            Activity lock = lockScreen(host);
            assertEquals("501", ProviderRegistry.getRenderEngine().getCurrentShownPaperId());

            // Curled to the other wallpaper, the home key takes the lock screen back to its own.
            View window = lock.getWindow().getDecorView();
            drag(lock, 4, window.getHeight() / 4f, window.getWidth() - 8, window.getHeight() / 4f);
            assertTrue(run(host, () -> "502".equals(ProviderRegistry.getRenderEngine().getCurrentShownPaperId()), 3000));
            assertTrue(ProviderRegistry.getRenderEngine().isPreview());
            homeKey();
            assertTrue(run(host, () -> "501".equals(ProviderRegistry.getRenderEngine().getCurrentShownPaperId())
                    && !ProviderRegistry.getRenderEngine().isPreview(), 3000));

            // A swipe across the wallpaper unlocks.
            swipe(host, lock);
            assertTrue(unlocked(host, lock));
        } finally {
            host.close();
        }
    }

    /**
     * Each password on a lock screen of its own: a lock screen brought back lets the curl page take
     * its first swipe (CurlView keeps the mark of the gesture it handed on).
     */
    @Test
    public void numberAndPatternPasswordsRefuseAWrongEntryAndAcceptTheRightOne() {
        try {
            // A number password: the swipe asks for it; a wrong one is refused, the right one unlocks.
            UserInfoPreferences.getInstance().setNumberPassword("2580");
            UserInfoPreferences.getInstance().setPasswordModel(PasswordModel.numberPassword);
            AppHost host = new AppHost();
            try {
                Activity lock = lockScreen(host);
                swipe(host, lock);
                assertTrue(run(host, () -> password(lock) != null, 2000));
                assertNotNull(AppHost.shownText(password(lock), lock.getString(R.string.set_number_password)));
                type(host, password(lock), "2581");
                assertEquals(lock.getString(R.string.password_error), ShadowToast.getTextOfLatestToast());
                host.run(500);
                assertTrue(lock.isResumed());
                type(host, password(lock), "2580");
                assertTrue(unlocked(host, lock));
            } finally {
                host.close();
            }

            // A pattern password, the same.
            UserInfoPreferences.getInstance().setPatternPassword("0124");
            UserInfoPreferences.getInstance().setPasswordModel(PasswordModel.patternPassword);
            host = new AppHost();
            try {
                Activity lock = lockScreen(host);
                swipe(host, lock);
                assertTrue(run(host, () -> password(lock) != null, 2000));
                assertNotNull(AppHost.shownText(password(lock), lock.getString(R.string.set_pattern_password)));
                LocusPassWordView pattern = find(password(lock), LocusPassWordView.class);
                ShadowToast.reset();
                draw(host, pattern, 0, 1, 2, 5);
                assertEquals(lock.getString(R.string.password_error), ShadowToast.getTextOfLatestToast());
                assertTrue(lock.isResumed());
                draw(host, pattern, 0, 1, 2, 4);
                assertTrue(unlocked(host, lock));
            } finally {
                host.close();
            }
        } finally {
            UserInfoPreferences.getInstance().setPasswordModel(PasswordModel.noPassword);
        }
    }

    /**
     * The lock screen fills its slots (panel, password, curl page) on the main thread, the only
     * one the system lets change a window's views.
     */
    @Test
    public void theLockScreenFillsItsSlotsOnTheMainThread() {
        final AppHost host = new AppHost();
        try {
            RuntimeEnvironment.getApplication().startService(lockScreenSwitchedOn());
            host.run(200);
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            assertTrue(host.runUntil(() -> host.topActivity() instanceof LockScreenActivity, 1000));
            final Activity lock = host.topActivity();
            final Set<Thread> threads = Collections.synchronizedSet(new HashSet<Thread>());
            for (int slot : new int[] {R.id.panel_container, R.id.password_container, R.id.curlpage_container,
                    R.id.curlpage_else_container}) {
                ((ViewGroup) lock.findViewById(slot)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        threads.add(Thread.currentThread());
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                        threads.add(Thread.currentThread());
                    }
                });
            }
            assertTrue(run(host, () -> filled(lock) && lock.<ViewGroup>findViewById(R.id.curlpage_else_container).getChildCount() > 0, 3000));
            assertEquals(Collections.singleton(Looper.getMainLooper().getThread()), threads);
        } finally {
            host.close();
        }
    }

    /**
     * The first lock screen's resources loader reloads the lock screen (lockscreen_reload) while
     * it resumes: the curl page it took off for the resume comes back.
     */
    @Test
    public void aReloadAsTheLockScreenResumesKeepsItsCurlPage() {
        final AppHost host = new AppHost();
        try {
            final Activity lock = lockScreen(host);
            final ViewGroup curlUi = (ViewGroup) lock.findViewById(R.id.curlpage_else_container);
            assertEquals(1, curlUi.getChildCount());
            // The screen goes off again: the lock screen resumes and takes the curl page's
            // controls off for a moment; the reload comes in then.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            assertTrue(host.runUntil(() -> curlUi.getChildCount() == 0, 400));
            ProviderRegistry.getLockscreen().reloadLockscreen();
            assertTrue(run(host, () -> curlUi.getChildCount() == 1, 2000));
        } finally {
            host.close();
        }
    }

    /** The daemon alarms that restart LockerService. */
    private static int daemonAlarms() {
        int count = 0;
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : Shadows.shadowOf(alarms).getScheduledAlarms()) {
            Intent intent = alarm.operation == null ? null : Shadows.shadowOf(alarm.operation).getSavedIntent();
            if (intent != null && intent.getComponent() != null && LockerService.class.getName().equals(intent.getComponent().getClassName())) {
                count++;
            }
        }
        return count;
    }

    /**
     * The settings switch turned off (it asks LockerService to stop the module): the service ends
     * with its daemon's alarm, and the screen going off shows no lock screen.
     */
    @Test
    public void theSwitchTurnedOffEndsTheServiceAndItsDaemon() {
        final AppHost host = new AppHost();
        try {
            RuntimeEnvironment.getApplication().startService(lockScreenSwitchedOn());
            host.run(300);
            assertEquals(1, daemonAlarms());

            RuntimeEnvironment.getApplication().startService(lockScreenSwitchedOn()
                    .putExtra("enable", "false").putExtra("operation", "stop_provider"));
            host.run(300);
            assertEquals(0, daemonAlarms());
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            host.run(1000);
            assertNull(host.topActivity());
        } finally {
            host.close();
        }
    }
}
