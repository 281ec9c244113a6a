/*
 * Runs on the given Looper and turns message 6534 into a listener callback chosen by the
 * receiver's current networkType: -1 calls onNoNetwork, 0 calls onGprsChanged and 1 calls
 * onWifiChanged.
 */
package com.fenrovel.component.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class NewNetworkStateHandler  extends Handler {
    /**
     * networkType and listener are read from the receiver when the message is handled, not when it
     * was sent.
     */
    final NewNetworkStateReceiver receiver;

    NewNetworkStateHandler(NewNetworkStateReceiver newNetworkStateReceiver,
            Looper looper) {
        super(looper);
        receiver = newNetworkStateReceiver;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 6534:
            switch (receiver.networkType) {
            case -1:
                // A null listener drops the event; other networkType values and message codes do
                // nothing.
                if (null != receiver.listener) {
                    receiver.listener.onNoNetwork();
                }
                break;
            case 0:
                if (null != receiver.listener) {
                    receiver.listener.onGprsChanged();
                }
                break;
            case 1:
                if (null != receiver.listener) {
                    receiver.listener.onWifiChanged();
                }
                break;
            default:
                break;
            }
        default:
            break;
        }
    }
}
