/*
 * Target through which DownloadNotifier posts and removes notifications by their integer id.
 */
package app.wallpaper;

import android.app.Notification;

public interface NotificationSink {
   void showNotification(int id, Notification notification);

   void cancelNotification(int id);
}
