/*
 * Runnable, posted by the update controller on the main looper, that tags a prepared alert bundle
 * as a download failure and shows it through the alert provider.
 */
package app.wallpaper;

import com.fenrovel.component.provider.ProviderRegistry;

final class DownloadFailureReportTask implements Runnable {
  private final DefaultAlertBundle bundle;

  DownloadFailureReportTask(ManualUpdateController controller, DefaultAlertBundle bundle)
  {
    this.bundle = bundle;
  }

  @Override
  public final void run() {
    this.bundle.setTag("manual_update_download_failure");
    ProviderRegistry.getAlert().show(6, this.bundle, false, null);
  }
}
