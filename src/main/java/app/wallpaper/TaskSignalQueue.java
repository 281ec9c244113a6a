/*
 * Keeps a set of pending signal objects behind one lock and notifies a callback whenever a removal
 * leaves the set empty. Null is never added, and because a HashSet is used, duplicates collapse
 * into one entry.
 */
package app.wallpaper;

import com.fenrovel.component.provider.impl.CallbackRegistry;
import com.fenrovel.component.provider.impl.SimpleCallback;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TaskSignalQueue implements CallbackRegistry {
    private static Logger logger = LoggerFactory.getLogger(TaskSignalQueue.class);

    private Set mSignals = new HashSet();

    private Lock inputLock = new ReentrantLock();

    /**
     * May be null; removals then empty the set without any notification.
     */
    private SimpleCallback callback;

    public TaskSignalQueue() {
    }

    @Override
    public final void setCallback(SimpleCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void add(Object object) {
        logger.debug("TaskSignalQueue-add");
        try {
            inputLock.lock();
            if (object != null) {
                this.mSignals.add(object);
            }
        } catch (Exception e) {
            logger.error("", e);
        } finally {
            inputLock.unlock();
        }
    }

    @Override
    public final void remove(Object object) {
        logger.debug("TaskSignalQueue-remove");
        try {
            inputLock.lock();
            this.mSignals.remove(object);

            // onEmpty fires on every removal that finds the set empty, including removal of an
            // object that was never added, and it runs while the lock is still held.
            if ((this.mSignals.size() == 0) && (callback != null))
                callback.onEmpty();
        } catch (Exception e) {
            logger.error("", e);
        } finally {
            inputLock.unlock();
        }
    }
}
