/*
 * Runnable that calls onComplete on the login listener of the bind callback's activity; it relies
 * on the callback's own listener check before posting.
 */
package com.selrorix.wxapi;

final class WXLoginCompleteRunnable implements Runnable
{
    final WXUserBindCallback callback;

    WXLoginCompleteRunnable(WXUserBindCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        this.callback.activity.loginListener.onComplete();
    }
}
