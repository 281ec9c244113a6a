package app.wallpaper;

/**
 * Checks on the paths of wallpaper resources.
 */
public final class PathUtils {
    private PathUtils() {
    }

    /**
     * True for a path that is null or has no characters.
     */
    public static boolean isEmpty(String path) {
        return path == null || path.length() == 0;
    }

    /**
     * True when the wallpaper is to be had from Google Play instead of being downloaded here. No
     * wallpaper data in this app names such a route, so every wallpaper is downloaded here.
     */
    public static boolean goToGooglePlay(String paperId) {
        return false;
    }
}
