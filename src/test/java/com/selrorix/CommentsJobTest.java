package com.selrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenrovel.common.data.simple.local.PushMessageData;
import com.fenrovel.common.data.simple.local.UserAccountData;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.EntityStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Job: comments. Chloe comments twice on Anna's Forest (a repeat is refused) and finds both in her
 * inbox, Anna praises one and answers it from the detail, and Chloe's next push poll brings a
 * notice of the new comment that opens her inbox, where the answer is among the received
 * comments. (A poll after a designer she follows published a work brings its notice, which opens
 * the app's home.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MainProcessApplication.class)
public class CommentsJobTest {

    /** Forest's detail, from its card on Home once the feed has settled (tapped again if missed). */
    static void openForest(AppHost host, final Activity home) {
        assertTrue(host.runUntil(() -> AppHost.shownText(home.getWindow().getDecorView(), "Pines after rain") != null, 8000));
        host.run(1500);
        for (int i = 0; i < 2 && !HomeFeedJobTest.shown(home, R.id.comment_bar); i++) {
            SocialSteps.tapText(host, home, "Pines after rain");
            host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.comment_bar), 4000);
        }
        assertTrue(HomeFeedJobTest.shown(home, R.id.comment_bar));
        host.run(1500);
    }

    /**
     * The detail scrolled up to its comments (again while none shows), until they read as given
     * and the list has settled.
     */
    static boolean commentsRead(AppHost host, final Activity home, final String expected) {
        boolean read = false;
        for (int drag = 0; drag < 3 && !read; drag++) {
            if (drag == 0 || comments(home).isEmpty()) {
                host.drag(home.findViewById(R.id.viewpager), -300);
            }
            read = host.runUntil(() -> comments(home).contains(expected), 3000);
        }
        host.run(1500);
        return read && comments(home).contains(expected);
    }

    /** The comment rows of the detail, as "name: text (praises)", top first. */
    static String comments(Activity activity) {
        StringBuilder rows = new StringBuilder();
        collect(activity.getWindow().getDecorView(), rows);
        return rows.toString();
    }

    private static void collect(View view, StringBuilder rows) {
        if (!view.isShown()) {
            return;
        }
        if (view.getId() == R.id.tv_comment_data && view.getParent() != null) {
            View row = (View) view.getParent().getParent();
            rows.append(((TextView) row.findViewById(R.id.tv_user_name)).getText()).append(": ")
                    .append(((TextView) view).getText()).append(" (")
                    .append(((TextView) row.findViewById(R.id.like_number)).getText()).append(")\n");
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), rows);
            }
        }
    }

    static boolean toastIs(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** The inbox, from the personal page. */
    static void openInbox(AppHost host, final Activity home) {
        SocialSteps.openPersonalPage(host, home);
        SocialSteps.tapText(host, home, home.getString(R.string.my_comments));
        assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.comment_list), 4000));
    }

    static List<String> inbox(Activity activity) {
        return AppHost.visibleTexts(activity.findViewById(R.id.comment_list));
    }

    @Test
    public void twoCommentsArePraisedAndAnsweredAndTheInboxListsThem() {
        SocialSteps.clearNotices();
        SocialSteps.asUser("chloe@example.com", "chloe123", (host, home) -> {
            // Her phone last heard of her designers' works before Anna's second one (the list of
            // those she follows, stored at login, and the time of the works' news it has). Her
            // first poll brings the notice of their works, which opens the app's home (here:
            // brings it back).
            EntityStore designers = ProviderRegistry.getDatabase().getUserAccountDao();
            assertTrue(host.runUntil(() -> designers.get("2001") != null && designers.get("2001").isFollowed(), 4000));
            UserAccountData anna = designers.get("2001");
            anna.setWorksNum("1");
            designers.save(anna);
            PushMessageData works = new PushMessageData();
            works.setType("local_designer_works_type");
            works.setTime("0");
            ProviderRegistry.getDatabase().getPushVersionTable().updateMessage(works);
            int away = host.outsideIntents().size();
            SocialSteps.pollForNotice(host, home.getString(R.string.notification_designer_works_new)).tap();
            assertTrue(host.runUntil(() -> "com.selrorix.intent.action.OPEN_HOMEPAGE".equals(home.getIntent().getAction()), 6000));
            assertEquals(away, host.outsideIntents().size());
            assertTrue(HomeFeedJobTest.shown(home, R.id.home_title_bar));
            host.run(1000);
            SocialSteps.clearNotices();

            openForest(host, home);
            SocialSteps.send(host, home, "Soft light, lovely");
            assertTrue(host.runUntil(() -> toastIs(home.getString(R.string.comment_send_success)), 6000));
            ShadowToast.reset();
            SocialSteps.send(host, home, "The mist is great");
            assertTrue(host.runUntil(() -> toastIs(home.getString(R.string.comment_send_success)), 6000));
            // The same text again is refused before it is sent.
            SocialSteps.send(host, home, "The mist is great");
            assertTrue(toastIs(home.getString(R.string.comment_not_repeat)));
            assertTrue(commentsRead(host, home, "Chloe: The mist is great (0)\nChloe: Soft light, lovely (0)\n"));

            // Her inbox: her own comments, the two new ones first.
            home.onBackPressed();
            host.run(1000);
            openInbox(host, home);
            ((Spinner) home.findViewById(R.id.select_received_or_mine)).setSelection(1);
            assertTrue(host.runUntil(() -> inbox(home).size() >= 6, 6000));
            assertEquals("The mist is great", inbox(home).get(1));
            assertEquals("Soft light, lovely", inbox(home).get(4));
        });

        SocialSteps.asUser("anna@example.com", "anna123", (host, home) -> {
            // Anna, whose work it is, praises the first and answers it: a tap on it opens the reply.
            openForest(host, home);
            assertTrue(commentsRead(host, home, "Chloe: Soft light, lovely (0)"));
            TextView first = AppHost.shownText(home.getWindow().getDecorView(), "Soft light, lovely");
            host.tap(((View) first.getParent().getParent()).findViewById(R.id.like_click_area));
            assertTrue(host.runUntil(() -> comments(home).contains("Chloe: Soft light, lovely (1)"), 4000));
            host.tap(first);
            host.run(500);
            assertEquals(home.getString(R.string.reply_comment) + "Chloe",
                    ((TextView) home.findViewById(R.id.edit_text)).getHint().toString());
            ShadowToast.reset();
            SocialSteps.send(host, home, "Thank you, Chloe");
            assertTrue(host.runUntil(() -> toastIs(home.getString(R.string.comment_send_success)), 6000));
        });

        SocialSteps.asUser("chloe@example.com", "chloe123", (host, home) -> {
            // Chloe sees the praise on the detail; her next poll brings the notice of the answer,
            // which opens her inbox with it among the received comments.
            openForest(host, home);
            assertTrue(commentsRead(host, home, "Anna: Thank you, Chloe (0)\nChloe: The mist is great (0)\n"
                    + "Chloe: Soft light, lovely (1)\n"));

            SocialSteps.Notice notice = SocialSteps.pollForNotice(host, home.getString(R.string.notification_comment_new));
            assertEquals(home.getString(R.string.notification_title), notice.texts().get(0));
            notice.tap();
            assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.comment_list)
                    && inbox(home).contains("Thank you, Chloe"), 8000));
            List<String> received = inbox(home);
            assertEquals("Anna", received.get(received.indexOf("Thank you, Chloe") - 1));
            assertNotNull(AppHost.shownText(home.getWindow().getDecorView(), "Thank you!"));
        });
    }
}
