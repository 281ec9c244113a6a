package com.selrorix;

import android.app.ActivityManager;
import android.content.Context;

import com.fenrovel.component.perference.SelrorixPreferences;
import com.selrorix.stubserver.ReplacementServer;

import org.robolectric.Shadows;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

/**
 * Test glue, no logic of the app's own: the app as its main_page process, "com.selrorix:main",
 * where the manifest puts the home screens, and pointed at the replacement server, which starts
 * once per test JVM on a free loopback port. Name it with @Config(application = ...).
 * Robolectric keeps one sandbox per configuration and the registry starts once in it, so every
 * test of this process uses @GraphicsMode(NATIVE) (as StartRunner does): the tests of the
 * package's own process, the wallpaper one, keep the default LEGACY sandbox.
 */
public class MainProcessApplication extends SelrorixApplication {
    private static ReplacementServer server;
    private static Object sharedPreferences;

    /** The replacement server the app talks to. */
    public static synchronized ReplacementServer server() {
        if (server == null) {
            try {
                server = new ReplacementServer(new File("stubs/server/data"), null);
                server.start(0);
            } catch (Exception e) {
                throw new IllegalStateException("replacement server", e);
            }
        }
        return server;
    }

    /**
     * A process keeps one SharedPreferences object per file for its whole life. Robolectric drops
     * ContextImpl's cache of them after each test, while the registry's stores
     * (SelrorixPreferences), some made in tests before the first with this Application, stay in
     * the sandbox: a test would then write through an old object and read through a new one that
     * loaded the file before the write. The cache of the first test is kept, and the stores are
     * made again from it.
     */
    private static void keepSharedPreferences() {
        try {
            Field cache = Class.forName("android.app.ContextImpl").getDeclaredField("sSharedPrefsCache");
            cache.setAccessible(true);
            synchronized (cache.getDeclaringClass()) {
                if (sharedPreferences != null) {
                    cache.set(null, sharedPreferences);
                }
                sharedPreferences = cache.get(null);
            }
            Field stores = SelrorixPreferences.class.getDeclaredField("instances");
            stores.setAccessible(true);
            ((Map<?, ?>) stores.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onCreate() {
        keepSharedPreferences();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                getPackageName() + ":main", android.os.Process.myPid(), new String[] {getPackageName()});
        Shadows.shadowOf((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        String host = "http://127.0.0.1:" + server().getPort();
        // Before the modules start, so their first requests already go to the replacement server.
        getSharedPreferences("server_setting", Context.MODE_MULTI_PROCESS).edit()
                .putString("server_host", host).commit();
        super.onCreate();
        keepSharedPreferences();
        // The registry keeps the context of the first Application of the sandbox and reads through it.
        SelrorixPreferences.getInstance("server_setting", true).putString2("server_host", host);
    }
}
