/*
 * Runnable that DownloadTaskGroup posts 300 ms after the user pauses on mobile data. It shows a
 * cancelable one-button notice with the auto-resume tip and passes the outcome to
 * AutoResumeDialogListener.
 */
package com.fenrovel.component.download;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.StringPrefs;
import com.selrorix.R;

final class AutoResumeDialogTask implements Runnable {
    final DownloadTaskGroup group;

    AutoResumeDialogTask(DownloadTaskGroup downloadtaskgroup) {
        group = downloadtaskgroup;
    }

    @Override
    public final void run() {
        StringPrefs info = ProviderRegistry.getAlert().newAlertBundle();
        info.setCancelable(true);
        info.setButtonType(2);
        info.setButtonText(2, ProviderRegistry.getContext().getString(R.string.ok));
        String array[] = new String[1];
        array[0] = ProviderRegistry.getContext().getString(R.string.download_tips_auto_resume);
        info.setContentLines(array);
        // The listener writes back into group, so the dialog result reaches the group that posted
        // this task.
        ProviderRegistry.getAlert().show(0, info,false, new AutoResumeDialogListener(this));
    }
}
