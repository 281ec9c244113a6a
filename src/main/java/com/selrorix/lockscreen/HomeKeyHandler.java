/*
 * Handler that, on each message it receives, restarts the LockScreenWatcher watch for its owner's
 * activity and passes itself back as the handler.
 */
package com.selrorix.lockscreen;

import android.os.Handler;
import android.os.Message;

import app.wallpaper.LockScreenWatcher;

final class HomeKeyHandler extends Handler {
    final LockScreenActivity owner;

    HomeKeyHandler(LockScreenActivity lockScreenActivity) {
        super();
        owner = lockScreenActivity;
    }

    @Override
    public final void handleMessage(final Message message) {
        LockScreenWatcher.startWatch(owner.getActivity(), this);
    }
}
