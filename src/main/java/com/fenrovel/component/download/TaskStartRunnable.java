/*
 * When run, asks through the mobile-data dialog whether the held tasks may download.
 * TaskStartListener stops them on button 1, or allows mobile data and starts them on button 4.
 */
package com.fenrovel.component.download;

import com.fenrovel.component.provider.ProviderRegistry;

import java.util.List;

final class TaskStartRunnable implements Runnable {

    final NewDownloadManager manager;
    private final List tasks;

    TaskStartRunnable(NewDownloadManager downloadManager2, List list) {
        this.manager = downloadManager2;
        this.tasks = list;
    }

    @Override
    public final void run() {
        ProviderRegistry.getUI().showMobileDataDownloadDialog(new TaskStartListener(this, this.tasks));
    }
}
