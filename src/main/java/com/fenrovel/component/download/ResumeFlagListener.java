/*
 * Answers the auto-resume dialog. Any button sets the manager's wifiRetryPending, and cancel
 * leaves it unchanged.
 */
package com.fenrovel.component.download;

import com.fenrovel.component.provider.impl.Startable;

final class ResumeFlagListener implements Startable {
    final ResumeFlagRunnable runnable;

    ResumeFlagListener(ResumeFlagRunnable resumeFlagRunnable) {
        this.runnable = resumeFlagRunnable;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onButtonClick(int i) {
        this.runnable.manager.wifiRetryPending = true;
    }
}
