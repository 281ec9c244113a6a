package com.fenrovel.component.download;

import com.fenrovel.component.provider.impl.DownloadTask;

import java.util.Iterator;
import java.util.List;

/**
 * Pauses, on the UI thread, the downloads that may not go on over mobile data.
 */
final class PauseTasksRunnable implements Runnable {

    final NewDownloadManager manager;
    private final List tasks;

    PauseTasksRunnable(NewDownloadManager downloadManager2, List list) {
        this.manager = downloadManager2;
        this.tasks = list;
    }

    @Override
    public final void run() {
        for (Iterator it = this.tasks.iterator(); it.hasNext();) {
            ((DownloadTask) it.next()).pause();
        }
    }
}
