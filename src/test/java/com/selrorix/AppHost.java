package com.selrorix;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrovel.component.provider.ProviderRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Test glue, no logic of the app's own: plays the system's part around the app in Robolectric.
 * It starts an activity of the manifest, lets the main looper run (its clock moves on in steps
 * while the app's own threads and the replacement server work in real time) and starts the
 * activities and services the app asks for, as the system would: a singleTask activity that is
 * already running comes to the front and gets the intent through onNewIntent, the activity under
 * one that finishes is resumed, and the services of this process run; an intent for another app's
 * screen is only noted.
 * It draws the window on top on each step, as the system draws frames, and lets views that
 * animated out go once their animation is over.
 */
final class AppHost {
    private static final long STEP = 50;
    private final List<ActivityController<? extends Activity>> started =
            new ArrayList<ActivityController<? extends Activity>>();
    private final Set<Activity> stopped = new HashSet<Activity>();
    private final List<Intent> outside = new ArrayList<Intent>();
    private final List<Intent> otherProcessServices = new ArrayList<Intent>();
    private final Map<String, ServiceController<? extends Service>> services =
            new HashMap<String, ServiceController<? extends Service>>();
    private int serviceStarts;
    private Bitmap frame;

    /** The manifest's launcher activity, the way a launcher starts it. */
    static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /** Resolves the intent against the manifest and starts its activity. */
    Activity start(Intent intent) {
        ActivityInfo info = resolve(intent);
        intent.setClassName(info.packageName, info.name);
        if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            for (ActivityController<? extends Activity> controller : started) {
                Activity running = controller.get();
                if (running.getClass().getName().equals(info.name) && !running.isFinishing()) {
                    // The activities over it in its task are finished; it is paused for the new
                    // intent and resumed after it, as it comes back to the front.
                    boolean inBackground = stopped.remove(running);
                    for (ActivityController<? extends Activity> over
                            : started.subList(started.indexOf(controller) + 1, started.size())) {
                        over.get().finish();
                    }
                    destroyFinished();
                    if (inBackground) {
                        controller.newIntent(intent).restart().resume();
                    } else {
                        controller.pause().newIntent(intent).resume();
                    }
                    return running;
                }
            }
        }
        try {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(info.name).asSubclass(Activity.class), intent);
            Activity covered = topActivity();
            started.add(controller);
            controller.setup();
            // The one it covers goes to the background.
            if (covered != null && !covered.isFinishing()) {
                findController(covered).pause().stop();
                stopped.add(covered);
            }
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Takes the activities the app finished through the rest of their lifecycle; the one they
     * uncover comes back to the front and is resumed.
     */
    private void destroyFinished() {
        for (ActivityController<? extends Activity> controller : new ArrayList<ActivityController<? extends Activity>>(started)) {
            Activity activity = controller.get();
            if (activity.isFinishing() && !activity.isDestroyed()) {
                if (stopped.add(activity)) {
                    controller.pause();
                    Activity uncovered = topActivity();
                    if (uncovered != null && stopped.remove(uncovered)) {
                        findController(uncovered).restart().resume();
                    }
                    controller.stop();
                }
                controller.destroy();
            }
        }
    }

    /**
     * An activity whose task the app moved to the back goes to the background, as the system takes
     * it there; a later start brings it back (and it can be moved back again).
     */
    private void backgroundMovedTasks() {
        for (ActivityController<? extends Activity> controller : started) {
            Activity activity = controller.get();
            if (!activity.isFinishing() && Shadows.shadowOf(activity).isTaskMovedToBack()) {
                try {
                    Field movedToBack = org.robolectric.shadows.ShadowActivity.class.getDeclaredField("isTaskMovedToBack");
                    movedToBack.setAccessible(true);
                    movedToBack.setBoolean(Shadows.shadowOf(activity), false);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                if (stopped.add(activity)) {
                    controller.pause().stop();
                }
            }
        }
    }

    private ActivityController<? extends Activity> findController(Activity activity) {
        for (ActivityController<? extends Activity> controller : started) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        return null;
    }

    /**
     * The next activity start the app asked for. The registry starts once per JVM and keeps the
     * Application of the first test: what the app starts through that context reaches that
     * test's instrumentation, so both this test's and that one are asked, as the system sees the
     * requests of every context of the process.
     */
    private static Intent nextStartedActivity() {
        return nextRequest("getNextStartedActivity");
    }

    /** The next request of the given kind (an activity or service start, a service stop). */
    private static Intent nextRequest(String which) {
        try {
            Object current = instrumentationOf(RuntimeEnvironment.getApplication());
            Intent next = invokeShadow(current, which);
            Context registry = null;
            try {
                registry = ProviderRegistry.getContext();
            } catch (RuntimeException notStarted) {
                // no registry yet
            }
            if (next == null && registry != null) {
                Object first = instrumentationOf(registry);
                if (first != current) {
                    next = invokeShadow(first, which);
                }
            }
            return next;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object instrumentationOf(Context context) throws ReflectiveOperationException {
        Context base = context;
        while (base instanceof ContextWrapper) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        Field mainThread = base.getClass().getDeclaredField("mMainThread");
        mainThread.setAccessible(true);
        Object thread = mainThread.get(base);
        return thread.getClass().getMethod("getInstrumentation").invoke(thread);
    }

    private static Intent invokeShadow(Object instrumentation, String method) throws ReflectiveOperationException {
        Object shadow = Shadow.extract(instrumentation);
        Method next = shadow.getClass().getDeclaredMethod(method);
        next.setAccessible(true);
        return (Intent) next.invoke(shadow);
    }

    /**
     * Starts the services the app started, as the system does: a service of the manifest that runs
     * in this process is created once and gets each start command; one that stopped itself is
     * destroyed. Services of the app's other processes don't run in this one.
     */
    private void startServices() {
        try {
            Intent next;
            while ((next = nextRequest("getNextStartedService")) != null) {
                String name = serviceOfThisProcess(next);
                if (name == null) {
                    otherProcessServices.add(next);
                    continue;
                }
                ServiceController<? extends Service> controller = services.get(name);
                if (controller == null || Shadows.shadowOf(controller.get()).isStoppedBySelf()) {
                    controller = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), next).create();
                    services.put(name, controller);
                }
                controller.withIntent(next).startCommand(0, ++serviceStarts);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            Set<String> stoppedByOthers = new HashSet<String>();
            while ((next = nextRequest("getNextStoppedService")) != null) {
                stoppedByOthers.add(serviceOfThisProcess(next));
            }
            for (ServiceController<? extends Service> controller : new ArrayList<ServiceController<? extends Service>>(services.values())) {
                if (Shadows.shadowOf(controller.get()).isStoppedBySelf()
                        || stoppedByOthers.contains(controller.get().getClass().getName())) {
                    services.values().remove(controller);
                    controller.destroy();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The class of the manifest's service that the intent starts, if it runs in this process. */
    private static String serviceOfThisProcess(Intent intent) {
        ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveService(new Intent(intent).setPackage(RuntimeEnvironment.getApplication().getPackageName()), 0);
        return found != null && processName().equals(found.serviceInfo.processName) ? found.serviceInfo.name : null;
    }

    /** The name of the process the app runs as here. */
    private static String processName() {
        android.app.ActivityManager manager = (android.app.ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (android.app.ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == android.os.Process.myPid()) {
                return process.processName;
            }
        }
        return RuntimeEnvironment.getApplication().getPackageName();
    }

    /** Whether an activity of the manifest handles the intent. */
    private static boolean handles(Intent intent) {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        if (intent.getComponent() != null) {
            return packageName.equals(intent.getComponent().getPackageName());
        }
        return !RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(new Intent(intent).setPackage(packageName), 0).isEmpty();
    }

    /** The intents the app started that no activity of the manifest handles, oldest first. */
    List<Intent> outsideIntents() {
        return outside;
    }

    /** The services the app started that run in its other processes, oldest first. */
    List<Intent> otherProcessServices() {
        return otherProcessServices;
    }

    /**
     * A broadcast of the system's (a package added, the boot, the sdcard): delivered as the system
     * delivers it, to a new instance of each receiver the manifest declares for it (matched with
     * the filters' data too, which Robolectric's own delivery leaves out), then the main looper
     * runs what is due. The app runs as one process here, so the receivers of its other processes
     * get it in this one.
     */
    void broadcast(Intent intent) {
        Context app = RuntimeEnvironment.getApplication();
        for (ResolveInfo found : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            try {
                BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(found.activityInfo.name)
                        .getDeclaredConstructor().newInstance();
                receiver.onReceive(app, new Intent(intent).setComponent(
                        new ComponentName(found.activityInfo.packageName, found.activityInfo.name)));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityInfo resolve(Intent intent) {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        if (intent.getComponent() != null) {
            return resolveClass(packageName, intent.getComponent().getClassName());
        }
        Intent query = new Intent(intent).setPackage(packageName);
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(query, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no activity of the manifest handles " + intent);
        }
        return found.get(0).activityInfo;
    }

    private static ActivityInfo resolveClass(String packageName, String className) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
                    new android.content.ComponentName(packageName, className), 0);
        } catch (Exception e) {
            throw new IllegalStateException("the manifest declares no activity " + className, e);
        }
    }

    /** Runs the app for the given time of its clock. */
    void run(long millis) {
        runUntil(() -> false, millis);
    }

    /**
     * Runs the main looper, its clock moving on in steps while the app's threads work, and starts
     * the activities the app asks for, until the condition holds or the time of the app's clock
     * is over; returns whether the condition holds.
     */
    boolean runUntil(BooleanSupplier condition, long millis) {
        for (long spent = 0; spent <= millis; spent += STEP) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP));
            Intent next;
            while ((next = nextStartedActivity()) != null) {
                // Read once: Robolectric keeps the app's own intent (the system would hold a copy),
                // which the app's other threads may still change.
                next = new Intent(next);
                if (handles(next)) {
                    start(next);
                } else {
                    // Another app's screen (a system chooser): there is none in this host.
                    outside.add(next);
                }
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            startServices();
            destroyFinished();
            backgroundMovedTasks();
            drawFrame();
            releaseFinishedExits();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(STEP);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /**
     * Draws the window on top, as the system does on each frame: what moves in computeScroll (a
     * Scroller: the sliding menu) moves on only while it is drawn.
     */
    private void drawFrame() {
        Activity top = topActivity();
        if (top == null || top.getWindow() == null) {
            return;
        }
        View root = top.getWindow().getDecorView();
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return;
        }
        if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
            frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        }
        // The frame's time, which the system's renderer sets and view animations are timed by.
        try {
            Field attachInfo = View.class.getDeclaredField("mAttachInfo");
            attachInfo.setAccessible(true);
            Object info = attachInfo.get(root);
            if (info != null) {
                Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
                drawingTime.setAccessible(true);
                drawingTime.setLong(info, SystemClock.uptimeMillis());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        root.draw(new Canvas(frame));
    }

    /**
     * Robolectric runs view animations on its own clock and clears a view's animation when it
     * ends, but a view removed while animating (a fragment leaving) then stays among its old
     * parent's disappearing children and keeps being drawn over the screen. The system's
     * renderer lets such a view go once its animation is over; this does that for the window on
     * top.
     */
    private void releaseFinishedExits() {
        Activity top = topActivity();
        if (top != null && top.getWindow() != null) {
            releaseFinishedExits(top.getWindow().getDecorView());
        }
    }

    private static void releaseFinishedExits(View view) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        try {
            Field field = ViewGroup.class.getDeclaredField("mDisappearingChildren");
            field.setAccessible(true);
            List<?> disappearing = (List<?>) field.get(group);
            if (disappearing != null) {
                for (Object child : disappearing) {
                    if (((View) child).getAnimation() == null) {
                        group.clearDisappearingChildren();
                        break;
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            releaseFinishedExits(group.getChildAt(i));
        }
    }

    /** The activity on top: the last one started that has not finished. */
    Activity topActivity() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity activity = started.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    /** Takes every activity it started and every service it runs to their end, as leaving the app does. */
    void close() {
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = started.get(i);
            Activity activity = controller.get();
            if (!activity.isDestroyed()) {
                if (stopped.add(activity)) {
                    controller.pause().stop();
                }
                controller.destroy();
            }
        }
        for (ServiceController<? extends Service> service : services.values()) {
            service.destroy();
        }
        services.clear();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap of a finger on the middle of the view, through the window as a user's tap goes. */
    void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger put on the middle of the view, moved by dy pixels (down when positive) in small
     * steps 16 ms apart, and lifted.
     */
    void drag(View view, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        int steps = 20;
        for (int i = 1; i <= steps; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x, y + dy * i / steps, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                x, y + dy, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drawn through a pattern grid's points (0 top left to 8 bottom right, row by row) and lifted. */
    void drawPattern(View grid, int... points) {
        int[] at = new int[2];
        grid.getLocationInWindow(at);
        float cell = Math.min(grid.getWidth(), grid.getHeight()) / 3f;
        View root = grid.getRootView();
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            float x = at[0] + (points[i] % 3 + 0.5f) * cell;
            float y = at[1] + (points[i] / 3 + 0.5f) * cell;
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        float x = at[0] + (points[points.length - 1] % 3 + 0.5f) * cell;
        float y = at[1] + (points[points.length - 1] / 3 + 0.5f) * cell;
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The shown view under root whose text is the given one, or null. */
    static TextView shownText(View root, CharSequence text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.toString().equals(String.valueOf(((TextView) root).getText()))) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = shownText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown image view under root that shows the given drawable resource, or null. */
    static View shownImage(View root, int drawableId) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof ImageView && ((ImageView) root).getDrawable() != null
                && Shadows.shadowOf(((ImageView) root).getDrawable()).getCreatedFromResId() == drawableId) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shownImage(group.getChildAt(i), drawableId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dialogs showing now, the one on top last. */
    static List<Dialog> showingDialogs() {
        List<Dialog> dialogs = new ArrayList<Dialog>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialogs.add(dialog);
            }
        }
        return dialogs;
    }

    /** The texts of the visible text views under the view, in layout order. */
    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<String>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
