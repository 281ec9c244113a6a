/*
 * Runnable that the update controller posts on the main looper to tag its alert bundle as
 * manual_update_latest and show the no-update notice through the alert provider.
 */
package app.wallpaper;

import com.fenrovel.component.provider.ProviderRegistry;

final class LatestReportTask
  implements Runnable
{
  private final DefaultAlertBundle bundle;

  LatestReportTask(ManualUpdateController controller, DefaultAlertBundle bundle)
  {
    this.bundle = bundle;
  }

  @Override
  public final void run() {
    this.bundle.setTag("manual_update_latest");
    ProviderRegistry.getAlert().show(6, this.bundle, false, null);
  }
}
