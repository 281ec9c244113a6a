package app.wallpaper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fenrovel.component.notification.utils.NotificationCancelReceiver;
import com.selrorix.plugin.module.PluginManager;

/**
 * Puts a pushed notification in the status bar: the display scheme gives its texts and images,
 * the execution scheme its click. Dismissing it reaches NotificationCancelReceiver with its id.
 */
public class NotificationPresenter {

    private static Logger log = LoggerFactory.getLogger(NotificationPresenter.class);

    private static final NotificationPresenter instance = new NotificationPresenter();

    private NotificationPresenter() {
    }

    public static NotificationPresenter getInstance() {
        return instance;
    }

    public static void show(Context context, DisplayScheme display, ExecutionScheme execution) {
        String id = display.getId();
        int notificationId = StringUtils.parseIntOr(id, 0);
        PendingIntent contentIntent = execution.createPendingIntent(context);
        Notification notification = PluginManager.getNotificationFactory().buildNotification(contentIntent,
                display.getTitle(context), display.getContent(context), display.getLeftImage(),
                display.getRightImage(), display.getBackgroundImage());
        Intent cancelIntent = new Intent(context, NotificationCancelReceiver.class);
        cancelIntent.putExtra("notification_id", id);
        notification.deleteIntent = PendingIntent.getBroadcast(context, notificationId, cancelIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        log.info("[NotificationPresenter] show id:{}", id);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId,
                notification);
    }
}
