package com.selrorix;

import android.app.ActivityManager;
import android.content.Context;

import com.fenrovel.component.perference.SelrorixPreferences;

import org.robolectric.Shadows;

import java.util.Collections;

/**
 * Test glue, no logic of the app's own: the app as its lockscreen process, "com.selrorix:lock",
 * where the manifest puts the lock screen and its LockerService, pointed at the replacement server
 * (MainProcessApplication's). Name it with
 * {@code @Config(application = LockProcessApplication.class, instrumentedPackages = LockProcessApplication.SANDBOX)}
 * and {@code @GraphicsMode(NATIVE)}: the registry starts once per Robolectric sandbox and keeps the
 * process of its first Application, and Robolectric keys a sandbox by its graphics mode and its
 * instrumentation, so the extra instrumented package (no class is in it) gives this process a
 * sandbox of its own, apart from the main_page (NATIVE) and the wallpaper (LEGACY) ones.
 */
public class LockProcessApplication extends SelrorixApplication {
    /** A package no class is in: named as instrumented, it keys the sandbox of this process. */
    public static final String SANDBOX = "com.selrorix.lockprocess";

    @Override
    public void onCreate() {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                getPackageName() + ":lock", android.os.Process.myPid(), new String[] {getPackageName()});
        Shadows.shadowOf((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        String host = "http://127.0.0.1:" + MainProcessApplication.server().getPort();
        // Before the modules start, so their first requests already go to the replacement server.
        getSharedPreferences("server_setting", Context.MODE_MULTI_PROCESS).edit()
                .putString("server_host", host).commit();
        // The download service the control panel binds runs in the main_page process, which this
        // sandbox does not run: here the bind finds no service, as before that process is up.
        Shadows.shadowOf(this).declareActionUnbindable("com.selrorix.intent.action.DOWNLOAD_BIND");
        // The handler of uncaught exceptions is a process's own; this JVM holds the sandboxes of
        // the app's other processes too, whose handler (the app's, as they installed it) stays.
        Thread.UncaughtExceptionHandler others = Thread.getDefaultUncaughtExceptionHandler();
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(others);
        // The registry keeps the context of the first Application of the sandbox and reads through it.
        SelrorixPreferences.getInstance("server_setting", true).putString2("server_host", host);
    }
}
