/*
 * Groups several download tasks under one parent task. It fans control calls out to each child:
 * start, pause, cancel, the resumable and availability flags, and network changes. It folds the
 * children's state back into one answer: failed, cancelled, succeeded, resumable and not-available
 * need every child to agree, while running needs any one child. Callbacks from a child, such as
 * progress, error or a start request, are summed or checked against its siblings before being
 * passed to the superclass with this composite as the task. The child list and its lock are
 * created together on the first addChild, so the list is null until then.
 */
package com.fenrovel.component.download;

import android.os.Looper;
import android.util.Pair;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;
import com.fenrovel.component.provider.DownloadProvider;
import com.fenrovel.component.provider.impl.ChildDownloadTask;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.tools.TaskException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Acts as both a task and a parent: it extends this package's DownloadTask and implements
 * ChildDownloadTask, so children added here report back through the callback overrides below.
 */
public class CompositeTask extends com.fenrovel.component.download.DownloadTask implements
        ChildDownloadTask {
    private Logger log = LoggerFactory.getLogger(CompositeTask.class);
    /**
     * Raw list of children, null until the first addChild. Elements are added as this package's
     * DownloadTask and read back as the provider DownloadTask type.
     */
    private List children;
    /**
     * Taken around add, remove and indexed reads of children; the iterator-based methods below
     * walk the list without it.
     */
    private Lock lock;

    public CompositeTask(String key, DownloadProvider provider,
                         String userId, String channelId, Looper looper) {
        super(key, provider, userId, channelId, looper);
    }

    /**
     * Returns the child count, treating a missing list as zero, so callers can loop or skip
     * without their own null check.
     */
    private int updateTaskData() {
        if (this.children == null) {
            return 0;
        } else {
            return this.children.size();
        }

    }

    /**
     * Reads the child at index i under the lock. An out-of-range index returns null, and an
     * exception during the read is swallowed so the method falls through to return null.
     */
    private DownloadTask getChild(int i) {
        int count = this.children.size();
        if (i < 0 || i >= count) {
            return null;
        } else {
            try {
                if (this.children != null) {
                    this.lock.lock();
                    return (DownloadTask) this.children.get(i);
                } else {
                    return null;
                }
            } catch (Exception e) {
                // a failed lookup yields no child
            } finally {
                this.lock.unlock();
            }
        }

        return null;
    }

    @Override
    public final boolean isFailed() {
        // Stops at the first child that has not failed. With no children the loop is skipped and
        // the group reports true, so an empty composite is also reported as cancelled and
        // succeeded.
        int count = this.updateTaskData();
        for (int i = 0; i < count; ++i) {
            if (!this.getChild(i).isFailed()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final boolean isCancelled() {
        int count = this.updateTaskData();
        for (int i = 0; i < count; ++i) {
            if (!this.getChild(i).isCancelled()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final boolean isSucceeded() {
        int count = this.updateTaskData();
        for (int i = 0; i < count; ++i) {
            if (!this.getChild(i).isSucceeded()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final void start() {
        // The count check matters because the do-while calls next() before hasNext(); with an
        // empty list that first next() would throw.
        if (this.updateTaskData() > 0) {
            Iterator localIterator = this.children.iterator();
            do {
                ((DownloadTask) localIterator.next()).start();
            } while (localIterator.hasNext());
        }
    }

    @Override
    public final void setResumable(boolean flag) {
        if (this.updateTaskData() > 0) {
            Iterator localIterator = this.children.iterator();
            do {
                ((DownloadTask) localIterator.next()).setResumable(flag);
            } while (localIterator.hasNext());
        }
    }

    @Override
    public final boolean canStart(DownloadTask downloadTask) {
        // Any child other than downloadTask that is running makes the answer false; if none is
        // running, super decides for this composite. Example: with A running and B idle,
        // canStart(B) sees A and returns false, while canStart(A) skips A, finds B idle and asks
        // super.
        Iterator localIterator = this.children.iterator();
        DownloadTask c;
        do {
            if (!localIterator.hasNext()) {
                return super.canStart((DownloadTask) this);
            }
            c = (DownloadTask) localIterator.next();
        } while ((c == downloadTask) || (!c.isRunning()));
        return false;
    }

    @Override
    public final boolean onProgress(DownloadTask node, long local_count, long localsize) {
        this.log.debug("[dispatchRun()] [task:{}] [{}/{}]", node, localsize, local_count);
        Iterator localIterator = this.children.iterator();
        long total_count = 0L;
        long total_progress = 0L;
        while (true) {
            if (!localIterator.hasNext()) {
                return super.onProgress((DownloadTask) this
                        , total_progress, total_count);
            }
            DownloadTask c = (DownloadTask) localIterator.next();
            if (c != node) {
                Pair progress = c.getProgress();
                // A sibling's first pair value is summed with localsize into total_count, and its
                // second with local_count into total_progress. Example: node reports (30, 100) and
                // a sibling holds (200, 50), so super receives progress 80 of 300.
                total_count += (Long) progress.first;
                total_progress = total_progress
                        + (Long) progress.second;
            } else {
                total_count += localsize;
                total_progress += local_count;
            }
        }
    }

    @Override
    public final boolean onError(DownloadTask node, TaskException tep) {
        // The error is forwarded for the whole composite only when every sibling other than node
        // has already failed; otherwise the method returns false so one failed child does not fail
        // the group. With a single child, flag stays true and the error goes up.
        boolean flag = true;
        Iterator localIterator = this.children.iterator();
        do {
            if (!localIterator.hasNext()) {
                if (flag) {
                    return super.onError(this, tep);
                }
                return false;
            }
            DownloadTask c = (DownloadTask) localIterator.next();
            if (c != node) {
                flag &= c.isFailed();
            }
        } while (true);

    }

    @Override
    public final void cancel() {
        if (this.updateTaskData() > 0) {
            Iterator localIterator = this.children.iterator();
            do {
                ((DownloadTask) localIterator.next()).cancel();
            } while (localIterator.hasNext());
        }
    }

    @Override
    public final void onChildProgress(DownloadTask taskNode, long localcount, long localSize) {
        long total_count = 0L;
        Iterator localIterator = this.children.iterator();
        while (true) {
            if (!localIterator.hasNext()) {
                super.onChildProgress(this, total_count
                        + localcount, total_count + localSize);
                return;
            }
            DownloadTask c = (DownloadTask) localIterator.next();
            if (c != taskNode) {
                total_count += c.getTotalBytes();
            }
        }
    }

    @Override
    public final void setNotAvailable(boolean flag) {
        if (this.updateTaskData() > 0) {
            Iterator localIterator = this.children.iterator();
            do {
                ((DownloadTask) localIterator.next()).setNotAvailable(flag);
            } while (localIterator.hasNext());
        }
    }

    @Override
    public final boolean canPause(DownloadTask downloadTask) {
        // Delegates to super only when every child other than downloadTask is already cancelled;
        // any other sibling makes the answer false.
        boolean flag = true;
        Iterator localIterator = this.children.iterator();
        do {
            if (!localIterator.hasNext()) {
                if (flag) {
                    return super.canPause((DownloadTask) this);
                }
                return false;
            }
            DownloadTask c = (DownloadTask) localIterator.next();
            if (c != downloadTask) {
                flag &= c.isCancelled();
            }
        } while (true);
    }

    @Override
    public final void pause() {
        if (this.updateTaskData() > 0) {
            Iterator localIterator = this.children.iterator();
            do {
                ((DownloadTask) localIterator.next()).pause();
            } while (localIterator.hasNext());
        }
    }

    @Override
    public final boolean canResume(DownloadTask localDownloadTask) {
        // flag is reset to true after each sibling, so canResume stays true only if no sibling
        // other than localDownloadTask is running; then super decides for this composite.
        boolean flag = true;
        boolean canResume = true;
        Iterator localIterator = this.children.iterator();
        do {
            if (!localIterator.hasNext()) {
                if (canResume) {
                    return super.canResume(this);
                }
                return false;
            }
            DownloadTask c = (DownloadTask) localIterator.next();
            if (c != localDownloadTask) {
                if (c.isRunning()) {
                    flag = false;
                }
                canResume &= flag;
                flag = true;
            }
        } while (true);
    }

    @Override
    public final void addChild(DownloadTask children) {
        if (children != null) {
            if (children == this) {
                throw new IllegalArgumentException(
                        "The Task that will be added can't be itself!");
            }

            ChildDownloadTask parent = children.getParent();
            if (parent != null) {
                parent.removeChild(children);
            } else {
                this.getProvider().removeTask(children.getKey());
            }

            // The list and lock are created together, so lock exists whenever children does.
            if (this.children == null) {
                this.children = new ArrayList();
                this.lock = new ReentrantLock();
            }

            try {
                lock.lock();
                // The cast lets setParent be called; a task of another DownloadTask implementation
                // throws ClassCastException here, which the catch below logs.
                com.fenrovel.component.download.DownloadTask child = (com.fenrovel.component.download.DownloadTask) children;
                this.children.add(child);
                // The child is given this composite as its parent through setParent.
                child.setParent(this);
                this.log.debug("[addChildren()]"
                        + " [group:{}] [child:{}]", this.getKey(), children.getKey());
            } catch (Exception e) {
                this.log.error("[addChildren()]", e);
            } finally {
                lock.unlock();
            }
        }
    }

    @Override
    public final com.fenrovel.component.download.DownloadTask matchKey(String key) {
        if (StringUtils.isEmpty(key)) {
            return null;
        } else if (key.equals(this.getKey())) {
            return this;
        } else {
            if (this.children != null) {
                Iterator localIterator = this.children.iterator();
                while (true) {
                    if (!localIterator.hasNext()) {
                        break;
                    }

                    DownloadTask localDownloadTask = null;
                    localDownloadTask = ((DownloadTask) localIterator.next())
                            .findTask(key);
                    if (localDownloadTask != null) {
                        return (com.fenrovel.component.download.DownloadTask) localDownloadTask;
                    }
                }
            }

            return null;
        }

    }

    @Override
    public final void removeChild(DownloadTask downloadTask) {
        if (downloadTask != null) {
            if (this.children != null) {
                try {
                    lock.lock();
                    this.children.remove(downloadTask);
                } catch (Exception e) {
                    // removal failures are ignored
                } finally {
                    lock.unlock();
                }

            }
        }
    }

    @Override
    public final DownloadTask findTask(String key) {
        return this.matchKey(key);
    }

    @Override
    public final void handleNoNetwork() {
        super.handleNoNetwork();
        if (this.children == null) {
            return;
        }
        Iterator localIterator = this.children.iterator();
        while (localIterator.hasNext()) {
            DownloadTask downloadTask = (DownloadTask) localIterator
                    .next();
            try {
                downloadTask.handleNoNetwork();
            } catch (Exception e) {
                log.warn(e);
            }
        }
    }

    @Override
    public final void handleGprs() {
        super.handleGprs();
        if (this.children == null) {
            return;
        }
        Iterator localIterator = this.children.iterator();
        while (localIterator.hasNext()) {
            DownloadTask downloadTask = (DownloadTask) localIterator
                    .next();
            try {
                downloadTask.handleGprs();
            } catch (Exception e) {
                log.warn(e);
            }
        }

    }

    @Override
    public final void handleWifi() {
        super.handleWifi();
        if (this.children == null) {
            return;
        }
        Iterator localIterator = this.children.iterator();
        while (localIterator.hasNext()) {
            DownloadTask downloadTask = (DownloadTask) localIterator
                    .next();
            try {
                downloadTask.handleWifi();
            } catch (Exception e) {
                log.warn(e);
            }
        }
    }

    @Override
    public final boolean isResumable() {
        int count = this.updateTaskData();
        for (int i = 0; i < count; i++) {
            if (!this.getChild(i).isResumable()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final boolean isNotAvailable() {
        int count = this.updateTaskData();
        for (int i = 0; i < count; i++) {
            if (!this.getChild(i).isNotAvailable()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public String toString() {
        StringBuilder sBuilder = new StringBuilder();
        int count = this.updateTaskData();
        sBuilder.append("{");
        for (int i = 0; i < count; i++) {
            if (i != 0) {
                sBuilder.append(",");
            }

            sBuilder.append(getChild(i).toString());
        }

        sBuilder.append("}");
        return sBuilder.toString();
    }

    @Override
    public final boolean isRunning() {
        int count = this.updateTaskData();
        for (int i = 0; i < count; i++) {
            if (this.getChild(i).isRunning()) {
                return true;
            }
        }

        return false;
    }

}
