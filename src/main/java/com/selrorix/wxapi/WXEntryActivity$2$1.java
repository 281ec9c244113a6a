package com.selrorix.wxapi;

final class WXEntryActivity$2$1 implements Runnable
{
    final WXEntryActivity$2 callback;

    WXEntryActivity$2$1(WXEntryActivity$2 callback)
    {
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        this.callback.activity.loginListener.onComplete();
    }
}
