/*
 * Handler that passes each message to its LockScreenProvider's dispatchMessage on the looper it is
 * given, the main looper in LockScreenProvider.
 */
package com.selrorix.lockscreen;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ProviderHandler extends Handler {
    final LockScreenProvider owner;

    ProviderHandler(LockScreenProvider lockScreenProvider, Looper looper) {
        super(looper);
        owner = lockScreenProvider;
    }

    @Override
    public final void handleMessage(final Message message) {
        owner.dispatchMessage(message);
    }
}
