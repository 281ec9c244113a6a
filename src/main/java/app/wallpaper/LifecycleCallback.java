/*
 * Callback contract with two argument-less hooks, one for start and one for stop.
 */
package app.wallpaper;

public interface LifecycleCallback {

    abstract void onStart();

    abstract void onStop();
}
