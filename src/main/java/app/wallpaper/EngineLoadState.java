package app.wallpaper;

/**
 * Load state of the render engine behind the curl page. Engine status: 0 shown, 1 loading, 2
 * flipping. Load status 1 means the awaited load has been reported.
 */
public class EngineLoadState {
    private static int engineStatus;
    private static int loadStatus;
    private static int waitingLoadCount;
    private static boolean active;

    public static void setEngineStatus(int status) {
        engineStatus = status;
    }

    /**
     * True while the engine shows the previewed wallpaper, so the curl page can be see-through.
     */
    public static boolean isCurlShowEngine() {
        return engineStatus == 0;
    }

    public static void setLoadStatus(int status) {
        loadStatus = status;
    }

    public static boolean isLoadFinished() {
        return loadStatus == 1;
    }

    public static synchronized void addWaitingLoad() {
        waitingLoadCount++;
    }

    public static synchronized void removeWaitingLoad() {
        if (waitingLoadCount > 0) {
            waitingLoadCount--;
        }
    }

    public static synchronized boolean isWaitingLoad() {
        return waitingLoadCount > 0;
    }

    public static synchronized int getWaitingLoadEngineCount() {
        return waitingLoadCount;
    }

    public static void setActive(boolean isActive) {
        active = isActive;
    }

    public static boolean isActive() {
        return active;
    }
}
