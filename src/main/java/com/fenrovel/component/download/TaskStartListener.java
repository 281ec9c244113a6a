package com.fenrovel.component.download;

import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.impl.Startable;
import com.fenrovel.component.provider.tools.TaskError;
import com.fenrovel.component.provider.tools.TaskException;

import java.util.Iterator;
import java.util.List;

final class TaskStartListener implements Startable {

    final TaskStartRunnable owner;
    private final List tasks;

    TaskStartListener(TaskStartRunnable taskStartRunnable, List list) {
        this.owner = taskStartRunnable;
        this.tasks = list;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onButtonClick(int i) {
        // Code 1 declines the start, code 4 starts every waiting task, and all other codes are
        // ignored.
        if (i == 1) {
            // The declined tasks are reported as stopped, so their listeners unlock and show them
            // paused.
            Iterator it = this.tasks.iterator();
            while (it.hasNext()) {
                DownloadTask task = (DownloadTask) it.next();
                task.onError(task, new TaskException(TaskError.taskStop));
            }
            this.owner.manager.refreshNotificationLater();
        } else if (i == 4) {
            // Allowed first, so the tasks started below go ahead instead of asking again.
            this.owner.manager.allowMobileData();
            // 启动所有等待中的任务
            Iterator it = this.tasks.iterator();
            while (it.hasNext()) {
                ((DownloadTask) it.next()).start();
            }
        }
    }
}
