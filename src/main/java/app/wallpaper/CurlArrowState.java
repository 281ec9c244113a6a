package app.wallpaper;

/**
 * Where the curl stands in the wallpaper list: 0 both neighbours exist, 1 only a next one, 2 only a
 * previous one, 3 neither.
 */
public class CurlArrowState {
    private static int arrowStatus;

    public static void setArrowStatus(int status) {
        arrowStatus = status;
    }

    public static boolean isOnEnd() {
        return arrowStatus == 2 || arrowStatus == 3;
    }

    public static boolean isOnStart() {
        return arrowStatus == 1 || arrowStatus == 3;
    }
}
