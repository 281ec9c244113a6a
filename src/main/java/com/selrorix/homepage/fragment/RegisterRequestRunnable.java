/*
 * Runnable that sends the prepared RegistProtocol to the server with a RegisterCallback carrying
 * the same email. The callback later turns that email into the username and a default nickname.
 * The fragment field is package-visible so the callback and its toast runnables can reach
 * registerHelper and the activity.
 */
package com.selrorix.homepage.fragment;

import com.fenrovel.common.data.simple.protocol.RegistProtocol;
import com.fenrovel.component.provider.ProviderRegistry;

final class RegisterRequestRunnable implements Runnable {
    RegisterRequestRunnable(RegisterFragment registerfragment, RegistProtocol registprotocol, String s) {
        fragment = registerfragment;
        protocol = registprotocol;
        userEmail = s;
    }

    @Override
    public final void run() {
        ProviderRegistry.getServer().requestProtocol(protocol, new RegisterCallback(this, userEmail));
    }

    final RegisterFragment fragment;
    private final RegistProtocol protocol;
    private final String userEmail;
}
