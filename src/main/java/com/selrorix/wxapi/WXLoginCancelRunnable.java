/*
 * Runnable that logs the activity's login listener and, when one is set, tells it the login was
 * cancelled.
 */
package com.selrorix.wxapi;

final class WXLoginCancelRunnable
  implements Runnable
{
  final WXEntryActivity activity;

  WXLoginCancelRunnable(WXEntryActivity paramWXEntryActivity)
  {
    this.activity = paramWXEntryActivity;
  }

  @Override
  public final void run()
  {
    this.activity.log.debug("loginListener = {}", this.activity.loginListener);
    if (this.activity.loginListener != null)
      this.activity.loginListener.onCancel();
  }
}
