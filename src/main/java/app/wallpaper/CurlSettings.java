package app.wallpaper;

/**
 * Transparent mode: the curl page has faded out and the engine behind it takes the touches.
 */
public class CurlSettings {
    private static boolean transparentMode;

    public static boolean isTransparentMode() {
        return transparentMode;
    }

    public static void setTransparentMode(boolean isTransparent) {
        transparentMode = isTransparent;
    }
}
