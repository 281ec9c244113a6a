/*
 * Abstract task that turns a key into a file path through resolveFilePath and opens it with the
 * system package installer when the path ends in ".apk". nextId hands out ids from the shared
 * IdGenerator counter.
 */
package app.wallpaper;

import android.content.Intent;
import android.net.Uri;

import com.fenrovel.component.provider.impl.EventCallback;
import com.fenrovel.planting.utils.IntentHelper;

import java.io.File;

public abstract class ApkInstallTask extends TaskBase implements EventCallback {
   public static int nextId() {
      return IdGenerator.next();
   }

   protected abstract String resolveFilePath(String key);

   public final void installApk(String key) {
      String filePath = this.resolveFilePath(key);
      // A null path or one without the ".apk" suffix is ignored silently.
      if(filePath != null && filePath.endsWith(".apk")) {
         Intent intent = new Intent("android.intent.action.VIEW");
         Uri uri = Uri.fromFile(new File(filePath));
         intent.setDataAndType(uri, "application/vnd.android.package-archive");
         // This value is Intent.FLAG_ACTIVITY_NEW_TASK, which is required when an activity is
         // started from outside an activity context.
         intent.addFlags(268435456);
         IntentHelper.startAppActivity(intent);
      }

   }
}
