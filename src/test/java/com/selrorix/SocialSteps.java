package com.selrorix;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenrovel.component.notification.push.GetPushMessageTask;
import com.fenrovel.component.perference.TimingNetworkListPreferences;
import com.fenrovel.component.perference.UserAccountHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.EnumUtil;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;

/**
 * Test glue for the comments, messages and push jobs, no logic of the app's own: a user's session,
 * the push poll coming due, and the notices in the status bar as the user reads, taps and
 * dismisses them.
 */
final class SocialSteps {
    private static final long SIX_HOURS = 6 * 60 * 60 * 1000L;

    private SocialSteps() {
    }

    /** Home opened, the user logged in from the personal page, and back on Home. */
    static Activity logIn(AppHost host, String user, String password) {
        final Activity home = AccountJobTest.openLogin(host);
        PeopleJobTest.logIn(host, home, user, password);
        host.run(1500);
        home.onBackPressed();
        assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.home_title_bar), 4000));
        return home;
    }

    /** A session: the app opened, the user logged in, the steps run on Home, the user logged out and the app left. */
    static void asUser(String user, String password, BiConsumer<AppHost, Activity> steps) {
        AppHost host = new AppHost();
        try {
            steps.accept(host, logIn(host, user, password));
        } finally {
            UserAccountHelper.logout();
            host.close();
        }
    }

    /** The personal page, from the title bar's left button on Home. */
    static void openPersonalPage(AppHost host, final Activity home) {
        host.tap(AppHost.shownImage(home.getWindow().getDecorView(), R.drawable.home_icon_menber_p));
        assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.personal_page_portrait), 4000));
    }

    /** Taps the shown text on the activity's window, once it shows. */
    static void tapText(AppHost host, final Activity activity, final String text) {
        assertTrue(text, host.runUntil(() -> AppHost.shownText(activity.getWindow().getDecorView(), text) != null, 8000));
        host.tap(AppHost.shownText(activity.getWindow().getDecorView(), text));
    }

    /** Types the text into the comment bar on the screen and taps its Send button. */
    static void send(AppHost host, Activity activity, String text) {
        View bar = activity.findViewById(R.id.comment_bar);
        ((TextView) bar.findViewById(R.id.edit_text)).setText(text);
        host.tap(bar.findViewById(R.id.send_btn));
    }

    /**
     * The push poll comes due, as six hours later: the app times it by the wall clock, which in
     * this host is the real one, so the time its timer noted for the last poll moves six hours
     * back instead; then the timer's alarm goes off, as the system delivers it, to the task
     * service (the alarm set at the app's start is not kept from test to test, so its intent is
     * made as the task service made it).
     */
    static void pollComesDue() {
        TimingNetworkListPreferences times = TimingNetworkListPreferences.getInstance();
        EnumUtil.TaskName poll = EnumUtil.TaskName.get_push_message;
        times.putLong(poll.name(), times.getTaskTime(poll) - SIX_HOURS);
        Context context = RuntimeEnvironment.getApplication();
        context.startService(ProviderRegistry.getTaskService().createTaskIntent(context,
                ProviderRegistry.getTimingNetwork().createTimerStartTask(new GetPushMessageTask())));
    }

    /**
     * The contexts the app posts through and reads the device from: the registry keeps the
     * Application of the first test of the sandbox, so its system services are asked too.
     */
    static List<Context> contexts() {
        Set<Context> contexts = new LinkedHashSet<Context>();
        contexts.add(RuntimeEnvironment.getApplication());
        contexts.add(ProviderRegistry.getContext());
        return new ArrayList<Context>(contexts);
    }

    /** A notice in the status bar. */
    static final class Notice {
        final NotificationManager manager;
        final StatusBarNotification posted;

        Notice(NotificationManager manager, StatusBarNotification posted) {
            this.manager = manager;
            this.posted = posted;
        }

        Notification notification() {
            return posted.getNotification();
        }

        /** The notice as the status bar draws it. */
        View draw() {
            FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
            return notification().contentView.apply(RuntimeEnvironment.getApplication(), parent);
        }

        /** Its title and text, as the user reads them. */
        List<String> texts() {
            return AppHost.visibleTexts(draw());
        }

        /** A tap: the system sends its content intent and takes an auto-cancel notice away. */
        void tap() {
            try {
                notification().contentIntent.send();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            if ((notification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                manager.cancel(posted.getTag(), posted.getId());
            }
        }

        /** Swiped away: the system takes it away and sends its delete intent. */
        void dismiss() {
            manager.cancel(posted.getTag(), posted.getId());
            try {
                notification().deleteIntent.send();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The notices in the status bar. */
    static List<Notice> notices() {
        List<Notice> notices = new ArrayList<Notice>();
        for (Context context : contexts()) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            for (StatusBarNotification posted : manager.getActiveNotifications()) {
                notices.add(new Notice(manager, posted));
            }
        }
        return notices;
    }

    /** The user clears the status bar. */
    static void clearNotices() {
        for (Context context : contexts()) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        }
    }

    /** The notice that shows the text, or null. */
    static Notice notice(String text) {
        for (Notice notice : notices()) {
            if (notice.texts().contains(text)) {
                return notice;
            }
        }
        return null;
    }

    /**
     * The push poll comes due until the notice that shows the text is there (a poll whose request
     * failed leaves its news to the next one), at most twice; gives the notice.
     */
    static Notice pollForNotice(AppHost host, final String text) {
        for (int poll = 0; poll < 2; poll++) {
            pollComesDue();
            if (host.runUntil(() -> notice(text) != null, 10000)) {
                return notice(text);
            }
        }
        throw new AssertionError("no notice " + text);
    }
}
