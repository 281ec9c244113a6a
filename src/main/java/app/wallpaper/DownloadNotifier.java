/*
 * Builds one download notification and posts it through a NotificationSink under a fixed id.
 * Because the id never changes, each show3 call replaces the previous notification and
 * cancelNotification removes it. setCount records how many downloads are running and whether that
 * number went up or down. show3 puts the current count into the notification title. The Context
 * comes from ProviderRegistry when the object is built, so the registry must be ready before
 * construction.
 */
package app.wallpaper;

import android.app.Notification;
import android.content.Context;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.DownloadUtil;
import com.fenrovel.planting.utils.EnumUtil.DownloadType;
import com.selrorix.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadNotifier {
   private Notification notification;
   private Context context;
   private List listeners;
   private String title;
   private Logger logger;
   private int notificationId;
   private NotificationSink notifier;
   private AtomicInteger downloadingCount;
   private AtomicInteger progressDirection;

   public DownloadNotifier(NotificationSink sink) {
      this.logger = LoggerFactory.getLogger(DownloadNotifier.class);
      this.downloadingCount = new AtomicInteger(0);
      this.progressDirection = new AtomicInteger(0);
      // A sink is required because every show and cancel goes through it.
      if(sink == null) {
         throw new IllegalArgumentException("notificationManager can\'t be null!");
      } else {
         // Shared by showNotification and cancelNotification so both act on the same entry.
         this.notificationId = 34562;
         this.notifier = sink;
         this.context = ProviderRegistry.getContext();
         this.listeners = new ArrayList();
      }
   }

   public final void cancelNotification() {
      this.notifier.cancelNotification(this.notificationId);
   }

   public final void setCount(int count) {
      int previous = this.downloadingCount.get();
      // An unchanged count leaves the direction untouched. Example: going from 2 to 3 sets
      // direction 1, and going from 3 to 1 sets -1.
      if(previous != count) {
         this.downloadingCount.set(count);
         if(count > previous) {
            this.progressDirection.set(1);
         } else {
            this.progressDirection.set(-1);
         }

         this.downloadingCount.get();
         for(Object listener : this.listeners) {
         }
      }

   }

   public final void show3(String title, DownloadType type, boolean showTicker) {
      this.title = title;
      this.logger.debug("[show(.)] [title:{}]", new Object[]{null});
      String currentTitle = this.title;
      if(currentTitle == null) {
         // Guards the format call so a missing title appears as empty text rather than "null".
         currentTitle = "";
      }

      String ticker = String.format(this.context.getString(R.string.some_start_download), new Object[]{currentTitle});
      if(!showTicker) {
         // With no ticker, the notification is posted without scrolling status-bar text.
         ticker = null;
      }

      this.notification = new Notification(android.R.drawable.stat_sys_download, ticker, System.currentTimeMillis());
      // 0x20 is Notification.FLAG_NO_CLEAR, so the user's clear-all action does not remove the
      // notification.
      this.notification.flags = this.notification.flags | 0x20;
      this.notification.contentIntent = DownloadUtil.getDownloadPendingIntent(type);
      // Uses the count last passed to setCount, for example 3 gives the "n downloading" text
      // formatted with 3.
      String contentTitle = String.format(this.context.getString(R.string.n_downloading), new Object[]{Integer.valueOf(this.downloadingCount.get())});
      String contentText = this.context.getString(R.string.click_open_download_center);
      this.notification.setLatestEventInfo(this.context, contentTitle, contentText, DownloadUtil.getDownloadPendingIntent(type));
      // Posts only when setLatestEventInfo has produced a content view.
      if(this.notification.contentView != null) {
         this.notifier.showNotification(this.notificationId, this.notification);
      }

   }
}
