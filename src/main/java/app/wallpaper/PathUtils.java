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
}
