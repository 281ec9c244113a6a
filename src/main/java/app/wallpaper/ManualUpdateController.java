/*
 * Shows the state of a manual update check: a progress dialog while work runs, then an error,
 * latest-version or download-failure alert, or a confirm prompt for a new version. The three
 * notice methods and setProgress do nothing when isAutoUpdate() reports an automatic run. Each
 * notice dismisses the progress dialog on the calling thread and then posts a report task to a
 * main-looper handler, so the alert itself is shown on the main thread. The progress dialog is the
 * only shared state: showProgressDialog creates it lazily, setProgressBar updates it, and
 * dismissProgress clears it to null.
 */
package app.wallpaper;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.ui.progress.ProgressDialog;
import com.selrorix.R;

final class ManualUpdateController extends UpdateTask {
  private Logger logger = LoggerFactory.getLogger(getClass());
  private ProgressDialog progressDialog = null;
  /**
   * Set in the constructor to the main looper, so the posted report tasks run on the UI thread
   * whichever thread calls the notice methods.
   */
  private Handler handler = null;

  public ManualUpdateController() {
    this.handler = new Handler(Looper.getMainLooper());
  }

  @Override
  public final void setProgress(int value)
  {
    // Routes through setProgressBar with the current auto flag, so automatic runs never touch the
    // dialog.
    setProgressBar(value, isAutoUpdate());
  }

  @Override
  public final void setProgressBar(int value, boolean isAuto) {
    logger.info("[setProgressBar(..)] [value:{}] [auto:{}]", Integer.valueOf(value), Boolean.valueOf(isAuto));
    if (isAuto)
      return;
    // Progress that arrives before showProgressDialog or after dismissProgress is only logged. A
    // created but hidden dialog is shown on its first progress value.
    if (this.progressDialog != null) {
      this.progressDialog.setProgress(value);

      if(!progressDialog.isShowing()) {
        this.progressDialog.show();
      }
    }
    else
      logger.warn("[setProgressBar(..)] [progressDialog:null]");
  }

  @Override
  public final void showError(String message)
  {
    if (isAutoUpdate()) {
      return;
    }

    DefaultAlertBundle bundle = new DefaultAlertBundle();

    bundle.setTitle(ProviderRegistry.getContext().getString(R.string.checkupdate));

    // A null message falls back to the generic download-failed string.
    if (message != null) {
      bundle.setContentLines(new String[] { message });
    } else {
      bundle.setContentLines(new String[] { ProviderRegistry.getContext()
        .getString(R.string.download_file_failed) });
    }
    bundle.setButtonType(1);

    // Dismissal happens here on the calling thread, before the alert is queued on the handler.
    dismissProgress();

    handler.post(new ErrorReportTask(this, bundle));
  }

  @Override
  public final void showProgressDialog(boolean isProgress, DialogInterface.OnCancelListener onCancelListener) {
    // Only the first call after construction or after dismissProgress builds a dialog. Later calls
    // are ignored, including their cancel listener.
    if (progressDialog == null) {
      String title = ProviderRegistry.getContext().getString(R.string.checkupdate);
      // True uses the library's show factory. False builds the dialog directly with a fixed
      // message and shows it at once.
      if (isProgress) {
        progressDialog = ProgressDialog.show(title);
          progressDialog.setOnCancelListener(onCancelListener);
      }
      else {
        progressDialog = new ProgressDialog(false, 1, true, title, "");
          progressDialog.setOnCancelListener(onCancelListener);
            progressDialog.setMessage("manual_update");
          progressDialog.show();
      }
    }
  }

  @Override
  public final boolean showUpdateAlert(String message)
  {
    DefaultAlertBundle bundle = new DefaultAlertBundle();
    bundle.setContentLines(new String[] { message });
    bundle.setButtonType(5);
    bundle.setTitle(ProviderRegistry.getContext().getString(R.string.new_version_update));
    bundle.setTag("manual_update_alert_apk");
    // Unlike the other notices, this one is not posted to the handler, ignores the auto flag and
    // leaves the progress dialog open. Its result is the alert's isConfirmed().
    return ProviderRegistry.getAlert().show(6, bundle, true, null).isConfirmed();
  }

  @Override
  public final void showLatest()
  {
    if (isAutoUpdate()) {
      return;
    }

    DefaultAlertBundle bundle = new DefaultAlertBundle();
    bundle.setTitle(ProviderRegistry.getContext().getString(R.string.checkupdate));
    bundle.setContentLines(new String[] { ProviderRegistry.getContext().getString(R.string.update_noneed) });
    bundle.setButtonType(1);

    dismissProgress();

    handler.post(new LatestReportTask(this, bundle));
  }

  @Override
  public final void showDownloadFailure() {
    if (isAutoUpdate()){
      return;
    }

    DefaultAlertBundle bundle = new DefaultAlertBundle();
    bundle.setTitle(ProviderRegistry.getContext().getString(R.string.checkupdate));
    bundle.setContentLines(new String[] { ProviderRegistry.getContext()
      .getString(R.string.default_update_failure) });
    bundle.setButtonType(1);

    dismissProgress();

    handler.post(new DownloadFailureReportTask(this, bundle));
  }

  @Override
  public final void dismissProgress()
  {
    logger.debug("progressDialog.dismiss()");
    if (progressDialog != null) {
      progressDialog.dismiss();
      // Nulled so that showProgressDialog creates a new dialog next time, and setProgressBar only
      // logs until then.
      progressDialog = null;
    }
  }
}
