package com.selrorix.lockscreen.curl.isolate;

import android.content.Context;
import android.content.Intent;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.LockScreenUtils;
import com.fenrovel.planting.utils.SelrorixBroadcastReceiver;
import com.fenrovel.util.function.Product;

/**
 * Starts the curl controller on screen on and releases the page on screen off. IsolateProvider
 * registers it in onStart and unregisters it in onStop.
 */
public class IsolateProvider$LockerServiceBrocastReceiver extends SelrorixBroadcastReceiver {

    final IsolateProvider provider;

    public IsolateProvider$LockerServiceBrocastReceiver(IsolateProvider isolateProvider) {
        super();
        provider = isolateProvider;
    }

    @Override
    public final void onReceiveIntent(Context context, Intent intent) {
        if (intent != null) {
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                boolean isEnable = ProviderRegistry.getLockscreen().isEnable();
                provider.log.debug("isolate_receiver_screenon[lockscreen.isEnable={}]",
                        Boolean.valueOf(isEnable));
                // The curl window starts when the product flag is on and the keyguard is secure,
                // or when the app lock screen is disabled. Otherwise screen on does nothing.
                if (Product.spotify.isEnable() && LockScreenUtils
                        .isSecure(ProviderRegistry.getContext())) {
                    provider.log.debug("startCurlWindow");
                    // curlView is null after onStop, so start is skipped then.
                    if (provider.curlView != null) {
                        provider.curlView.start();
                        // Logs the start event only for the first screen on since the provider
                        // started.
                        if (!provider.processStartLogged) {
                            UaTracker.log(UaEvent.curlpage_isolate_process_start,
                                    null);
                            provider.processStartLogged = true;
                        }
                    }
                } else if (!isEnable) {
                    provider.log.debug("startCurlWindow");
                    if (provider.curlView != null) {
                        provider.curlView.start();
                        if (!provider.processStartLogged) {
                            UaTracker.log(UaEvent.curlpage_isolate_process_start,
                                    null);
                            provider.processStartLogged = true;
                        }
                    }
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                provider.log.debug("isolate_receiver_screenoff");
                // onRelease hides the page, clears showFlag and drops the call listener.
                provider.onRelease();
            }
        }
    }
}
