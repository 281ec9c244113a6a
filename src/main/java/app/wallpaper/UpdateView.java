package app.wallpaper;

import android.content.DialogInterface;

/**
 * Callbacks the update task uses to report state. Implementations decide whether each callback is
 * shown for automatic updates.
 */
abstract interface UpdateView {
  public abstract void setProgress(int value);

  public abstract void setProgressBar(int value, boolean isAuto);

  public abstract void showError(String message);

  public abstract void showProgressDialog(boolean isProgress, DialogInterface.OnCancelListener onCancelListener);

  public abstract boolean showUpdateAlert(String message);

  public abstract void showLatest();

  public abstract void showDownloadFailure();

  public abstract void dismissProgress();
}
