/*
 * Lazily created singleton, built on the first getInstance call, that relays lifecycle events to
 * its one ManualUpdateController: update(true) on start and update(false) on stop.
 */
package app.wallpaper;

public final class ManualUpdateHolder implements LifecycleCallback {
    private static LifecycleCallback instance = null;
    private ManualUpdateController controller = new ManualUpdateController();

    private ManualUpdateHolder() {}

    public static LifecycleCallback getInstance() {
        if (instance == null) {
            instance = new ManualUpdateHolder();
        }
        return instance;
    }

    @Override
    public final void onStart() {
        controller.update(true);
    }

    @Override
    public final void onStop() {
        controller.update(false);
    }
}
