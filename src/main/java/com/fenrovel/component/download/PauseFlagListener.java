/*
 * Answers the mobile-data dialog opened by PauseFlagRunnable. Cancel clears the manager's
 * wifiRetryPending and any button sets it, whatever the index.
 */
package com.fenrovel.component.download;

import com.fenrovel.component.provider.impl.Startable;

final class PauseFlagListener implements Startable {
    final PauseFlagRunnable runnable;

    PauseFlagListener(PauseFlagRunnable pauseFlagRunnable) {
        this.runnable = pauseFlagRunnable;
    }

    @Override
    public final void onCancel() {
        this.runnable.manager.wifiRetryPending = false;
    }

    @Override
    public final void onButtonClick(int i) {
        this.runnable.manager.wifiRetryPending = true;
    }
}
