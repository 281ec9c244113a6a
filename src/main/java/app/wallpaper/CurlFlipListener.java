package app.wallpaper;

/**
 * Taps on the curl view: while flipping is locked a tap is handed to onFlip instead of curling.
 */
public interface CurlFlipListener {
    boolean isFlipLocked();

    void onFlip();
}
