package com.selrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Job: feedback, from settings. Two notes are sent to the replacement server and an empty one is
 * refused; once back in settings and in feedback again, the server's answers to both notes show.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MainProcessApplication.class)
public class FeedbackJobTest {
    /** The settings' note_reply of the replacement server's data. */
    private static final String ANSWER = "Thank you for your feedback, we will look into it.";

    /** The rows of the feedback list: each row's message, with "> " before an official answer's. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Cursor row = (Cursor) list.getAdapter().getItem(i);
            rows.add(("1".equals(row.getString(3)) ? "> " : "") + row.getString(2));
        }
        return rows;
    }

    /** The feedback screen, opened from settings' row. */
    private static ListView openFeedback(AppHost host, Activity home) {
        SettingsJobTest.tapRow(host, home.findViewById(R.id.advice_feedback));
        assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.feedback_listview), 4000));
        return (ListView) home.findViewById(R.id.feedback_listview);
    }

    private static void send(AppHost host, Activity home, String text) {
        ((EditText) home.findViewById(R.id.input_text)).setText(text);
        host.tap(home.findViewById(R.id.feedback_send_image));
    }

    @Test
    public void notesReachTheServerAnEmptyOneIsRefusedAndTheAnswersShow() {
        final AppHost host = new AppHost();
        try {
            final Activity home = SettingsJobTest.openSettings(host);
            final ListView list = openFeedback(host, home);
            final int answersBefore = Collections.frequency(rows(list), "> " + ANSWER);

            // Each shows as soon as it is sent.
            send(host, home, "The lock screen starts slowly");
            assertTrue(host.runUntil(() -> AppHost.shownText(list, "The lock screen starts slowly") != null, 4000));
            send(host, home, "More city wallpapers, please");
            assertTrue(host.runUntil(() -> AppHost.shownText(list, "More city wallpapers, please") != null, 4000));

            // An empty note is not sent: the field asks for words.
            int count = list.getAdapter().getCount();
            send(host, home, "");
            host.run(500);
            assertEquals(home.getString(R.string.feedback_tip_input_text), ShadowToast.getTextOfLatestToast());
            assertEquals(count, list.getAdapter().getCount());

            // Back in settings and in feedback again, the app has asked for new notes: the answers to
            // both notes are there.
            host.tap(AppHost.shownImage(home.getWindow().getDecorView(), R.drawable.icon_return_arrow_p));
            assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.advice_feedback), 4000));
            final ListView again = openFeedback(host, home);
            assertTrue(host.runUntil(() -> Collections.frequency(rows(again), "> " + ANSWER) == answersBefore + 2, 8000));
            List<String> rows = rows(again);
            assertTrue(rows.indexOf("More city wallpapers, please") > rows.indexOf("The lock screen starts slowly"));
            assertTrue(rows.lastIndexOf("> " + ANSWER) > rows.indexOf("More city wallpapers, please"));
            assertTrue(host.runUntil(() -> AppHost.shownText(again, ANSWER) != null, 2000));
        } finally {
            host.close();
        }
    }
}
