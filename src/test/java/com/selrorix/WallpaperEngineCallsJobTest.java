package com.selrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.fenrovel.component.perference.SelrorixPreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.wallpaper.protocol.WallpaperUpdateTask;
import com.fenrovel.util.function.WallpaperSetting;
import com.selrorix.plugin.card.impl.action.ActionCreator;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionArray;
import com.selrorix.plugin.card.impl.action.IActionMap;
import com.selrorix.plugin.card.impl.action.IBooleanAction;
import com.selrorix.wallpaper.render.engine.RenderEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Arrays;
import java.util.List;

import app.wallpaper.FileUtils;

/**
 * Job "engine calls", in the package's own process (the wallpaper one), while the home screen
 * shows the live wallpaper: the calls a wallpaper's scene makes into the app through its card's
 * plugin (engineCallJava), and what the app hands back to the engine (the stand-in engine keeps
 * what it is given).
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperEngineCallsJobTest {
    private WallpaperSystem home;

    @Before
    public void showTheHomeScreen() {
        SelrorixPreferences.getInstance("server_setting", true)
                .putString2("server_host", "http://127.0.0.1:" + MainProcessApplication.server().getPort());
        home = WallpaperSystem.showHomeScreen();
        assertTrue(home.waitForFrameAfter(0, 4000));
    }

    @After
    public void closeTheHomeScreen() {
        ShadowAudioRecord.clearSource();
        home.close();
    }

    /** The wallpaper's scene calls the app, as the engine does through the card's plugin. */
    private static IAction engineCalls(String event, String action, String... keysAndValues) {
        IActionMap call = ActionCreator.createActionMap();
        call.setEvent(event);
        call.setAction(action);
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            call.put(keysAndValues[i], ActionCreator.createStringAction(keysAndValues[i + 1]));
        }
        return ProviderRegistry.getPlugin().getCurrentPlugin().engineCallJava(call);
    }

    /** The last call of the given event and action (null: none) the app made to the engine, or null. */
    private static IActionMap engineGot(String event, String action) {
        IActionMap found = null;
        for (IActionMap call : ((RenderEngine) ProviderRegistry.getRenderEngine()).received()) {
            if (event.equals(call.getEvent()) && (action == null ? call.getAction() == null : action.equals(call.getAction()))) {
                found = call;
            }
        }
        return found;
    }

    private static boolean waitFor(java.util.function.BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return condition.getAsBoolean();
    }

    @Test
    public void theSceneAsksForTextAndGetsWhatTheUserTyped() {
        AppHost host = new AppHost();
        try {
            engineCalls("open_edittext", "open", "default_content", "Your name");
            assertTrue(host.runUntil(() -> host.topActivity() != null
                    && host.topActivity().findViewById(R.id.layout_edittext) != null, 4000));
            Activity input = host.topActivity();
            EditText text = (EditText) input.findViewById(R.id.layout_edittext);
            assertEquals("Your name", String.valueOf(text.getHint()));
            text.setText("Ada");
            host.tap(input.findViewById(R.id.button));
            assertTrue(host.runUntil(input::isDestroyed, 4000));
            IActionMap typed = engineGot("open_edittext", null);
            assertNotNull(typed);
            assertEquals("Ada", typed.getString("edit_text", null));
        } finally {
            host.close();
        }
    }

    @Test
    public void theRecorderRecognisesEachToneTheMicrophoneHears() {
        // The microphone hears a tone in real time (8 kHz, 16-bit): concert pitch, then 1 kHz.
        final int[] hertz = {440};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private long sample;

            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(size / 16);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                for (int i = 0; i + 1 < size; i += 2) {
                    short value = (short) (8000 * Math.sin(2 * Math.PI * hertz[0] * sample++ / 8000));
                    buffer[offset + i] = (byte) value;
                    buffer[offset + i + 1] = (byte) (value >> 8);
                }
                return size;
            }
        });
        // The recording goes to the recognition server; the track and its mp3 come back to the engine.
        IActionMap result = recogniseASong();
        assertTrue(result.getBoolean("result", false));
        assertEquals("Concert Pitch", result.getString("name", null));
        assertEquals("Tuning Fork Quartet", result.getString("artist_name", null));
        assertEquals("Reference Tones", result.getString("album", null));
        assertTrue(result.getString("url", "").endsWith("/download/music/7001.mp3"));

        // A second song in the same process is recorded and recognised too.
        hertz[0] = 1000;
        result = recogniseASong();
        assertEquals("Test Card", result.getString("name", null));
        assertTrue(result.getString("url", "").endsWith("/download/music/7002.mp3"));
    }

    /** Records for a moment as the engine does (start, then stop) and waits for a new result. */
    private static IActionMap recogniseASong() {
        final IActionMap before = engineGot("recorder", "result");
        assertTrue(((IBooleanAction) engineCalls("recorder", "start")).getBooleanValue());
        try {
            Thread.sleep(800);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        engineCalls("recorder", "stop");
        assertTrue(waitFor(() -> engineGot("recorder", "result") != before, 15000));
        return engineGot("recorder", "result");
    }

    @Test
    public void freeCacheReportsTheFreeMemoryAndStopsOtherAppsInTheBackground() throws Exception {
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // A device with more than 2 GiB of memory (this machine's), a quarter of it free.
        long total;
        try (BufferedReader meminfo = new BufferedReader(new FileReader("/proc/meminfo"))) {
            total = Long.parseLong(meminfo.readLine().split("\\s+")[1]) * 1024;
        }
        assertTrue(total > (2L << 30));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = total / 4;
        Shadows.shadowOf(manager).setMemoryInfo(memory);
        IActionMap current = (IActionMap) engineCalls("free_cache", "currentcache");
        assertEquals("25", current.getString("percent", null));

        // Another app runs in the background beside this one; freeing the cache stops it only.
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo(
                "com.example.music", 4242, new String[] {"com.example.music"});
        ActivityManager.RunningAppProcessInfo own = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), android.os.Process.myPid(),
                new String[] {RuntimeEnvironment.getApplication().getPackageName()});
        List<ActivityManager.RunningAppProcessInfo> before = manager.getRunningAppProcesses();
        Shadows.shadowOf(manager).setProcesses(Arrays.asList(own, other));
        try {
            engineCalls("free_cache", "freecache");
            assertEquals("com.example.music", Shadows.shadowOf(manager).getBackgroundPackage());
        } finally {
            Shadows.shadowOf(manager).setProcesses(before);
        }
    }

    @Test
    public void theUpdatePullGetsTheServersNewContentOfTheWallpaper() throws Exception {
        // Sunset, whose package says it gets updates, is the user's wallpaper.
        FileUtils.unzipToDefault(LiveWallpaperSetJobTest.serverPackage("504").getPath());
        WallpaperSetting.setNextTheme("504");
        ProviderRegistry.getRenderEngine().applyWallpaper("504", true, false);

        // The timed update runs in the main process's task service: it asks the server, downloads
        // the new content and tells the engine, in the wallpaper process.
        List<Intent> sent = OtherProcess.runAsMainProcess(() -> {
            Thread task = new Thread(() -> new WallpaperUpdateTask().run(RuntimeEnvironment.getApplication()));
            task.start();
            waitFor(() -> !task.isAlive(), 30000);
        });
        Intent told = null;
        for (Intent sync : sent) {
            if ("callEngine".equals(sync.getStringExtra("operation"))) {
                told = sync;
            }
        }
        assertNotNull(told);
        OtherProcess.deliver(told);
        assertNotNull(engineGot("wallpaper_update", "get_content"));

        // The scene pulls the content: today's update (its two pictures of the sky); the update
        // dated later is not shown yet.
        IActionMap pulled = (IActionMap) engineCalls("wallpaper_update", "get_content");
        assertNotNull(pulled);
        IActionMap sky = pulled.getActionMap("content").getActionMap("sky");
        assertEquals(2, sky.getInt("contentNum", 0));
        IActionArray pictures = (IActionArray) sky.getValueByKey("content");
        assertEquals(2, pictures.size());
        assertFalse(String.valueOf(pulled).contains("moon"));
    }
}
