/*
 * Start and stop contract, implemented by LockScreenEventListener to register receivers.
 */
package com.selrorix.lockscreen;

import android.content.Context;

public interface LockScreenListener {
    void onStart(Context target);

    void onStop(Context target);
}
