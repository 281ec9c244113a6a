package com.selrorix.wxapi;

final class WXEntryActivity$1
  implements Runnable
{
  final WXEntryActivity activity;

  WXEntryActivity$1(WXEntryActivity paramWXEntryActivity)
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
