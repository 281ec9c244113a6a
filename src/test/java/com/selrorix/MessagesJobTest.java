package com.selrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.wallpaper.DataRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Job: messages. Chloe writes two letters to Anna from the designers she follows (Send with
 * nothing typed is refused); Anna's next push poll brings a notice of new messages that opens
 * her list, where Chloe's conversation counts two unread; she answers twice; Chloe's poll brings
 * her the notice, and her chat reads oldest first, also when she opens it again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MainProcessApplication.class)
public class MessagesJobTest {

    /** The letters of the open chat, top first: "> " what the user sent, "< " what came. */
    static List<String> chat(Activity activity) {
        List<String> letters = new ArrayList<String>();
        ListView list = (ListView) activity.findViewById(R.id.private_message_detail_list);
        if (list == null || !HomeFeedJobTest.shown(activity, R.id.private_message_detail_fragment_title_bar)) {
            return letters;
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof DataRecord) {
                DataRecord letter = (DataRecord) item;
                letters.add(("send".equals(letter.getHash()) ? "> " : "< ") + letter.getTag());
            }
        }
        return letters;
    }

    /** The unread count the list shows beside the conversation with the named user. */
    static String unread(Activity activity, String name) {
        TextView user = AppHost.shownText(activity.findViewById(R.id.private_message_list), name);
        View count = ((View) user.getParent().getParent()).findViewById(R.id.message_num);
        return count.isShown() ? ((TextView) count).getText().toString() : "";
    }

    static boolean inWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1] >= 0 && at[1] + view.getHeight() <= view.getRootView().getHeight();
    }

    /** The poll comes due; its notice of new messages is tapped and opens the list. */
    static void openListFromNotice(AppHost host, final Activity home, String from) {
        SocialSteps.clearNotices();
        SocialSteps.pollForNotice(host, home.getString(R.string.notification_private_message_new)).tap();
        assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.private_message_list)
                && AppHost.shownText(home.findViewById(R.id.private_message_list), from) != null, 8000));
    }

    static void sendAndWait(AppHost host, final Activity home, String text) {
        ShadowToast.reset();
        SocialSteps.send(host, home, text);
        assertTrue(host.runUntil(() -> home.getString(R.string.private_message_send_success)
                .equals(ShadowToast.getTextOfLatestToast()), 6000));
    }

    @Test
    public void twoLettersEachWayWithUnreadCountsAndNotices() {
        SocialSteps.asUser("chloe@example.com", "chloe123", (host, home) -> {
            // Chloe: Follows, then Messages on Anna's card.
            SocialSteps.openPersonalPage(host, home);
            SocialSteps.tapText(host, home, "Follows 2");
            assertTrue(host.runUntil(() -> AppHost.shownText(home.getWindow().getDecorView(), "Anna") != null, 6000));
            host.run(2000);
            View anna = (View) AppHost.shownText(home.getWindow().getDecorView(), "Anna").getParent();
            for (int i = 0; i < 3 && !inWindow(anna.findViewById(R.id.mail_list_btn)); i++) {
                host.drag(home.findViewById(R.id.discover_designer_listview), -250);
                host.run(1000);
            }
            host.tap(anna.findViewById(R.id.mail_list_btn));
            assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.private_message_detail_fragment_title_bar), 4000));

            // Send with nothing typed only asks for some text.
            host.tap(home.findViewById(R.id.send_btn));
            assertEquals(home.getString(R.string.comment_not_empty), ShadowToast.getTextOfLatestToast());
            sendAndWait(host, home, "Hi Anna, I love your Forest");
            sendAndWait(host, home, "Will you paint more rain?");
            assertEquals(Arrays.asList("> Hi Anna, I love your Forest", "> Will you paint more rain?"), chat(home));
        });

        SocialSteps.asUser("anna@example.com", "anna123", (host, home) -> {
            // Anna: the notice opens her list, Chloe's two letters unread; she answers twice.
            openListFromNotice(host, home, "Chloe");
            assertEquals("2", unread(home, "Chloe"));
            host.tap(AppHost.shownText(home.findViewById(R.id.private_message_list), "Chloe"));
            assertTrue(host.runUntil(() -> chat(home).size() == 2, 6000));
            assertEquals(Arrays.asList("< Hi Anna, I love your Forest", "< Will you paint more rain?"), chat(home));
            sendAndWait(host, home, "Thank you, Chloe!");
            sendAndWait(host, home, "Yes, next week");
        });

        SocialSteps.asUser("chloe@example.com", "chloe123", (host, home) -> {
            // Chloe: her notice, Anna's two unread, and the chat in order, opened twice.
            openListFromNotice(host, home, "Anna");
            assertEquals("2", unread(home, "Anna"));
            List<String> expected = Arrays.asList("> Hi Anna, I love your Forest", "> Will you paint more rain?",
                    "< Thank you, Chloe!", "< Yes, next week");
            for (int open = 0; open < 2; open++) {
                host.tap(AppHost.shownText(home.findViewById(R.id.private_message_list), "Anna"));
                assertTrue(host.runUntil(() -> chat(home).equals(expected), 6000));
                home.onBackPressed();
                assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.private_message_list), 4000));
            }
            assertEquals("", unread(home, "Anna"));
        });
    }
}
