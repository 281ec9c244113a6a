package app.wallpaper;

/**
 * Wallpaper ids of the current, next and previous curl pages.
 */
public interface CurlPageSource {
    String getCurrWallpaperId();

    String getNextWallpaperId();

    String getPreWallpaperId();
}
