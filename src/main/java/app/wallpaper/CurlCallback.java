package app.wallpaper;

/**
 * Told when the floating curl page should show and when it should go.
 */
public interface CurlCallback {
    void onShow();

    void onHide();
}
