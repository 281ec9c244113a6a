/*
 * Singleton that starts thumbnail-loading ThumbWorker tasks and keeps them in pendingTasks by file
 * path, so a repeat request reuses a pending worker. notifyLoadFinish passes a finished bitmap to
 * every listener in the listeners set, which is separate from the per-worker listeners given to
 * loadBitmap. A path's entry must be removed with removeTask before a later request for it can
 * start a new worker; until then, requests join the stored worker.
 */
package app.wallpaper;

import android.graphics.Bitmap;
import android.os.Build;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class StageInitializer {

    private static StageInitializer instance = null;

    Set listeners = new HashSet();
    Map pendingTasks = new HashMap();

    private Logger logger = null;

    public static StageInitializer getInstance() {
        if (instance == null) {
            instance = new StageInitializer();
        }
        return instance;
    }

    private StageInitializer() {
        logger = LoggerFactory.getLogger(StageInitializer.class);
    }

    static void notifyLoadFinish(StageInitializer initializer, String id, Bitmap bitmap, int sampleSize, int index) {
        if (initializer.listeners != null) {
            for (ThumbLoadListener listener : (Set<ThumbLoadListener>) initializer.listeners) {
                listener.loadFinish(id, bitmap, sampleSize, index);
            }
        }
    }

    public final ThumbWorker loadBitmap(WallpaperResource source, int loadThumbnw, int loadThumbnh, boolean prio, ThumbLoadListener listener) {

        // One worker per file path (files read back from the tables carry no id): a repeat request
        // joins the pending worker instead of starting another.
        ThumbWorker worker = (ThumbWorker) pendingTasks.get(source.getPath());

        logger.debug("__load={},{},{},{}", source.getId(), worker, Integer.valueOf(loadThumbnw), Integer.valueOf(loadThumbnh));

        if (worker == null) {
            worker = new ThumbWorker(this, source, loadThumbnw, loadThumbnh, prio);
            // On API 11 and later the worker runs on the shared general pool; on earlier versions
            // it uses AsyncTask's default execute.
            if (Build.VERSION.SDK_INT >= 11) {
                worker.executeOnExecutor(AsyncExecutors.threadPoolExecutor, new Void[0]);
            } else {
                worker.execute(new Void[0]);
            }
            pendingTasks.put(source.getPath(), worker);
        } else {
            // A repeat request for a pending path raises that worker's priority, even if the new
            // request passed prio false.
            worker.setPriority(true);
        }

        // Each requester's listener is attached to the one worker, whether that worker is new or
        // reused.
        worker.addListener(listener);

        return worker;

    }

    public final void removeTask(ThumbWorker thumbWorker) {

        // Removing through values() deletes the path entry that maps to this worker; a worker not
        // in the map leaves it unchanged.
        pendingTasks.values().remove(thumbWorker);
    }

}
