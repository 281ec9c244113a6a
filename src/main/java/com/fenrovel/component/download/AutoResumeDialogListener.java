/*
 * Callback for the auto-resume notice: cancelling clears the group's pendingNoNetwork flag and any
 * button press sets it, which decides whether onChangeToWifi restarts the download.
 */
package com.fenrovel.component.download;

import com.fenrovel.component.provider.impl.Startable;

final class AutoResumeDialogListener implements Startable {
    final AutoResumeDialogTask task;

    AutoResumeDialogListener(AutoResumeDialogTask autoResumeDialogTask) {
        task = autoResumeDialogTask;
    }

    @Override
    public final void onCancel() {
        task.group.pendingNoNetwork = false;
    }

    @Override
    public final void onButtonClick(int realActionId) {
        task.group.pendingNoNetwork = true;
    }
}
