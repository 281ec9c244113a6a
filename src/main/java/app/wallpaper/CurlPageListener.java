package app.wallpaper;

/**
 * Page events of the curl view.
 */
public interface CurlPageListener {
    void onCurlRefresh();

    void onCurlNext();

    void onCurlPrevious();

    void onCurlEnd();

    void onTouchDown();

    void onEngineReady();
}
