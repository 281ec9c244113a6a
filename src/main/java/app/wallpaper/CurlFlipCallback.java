package app.wallpaper;

/**
 * Engine and touch events of the curl view.
 */
public interface CurlFlipCallback {
    void onEngineUpdate();

    void enableTouch();

    void disableTouch();

    void onEngineUpdateNotify();

    void onEngineStart();
}
