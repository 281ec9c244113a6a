/*
 * Orders download task groups by status ordinal, highest first, for the manager's scheduling pass.
 */
package com.fenrovel.component.download;

import java.util.Comparator;

final class TaskGroupComparator implements Comparator {
    final DownloadTaskManager manager;

    TaskGroupComparator(DownloadTaskManager manager) {
        super();

        this.manager = manager;
    }

    @Override
    public final int compare(Object left, Object right) {
        // Right minus left sorts in descending order. Ordinals 0 and 2 give 2, placing the
        // ordinal-2 group first; such small ordinals cannot overflow.
        return ((DownloadTaskGroup)right).getStatus().ordinal() - ((DownloadTaskGroup)left).getStatus().ordinal();
    }
}
