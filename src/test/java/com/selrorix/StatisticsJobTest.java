package com.selrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Job: usage statistics. What the app does is recorded in files/ua_records; the task service's
 * timer (UaTimerSendTask, run as the app starts and then every few hours) uploads the records to
 * the stat server and drops the ones that went out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MainProcessApplication.class)
public class StatisticsJobTest {
    private static final Pattern EVENT = Pattern.compile("<ua event=\"[^\"]*\".*?(/>|</ua>)");

    private static File records() {
        return new File(ProviderRegistry.getContext().getFilesDir(), UaTracker.RECORD_FILE);
    }

    private static String read(File file) throws Exception {
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    /** The events the stat server got, oldest first. */
    private static List<String> uploaded() {
        List<String> events = new ArrayList<String>();
        for (String upload : MainProcessApplication.server().stats()) {
            Matcher m = EVENT.matcher(upload);
            while (m.find()) {
                events.add(m.group());
            }
        }
        return events;
    }

    /** The statistics module's upload, as the timer task runs it (off the main thread). */
    private static boolean send() throws Exception {
        final boolean[] sent = new boolean[1];
        Thread timer = new Thread(() -> sent[0] = ProviderRegistry.getStatistics().sendUAData());
        timer.start();
        timer.join(30000);
        return sent[0];
    }

    @Test
    public void theTimerUploadsWhatTheAppRecordedAndDropsIt() throws Exception {
        AppHost host = new AppHost();
        try {
            HomeFeedJobTest.openHome(host);
            // The timer's upload as the app started reached the server, and what it sent is gone.
            assertTrue(host.runUntil(() -> !uploaded().isEmpty(), 15000));
            host.run(1000);
            String left = read(records());
            for (String event : uploaded()) {
                assertFalse(event, left.contains(event));
            }
        } finally {
            host.close();
        }
    }

    @Test
    public void aRecordStillBeingWrittenWaitsForTheNextUploadAndNothingLeftSendsNothing() throws Exception {
        AppHost host = new AppHost();
        try {
            HomeFeedJobTest.openHome(host);
            assertTrue(host.runUntil(() -> !uploaded().isEmpty(), 15000));
        } finally {
            host.close();
        }
        int before = uploaded().size();
        Files.write(records().toPath(), new byte[0]);
        UaTracker.log(UaEvent.setting_about, null);
        UaTracker.log(UaEvent.setting_feedback, null);
        String whole = read(records());
        String[] half = {"<ua event=\"setting_wp_update_open\" time=\"1\">", "</ua>\n"};
        try (FileOutputStream out = new FileOutputStream(records(), true)) {
            out.write(half[0].getBytes(StandardCharsets.UTF_8));
        }

        assertTrue(send());
        assertEquals(Arrays.asList(whole.trim().split("\n")), uploaded().subList(before, uploaded().size()));
        assertEquals(half[0], read(records()));

        try (FileOutputStream out = new FileOutputStream(records(), true)) {
            out.write(half[1].getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(send());
        assertEquals(half[0] + half[1].trim(), uploaded().get(uploaded().size() - 1));
        assertEquals("", read(records()));

        int now = MainProcessApplication.server().stats().size();
        assertTrue(send());
        assertEquals(now, MainProcessApplication.server().stats().size());
    }
}
