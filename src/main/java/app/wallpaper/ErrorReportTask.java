/*
 * Runnable that the update controller posts on the main looper to tag its error alert bundle as a
 * manual-update error and show it through the alert provider.
 */
package app.wallpaper;

import com.fenrovel.component.provider.ProviderRegistry;

final class ErrorReportTask implements Runnable
{
  private final DefaultAlertBundle bundle;

  ErrorReportTask(ManualUpdateController controller, DefaultAlertBundle bundle)
  {
    this.bundle = bundle;
  }

  @Override
  public final void run() {
    this.bundle.setTag("manual_update_error");
    ProviderRegistry.getAlert().show(6, this.bundle, false, null);
  }
}
